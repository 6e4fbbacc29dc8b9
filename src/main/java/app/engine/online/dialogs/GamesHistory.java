/*
 * Builds one text line per finished game by walking the history list from its end to its start,
 * then shows the text in a message box.
 */
package app.engine.online.dialogs;

import android.app.Activity;
import android.text.format.DateFormat;

import app.game.BaseDialog;
import app.game.ui.GameRepository;
import elmelio.checkers.canadian.R;
import elmelio.ui.games.SavedGameInfo;

/** The finished games, newest first: date, opponent, result and rating change. */
public class GamesHistory {

    public static void show(Activity activity, GameRepository repository) {
        StringBuilder text = new StringBuilder();
        for (int i = repository.getHistory().size() - 1; i >= 0; i--) {
            SavedGameInfo info = repository.getHistory().get(i);
            text.append(DateFormat.format("yyyy-MM-dd HH:mm", info.Date)).append("  ").append(info.Opponent).append("  ")
                    .append(info.Result > 0 ? "+" : info.Result < 0 ? "-" : "=").append("  ").append((int) info.ELO).append('\n');
        }
        BaseDialog.messageBox(activity, activity.getString(R.string.term_menu_games_history), text).show();
    }
}
