/*
 * Wraps the settings layout in a base dialog with the message-box background; fillSettings writes
 * the board-size bar's end labels.
 */
package app.game.ui;

import android.app.Activity;
import android.widget.TextView;

import app.game.BaseDialog;
import elmelio.checkers.canadian.R;

/** The settings: the activity sets up each box, DialogOkListener stores them. */
public class SettingsDialog extends BaseDialog {

    /**
     * Only inflates the layout; no box is set up here.
     */
    public SettingsDialog(Activity activity) {
        super(activity, R.layout.settings_dialog, R.drawable.message_box);
    }

    // the texts that come from the repository: the ends of the board size bar
    public static void fillSettings(GameRepository repository, SettingsDialog dialog) {
        ((TextView) dialog.findViewById(R.id.boardSizeMinValue)).setText("0");
        ((TextView) dialog.findViewById(R.id.boardSizeMaxValue)).setText(String.valueOf(repository.maxBoardSize));
    }
}
