/*
 * Opens an options dialog with two choices, white and black, and on a pick records the colour in
 * the repository and passes it on. A first-move check box, checked by default, joins the dialog
 * only when colourAndStart is given.
 */
package app.game.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.checkers.game2.Board;
import app.game.options.OptionListener;
import app.game.options.OptionsDialog;
import app.util.Callback;
import elmelio.checkers.canadian.R;

/**
 * Asks the colour to play a loaded or composed position with, and, for colourAndStart, which side
 * moves first. The colour is kept as the player's colour.
 */
public class GameLauncher {

    public static void show(Context context, final GameRepository repository, final StartCallbackSimple colourOnly,
                            final StartCallbackImpl colourAndStart, Callback onCancel, String title) {
        OptionsDialog dialog = new OptionsDialog(context);
        final CheckBox whiteFirst = new CheckBox(context);
        whiteFirst.setText(R.string.term_white_moves_first);
        whiteFirst.setChecked(true);
        if (colourAndStart != null) {
            ((LinearLayout) dialog.findViewById(R.id.dialogPanel)).addView(whiteFirst);
        }
        dialog.addOption(R.string.term_play_white);
        dialog.addOption(R.string.term_play_black);
        dialog.show(new OptionListener() {
            @Override
            public void onOptionSelected(int position, int termId) {
                // Option 0 is white; any other position is black.
                Board colour = position == 0 ? Board.WHITE : Board.BLACK;
                repository.setHumanIsBlack(colour == Board.BLACK);
                // colourOnly wins when both callbacks are given; with colourOnly null,
                // colourAndStart must be set.
                if (colourOnly != null) {
                    colourOnly.onColorSelected(colour);
                } else {
                    // Also passes the repository's single-player mode and the first-move box's
                    // state as they are at the moment of the pick.
                    colourAndStart.onColorSelected(colour, repository.isSinglePlayerMode(), whiteFirst.isChecked());
                }
            }
        });
    }
}
