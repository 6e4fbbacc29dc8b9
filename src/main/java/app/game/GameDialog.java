/*
 * A plain Dialog subclass that adds nothing beyond its context constructor.
 */
package app.game;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown over a board screen.
 */
public class GameDialog extends Dialog {

    public GameDialog(Context context) {
        super(context);
    }
}
