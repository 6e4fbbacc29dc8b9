/*
 * Reuses the message box layout with OK hidden and cancel closing the dialog, and adds one button
 * per entry in the order added. Each entry keeps its position and its string id, 0 for plain text.
 * After a tap closes the dialog, the entry reports both to the listener, which may be set before
 * show or passed to show.
 */
package app.game.options;

import android.content.Context;
import android.view.View;

import app.game.BaseDialog;
import elmelio.checkers.canadian.R;

/** A list of entries, one button each; a tap closes the dialog and tells the listener. */
public class OptionsDialog extends BaseDialog {
    public OptionListener listener = null;
    int count = 0;

    public OptionsDialog(Context context) {
        super(context, R.layout.message_box_dialog, R.drawable.back_toolbar_transparent);
        findViewById(R.id.dialogButtonOK).setVisibility(View.GONE);
        findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void addOption(int termRes) {
        addItem(termRes);
    }

    public void addItem(int termRes) {
        add(getContext().getString(termRes), termRes);
    }

    public void addItem(String text) {
        add(text, 0);
    }

    void add(String text, final int termRes) {
        // count++ hands out the old value, so the first entry gets 0 and the third gets 2.
        final int position = count++;
        addButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, a tap only closes the dialog.
                if (listener != null) {
                    listener.onOptionSelected(position, termRes);
                }
            }
        });
    }

    public void setOnOptionSelectedListener(OptionListener listener) {
        this.listener = listener;
    }

    public void show(OptionListener listener) {
        setOnOptionSelectedListener(listener);
        show();
    }

    public boolean isShown() {
        return isShowing();
    }

    // a private room was named: a plain list just closes (no dialog of the app offers rooms)
    public void joinRoom(String roomKey) {
        dismiss();
    }
}
