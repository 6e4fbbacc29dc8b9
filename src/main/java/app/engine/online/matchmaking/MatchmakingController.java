/*
 * Abstract online controller that adds one ChatInfo per instance: the chat's id, null until set,
 * and a StringBuilder log of its lines that the chat dialog shows and appends to.
 */
package app.engine.online.matchmaking;

import app.game.ui.GameRepository;
import app.net.protocol.GameActivity;
import app.net.protocol.Settings;

/** The online controller while it looks for and plays a match; chatInfo names its chat and keeps its lines. */
public abstract class MatchmakingController extends Settings {
    public static class ChatInfo {
        public String chatId = null;
        public final StringBuilder log = new StringBuilder();
    }

    public ChatInfo chatInfo = new ChatInfo();

    public MatchmakingController(GameActivity activity, GameRepository repository) {
        super(activity, repository);
    }
}
