/*
 * Builds Runnables that show an EloDialog with a result text and whether the game was lost.
 */
package app.net.protocol;

import android.app.Activity;
import android.content.Context;

import app.game.ui.EloDialog;
import app.game.ui.GameRepository;

/** Messages posted to the board. */
public class ResultMessages {

    // shows the result of a game, unless the activity is closing
    public static Runnable resultMessage(final Context context, Settings settings, final GameRepository repository,
                                         final int messageRes, final boolean lost) {
        return new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs, not when it is built, so a message posted before
                // the activity started closing is dropped.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                new EloDialog(context, repository.getString(messageRes), lost).show();
            }
        };
    }
}
