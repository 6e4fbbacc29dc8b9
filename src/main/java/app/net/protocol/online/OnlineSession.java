package app.net.protocol.online;

import android.view.View;

import app.engine.online.matchmaking.MatchmakingController;
import app.game.ui.GameRepository;
import app.matchmaking.AuthManager;
import app.matchmaking.MatchMaker;
import app.net.protocol.GameActivity;
import elmelio.games.services.firebase.Challenge;

/**
 * An online session: sign-in, matchmaking and the game against the matched player. lobby is the
 * waiting view; it is never null, so a tap on an idle board can ask whether it is shown.
 */
public abstract class OnlineSession extends MatchmakingController implements MatchMaker.MatchCallbacks, AuthManager.LoginListener {
    public final int moveTimeoutMs;
    public final String gameName;
    public GamesClient client;
    public View lobby;

    public OnlineSession(GameActivity activity, GameRepository repository, int moveTimeoutMs, String gameName) {
        super(activity, repository);
        this.moveTimeoutMs = moveTimeoutMs;
        this.gameName = gameName;
        this.client = new GamesClient(activity);
        this.lobby = new View(activity);
    }

    public void postMove(String fromTo) {
        sendMove(fromTo);
    }

    // 0 or more: the challenge's player is an acceptable opponent
    public int compare(Challenge o1, Challenge o2) {
        return 0;
    }

    @Override
    public int compareChallenges(Challenge o1, Challenge o2) {
        return compare(o1, o2);
    }

    @Override
    public void onPlayerJoined(String pid, String name, String gameRef) {
    }

    @Override
    public void onMatchStateChanged(MatchMaker matchMaker) {
        currentMatch = matchMaker;
    }

    @Override
    public void onPayloadReceived(String pid, byte[] payload) {
    }

    @Override
    public void onGameClosed() {
    }

    @Override
    public void onLoginSucceeded() {
    }

    @Override
    public void onLoginFailed() {
    }
}
