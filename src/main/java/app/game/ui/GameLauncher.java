package app.game.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.checkers.game2.Board;
import app.game.BaseDialog;
import app.util.Callback;
import elmelio.checkers.canadian.R;

/**
 * Asks the colour to play a loaded or composed position with, and, for colourAndStart, which side
 * moves first. The colour is kept as the player's colour.
 */
public class GameLauncher {

    public static void show(Context context, final GameRepository repository, final StartCallbackSimple colourOnly,
                            final StartCallbackImpl colourAndStart, final Callback onCancel, String title) {
        final BaseDialog dialog = new BaseDialog(context, R.layout.message_box_dialog, R.drawable.back_toolbar_transparent);
        dialog.findViewById(R.id.dialogButtonOK).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCancel != null) {
                    onCancel.call(null);
                }
            }
        });
        final CheckBox whiteFirst = new CheckBox(context);
        whiteFirst.setText(R.string.term_white_moves_first);
        whiteFirst.setChecked(true);
        if (colourAndStart != null) {
            ((LinearLayout) dialog.findViewById(R.id.dialogPanel)).addView(whiteFirst);
        }
        for (final Board colour : Board.values()) {
            dialog.addButton(context.getString(colour == Board.WHITE ? R.string.term_play_white : R.string.term_play_black), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    repository.setHumanIsBlack(colour == Board.BLACK);
                    if (colourOnly != null) {
                        colourOnly.onColorSelected(colour);
                    } else {
                        colourAndStart.onColorSelected(colour, repository.isSinglePlayerMode(), whiteFirst.isChecked());
                    }
                }
            });
        }
        dialog.show();
    }
}
