/*
 * Shows the puzzle list. showPuzzleDialog builds the dialog from its layout, adds one button per
 * puzzle from store.getPuzzles() to PuzzlesPanel, then wires the cancel and reset buttons before
 * showing it. Every button's PuzzleButtonListener shares this dialog, and its currentPanel lets
 * only the last opened detail panel stay shown.
 */
package app.game.ui;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.game.BaseDialog;
import elmelio.checkers.canadian.R;
import app.util.Callback;
import b.b.b.a.j.a.hm1;

import java.util.List;

public class PuzzleDialog extends BaseDialog {
    /**
     * Detail panel last shown under a puzzle button; PuzzleButtonListener sets it.
     */
    public View currentPanel = null;

    public static void showPuzzleDialog(final Context context, final GameRepository store, final Callback listener) {
        List<Puzzle> puzzles = store.getPuzzles();

        final PuzzleDialog dialog = new PuzzleDialog(context);

        LinearLayout panel = dialog.findViewById(R.id.PuzzlesPanel);

        for (final Puzzle puzzle : puzzles) {
            Button button = new Button(context);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // These margins are raw pixel values, unlike the padding below.
            layoutParams.setMargins(4, 4, 4, 2);

            button.setLayoutParams(layoutParams);
            button.setTextColor(0xff481313);
            button.setGravity(Gravity.LEFT);
            button.setBackgroundResource(R.drawable.menu_dialog_button);

            int padding = (int) hm1.a(3.0F, context);
            button.setPadding(padding, padding, padding, padding);

            // For number 3, difficulty 2, solved, starred and 4 moves, the label is the difficulty
            // line with 3 and 2, then the solved term in bold, then the stars, then a line break
            // and the move line with 4.
            String text = puzzle.number + ". " + store.getString(R.string.term_settings_difficulty) + ": " + puzzle.difficulty;

            String subtext = store.getString(R.string.term_debutes_moves) + ": " + puzzle.getMoveCount();

            String bold = "";

            // The new mark shows only on unsolved puzzles; a solved puzzle shows the solved mark
            // instead.
            if (puzzle.isNew && !puzzle.solved) {
                bold = ", <b>" + store.getString(R.string.term_button_puzzle_new) + "</b>";
            } else if (puzzle.solved) {
                bold = ", <b>" + store.getString(R.string.term_composition_solved) + "</b>";
            }

            if (puzzle.starred) {
                bold = bold + ", ★☆★";
            }

            bold += "<br>";

            // Html.fromHtml renders the bold marks and the line break between the two lines of the
            // label.
            button.setText(Html.fromHtml(text + bold + subtext));
            button.setOnClickListener(new PuzzleButtonListener(dialog, panel, button, puzzle, context, listener, store));

            panel.addView(button);
        }

        Button btn = dialog.findViewById(R.id.dialogButtonCancel);
        btn.setOnClickListener(new DismissListener(dialog, dialog));

        btn = dialog.findViewById(R.id.dialogButtonReset);
        btn.setOnClickListener(new ResetListener(dialog, dialog, store));

        dialog.show();
    }

    public PuzzleDialog(Context context) {
        super(context, R.layout.game_puzzles_dialog, R.drawable.back_toolbar_transparent);
    }
}
