/*
 * Builds two-button message boxes from string resources. YesNo takes a message box, relabels and
 * shows both buttons, and wraps each listener so the dialog closes before it runs. Confirm is
 * YesNo with no message, Yes and Cancel labels, and nothing done on cancel beyond closing.
 */
package app.game.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.game.BaseDialog;
import elmelio.checkers.canadian.R;

/** Questions with two answers. */
public class GameDialogs {

    public static class YesNo {
        public static void show(Context context, int titleRes, int messageRes, int yesRes, int noRes,
                                final View.OnClickListener onYes, final View.OnClickListener onNo) {
            // A messageRes of 0 means no message, shown as an empty string instead of looking up
            // resource 0.
            final BaseDialog dialog = BaseDialog.messageBox(context, context.getString(titleRes), messageRes == 0 ? "" : context.getString(messageRes));
            Button yes = dialog.findViewById(R.id.dialogButtonOK);
            Button no = dialog.findViewById(R.id.dialogButtonCancel);
            yes.setText(yesRes);
            no.setText(noRes);
            // Set visible here so both answers show whatever the box's default is.
            no.setVisibility(View.VISIBLE);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the listener can open another dialog; a null listener
                    // just closes it.
                    dialog.dismiss();
                    if (onYes != null) {
                        onYes.onClick(v);
                    }
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onNo != null) {
                        onNo.onClick(v);
                    }
                }
            });
            dialog.show();
        }
    }

    public static class Confirm {
        public static void show(Context context, int titleRes, View.OnClickListener onYes) {
            YesNo.show(context, titleRes, 0, R.string.term_button_yes, R.string.term_button_cancel, onYes, null);
        }
    }
}
