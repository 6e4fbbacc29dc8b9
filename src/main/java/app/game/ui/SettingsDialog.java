package app.game.ui;

import android.app.Activity;

import app.game.BaseDialog;
import elmelio.checkers.canadian.R;

/** The settings. */
public class SettingsDialog extends BaseDialog {

    public SettingsDialog(Activity activity) {
        super(activity, R.layout.settings_dialog, R.drawable.message_box);
    }

    public static void fillSettings(GameRepository repository, SettingsDialog dialog) {
    }
}
