/*
 * Handles a tap on the parental-control box by asking for a code in a non-cancelable message box
 * with an added text field. The box's new state decides which check runs on OK, and a passing code
 * is written under ParentalCodeKey.
 */
package app.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.game.BaseDialog;
import elmelio.checkers.canadian.R;

/**
 * Sets or clears the parental code: checking the box asks for a new code, unchecking asks for the
 * stored one. An empty or wrong code puts the box back.
 */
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
        // A CheckBox toggles before its click listener runs, so this is the state the user just
        // chose.
        final boolean set = box.isChecked();
        final EditText input = new EditText(activity);
        final BaseDialog ask = BaseDialog.messageBox(activity, activity.getString(R.string.term_settings_parental_control), "");
        ((LinearLayout) ask.findViewById(R.id.dialogPanel)).addView(input);
        // Not cancelable, so OK is the only way out and the box is never left unconfirmed.
        ask.setCancelable(false);
        ask.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString();
                ask.dismiss();
                // e.g. unchecking with 1234 stored and 1243 typed re-checks the box and leaves
                // 1234 in place.
                if (set ? code.isEmpty() : !code.equals(repository.getParentalCode())) {
                    box.setChecked(!set);
                } else {
                    repository.prefs.edit().putString("ParentalCodeKey", set ? code : "").commit();
                }
            }
        });
        ask.show();
    }
}
