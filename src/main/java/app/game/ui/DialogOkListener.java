package app.game.ui;

import android.app.Activity;
import android.view.View;

import app.util.Callback;

/** OK in the settings. */
public class DialogOkListener implements View.OnClickListener {
    public final GameRepository repository;
    public final SettingsDialog dialog;
    public final Activity activity;
    public final Callback onChanged;

    public DialogOkListener(GameRepository repository, SettingsDialog dialog, Activity activity, Callback onChanged) {
        this.repository = repository;
        this.dialog = dialog;
        this.activity = activity;
        this.onChanged = onChanged;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
