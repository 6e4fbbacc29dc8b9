package app.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

/** Sets or clears the parental code. */
public class ParentalControlListener implements View.OnClickListener {
    public final CheckBox box;
    public final Activity activity;
    public final GameRepository repository;
    public final SettingsDialog dialog;

    public ParentalControlListener(CheckBox box, Activity activity, GameRepository repository, SettingsDialog dialog) {
        this.box = box;
        this.activity = activity;
        this.repository = repository;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    }
}
