/*
 * Holds only a player id and a display name; the empty constructor leaves both null.
 */
package elmelio.games.services.firebase;

/** A player entry under a game node ("o" the publisher, "a" the one who took the challenge). */
public class GamePlayer {
    public String pid;
    public String name;

    public GamePlayer() {
    }

    public GamePlayer(String pid, String name) {
        this.pid = pid;
        this.name = name;
    }
}
