/*
 * Handles a click on one puzzle button by showing or hiding a detail panel placed just after it. A
 * panel is created on the first click and toggled after that, and dialog.currentPanel records the
 * last one shown, so opening a panel hides the one before. Clicking a panel resets the puzzle,
 * makes it the repository's current puzzle and passes it to the listener.
 */
package app.game.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util.Callback;
import b.b.b.a.j.a.hm1;

public class PuzzleButtonListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final Button button;
    public final Puzzle puzzle;
    public final Context context;
    public final PuzzleDialog dialog;
    public final Callback listener;
    public final GameRepository store;

    public PuzzleButtonListener(PuzzleDialog dialog, LinearLayout layout, Button button, Puzzle puzzle, Context context, Callback listener, GameRepository store) {
        this.dialog = dialog;
        this.layout = layout;
        this.button = button;
        this.puzzle = puzzle;
        this.context = context;
        this.listener = listener;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        // Index just after the button; for example, with buttons at 0, 1 and 2, clicking the
        // middle one looks at index 2.
        int pos = layout.indexOfChild(button) + 1;

        View panel = null;

        // The view right after the button is its detail panel, unless it is the next button
        if (pos < layout.getChildCount()) {
            View item = layout.getChildAt(pos);

            if (!(item instanceof Button)) {
                panel = item;
            }
        }

        if (panel == null) {
            panel = puzzle.createView(context);

            // The height is a fixed 100 pixels, and the bottom margin is twice the top one.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);

            int margin = (int) hm1.a(50.0F, context);
            int top = (int) hm1.a(3.0F, context);
            int bottom = top * 2;

            layoutParams.setMargins(margin, top, margin, bottom);

            panel.setLayoutParams(layoutParams);

            if (listener != null) {
                // Without a listener the panel gets no click handler at all.
                panel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // reset runs before the puzzle is stored and passed on, so the receiver
                        // gets it in its reset state.
                        puzzle.reset();
                        store.setCurrentPuzzle(puzzle);
                        listener.onResult(puzzle);
                    }
                });
            }

            if (dialog.currentPanel != null) {
                dialog.currentPanel.setVisibility(View.GONE);
            }

            dialog.currentPanel = panel;
            // Inserting at pos pushes the next button one place down, so the next click on this
            // button finds this panel.
            layout.addView(panel, pos);
        } else {
            if (panel.getVisibility() == View.VISIBLE) {
                // Hiding leaves dialog.currentPanel pointing at this panel, so hiding it again
                // later has no effect.
                panel.setVisibility(View.GONE);
            } else {
                if (dialog.currentPanel != null) {
                    dialog.currentPanel.setVisibility(View.GONE);
                }

                dialog.currentPanel = panel;
                dialog.currentPanel.setVisibility(View.VISIBLE);
            }
        }
    }
}
