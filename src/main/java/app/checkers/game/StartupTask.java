/*
 * Callback that sets both the current and the default capture rule from the stored setting when
 * not online, then binds the undo button, whose visibility depends on online state and the
 * disable-undo setting.
 */
package app.checkers.game;

import app.util.Callback;
import app.velreza.search.impl.CheckersRules;
import elmelio.checkers.canadian.Ch12x12AppActivity;
import elmelio.checkers.canadian.R;

/** Runs once the main screen is up: the capture rule from the settings and the undo button. */
public class StartupTask implements Callback {
    public final Ch12x12AppActivity activity;

    public StartupTask(Ch12x12AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object arg) {
        if (!activity.repository.isOnline()) {
            CheckersRules.maxCapturing = CheckersRules.defaultMaxCapturing = activity.repository.isMaxCapturing();
        }
        activity.bindUndo(R.id.btnUndo);
    }
}
