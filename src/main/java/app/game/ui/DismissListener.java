/*
 * Dismisses the stored dialog on click; the constructor keeps only its second argument.
 */
package app.game.ui;

import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final PuzzleDialog dialog;

    public DismissListener(PuzzleDialog puzzleDialog, PuzzleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
