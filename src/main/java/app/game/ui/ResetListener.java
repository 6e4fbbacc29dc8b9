/*
 * Resets all puzzle progress after the user confirms. It clears the solved and starred flags on
 * the puzzles, replaces both stored lists with empty ones, writes them to prefs and hides the
 * dialog.
 */
package app.game.ui;

import android.view.View;

import elmelio.checkers.canadian.R;
import b.b.b.a.j.a.hm1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResetListener implements View.OnClickListener {
    public final PuzzleDialog dialog;
    public final GameRepository store;

    public ResetListener(PuzzleDialog puzzleDialog, PuzzleDialog dialog, GameRepository store) {
        this.dialog = dialog;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        GameDialogs.Confirm.show(dialog.getContext(), R.string.term_button_stats_reset, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the puzzle objects returned here are changed; the labels already on the
                // dialog's buttons are not rebuilt.
                List<Puzzle> puzzles = store.getPuzzles();

                for (Puzzle puzzle : puzzles) {
                    puzzle.solved = false;
                    puzzle.starred = false;
                }

                store.solvedPuzzles = new ArrayList<>();

                store.starredPuzzles = new ArrayList<>();

                if (store.solvedPuzzles != null) {
                    try {
                        // Solved puzzles are written directly under their key, while starred ones
                        // are written through saveStarredPuzzles.
                        String data = hm1.a((Serializable) store.solvedPuzzles);

                        store.prefs.edit().putString("SolvedPuzzles", data).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                store.saveStarredPuzzles();

                dialog.hide();
            }
        });
    }
}
