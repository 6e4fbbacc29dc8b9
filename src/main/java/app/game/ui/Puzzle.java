/*
 * Describes one puzzle: its number, difficulty, move count and its solved, starred and new flags,
 * which the puzzle dialog reads to label its button. Subclasses supply the description and the
 * views, and reset is called before the puzzle is handed on as the current one.
 */
package app.game.ui;

import android.content.Context;
import android.view.View;

import app.util.Callback;
import elmelio.ui.games.BoardGamePuzzleActivity;

public abstract class Puzzle {
    public BoardGamePuzzleActivity activity;

    public String title;

    public boolean solved;
    public boolean starred;
    public boolean isNew;
    public int number;
    public int difficulty;
    public int moveCount;

    public abstract String getDescription();

    public abstract int getMoveCount();

    public void runCallback(Callback callback) {
        // Calls the callback at once with null; a null callback throws a NullPointerException.
        callback.onResult(null);
    }

    public abstract void reset();

    public abstract View createView(Context context);

    public abstract View createView(Context context, boolean selected);

    public abstract void bindView(Context context, View view);

    public abstract void bindViews(Context context, View view, View panel);

    public abstract void unbindView(Context context, View view);
}
