/*
 * A dialog without a title, built from a layout and a background resource and stretched to the
 * full width. messageBox builds it on the shared message layout. fill then sets the title and
 * message, hides cancel and makes OK dismiss. addButton and showMessage work on top of that.
 */
package app.game;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import elmelio.checkers.canadian.R;

/** A dialog without a title bar on the given layout and background; also the one-button message box. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutRes, int backgroundRes) {
        super(context);
        // The title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        getWindow().setBackgroundDrawableResource(backgroundRes);
        // Full width, with the height of the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // a message box on the shared layout: title, message, the OK button and the cancel button hidden
    public static BaseDialog messageBox(Context context, CharSequence title, CharSequence message) {
        BaseDialog dialog = new BaseDialog(context, R.layout.message_box_dialog, R.drawable.message_box);
        dialog.fill(title, message);
        return dialog;
    }

    // on the shared layout: the title and message, OK closes, the cancel button hidden
    protected void fill(CharSequence title, CharSequence message) {
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        findViewById(R.id.dialogButtonCancel).setVisibility(View.GONE);
        findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // adds a full-width button to the dialog's panel
    public Button addButton(CharSequence text, View.OnClickListener listener) {
        // Buttons are appended to dialogPanel in call order; the layout must have that panel as a
        // LinearLayout, or the cast fails.
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.dialogPanel)).addView(button);
        return button;
    }

    public static void showMessage(Context context, int titleRes, int messageRes, int buttonRes) {
        // Built as a message box, so OK keeps fill's dismiss handler and only its label changes to
        // buttonRes.
        BaseDialog dialog = messageBox(context, context.getString(titleRes), context.getString(messageRes));
        ((Button) dialog.findViewById(R.id.dialogButtonOK)).setText(buttonRes);
        dialog.show();
    }
}
