/*
 * Shows a game's result text in a message box whose background depends on whether the game was
 * lost, then runs a queued one-shot action.
 */
package app.game.ui;

import android.content.Context;

import app.game.BaseDialog;
import app.util.Callback;
import elmelio.checkers.canadian.R;

/**
 * The result of a game. pendingAction, set before the dialog shows, may add to it (the rating
 * change); it runs once.
 */
public class EloDialog extends BaseDialog {
    /**
     * Static, so one slot is shared by all instances, and whichever dialog shows next consumes it.
     */
    public static Callback pendingAction = null;

    public EloDialog(Context context, String text, boolean lost) {
        super(context, R.layout.message_box_dialog, lost ? R.drawable.message_box : R.drawable.back_toolbar_transparent);
        fill(text, "");
    }

    @Override
    public void show() {
        super.show();
        if (pendingAction != null) {
            pendingAction.call(this);
            pendingAction = null;
        }
    }
}
