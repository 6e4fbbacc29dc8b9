/*
 * Builds one message box from the repository's rating and game history: a rating line, then one
 * line per result, all in the same line format.
 */
package app.game.ui;

import android.app.Activity;

import app.checkers.game2.Rating;
import app.game.BaseDialog;
import app.util.Callback;
import elmelio.checkers.canadian.R;
import elmelio.ui.games.SavedGameInfo;

import java.util.List;

/** The player's statistics: rating, wins, draws and losses, each with today's change. */
public class StatsScreen {

    public static void showStats(Activity activity, GameRepository repository, Callback onClose) {
        Rating rating = repository.getRating();
        List<SavedGameInfo> history = repository.getHistory();
        // The rating is cast to int, dropping the fraction, and today's change is signed with one
        // decimal, e.g. +12.5 or -3.0.
        String text = activity.getString(R.string.term_stats_line, activity.getString(R.string.term_stat_elo), (int) rating.rating,
                String.format("%+.1f", SavedGameInfo.getTodayAddedELO(history)));
        int[] labels = {R.string.term_stats_won, R.string.term_stats_draw, R.string.term_stats_lost};
        int[] counts = {rating.wins, rating.draws, rating.losses};
        // results 1, 0, -1 are a win, a draw, a loss
        for (int i = 0; i < labels.length; i++) {
            text += "\n" + activity.getString(R.string.term_stats_line, activity.getString(labels[i]), counts[i],
                    "+" + SavedGameInfo.getTodayAddedGameResults(history, 1 - i));
        }
        BaseDialog.messageBox(activity, activity.getString(R.string.term_menu_stats), text).show();
    }
}
