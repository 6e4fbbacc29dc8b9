/*
 * With the empty constructor every field is null; the other constructor leaves only ref null, to
 * be set separately.
 */
package elmelio.games.services.firebase;

/**
 * A waiting player's entry in the challenge list: player id, player name, rating (may be null) and
 * ref, the key of the game node its publisher made under /games.
 */
public class Challenge {
    public String pid;
    public String pn;
    public Integer el;
    public String ref;

    public Challenge() {
    }

    public Challenge(String pid, String pn, Integer el) {
        this.pid = pid;
        this.pn = pn;
        this.el = el;
    }
}
