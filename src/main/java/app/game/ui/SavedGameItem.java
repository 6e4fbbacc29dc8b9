/*
 * Base for an entry that wraps a saved board game: subclasses report whether it is enabled, return
 * the game and build its view. mode holds one of four actions (move, copy, remove or figure
 * change) and starts as Move; isAvailable defaults to true.
 */
package app.game.ui;

import android.content.Context;
import android.view.View;

import app.util.Callback;
import elmelio.ui.games.SavedBoardGame;

public abstract class SavedGameItem {
    public GameRepository gameStore;

    public enum ActionMode {
        Move,
        Copy,
        Remove,
        ChangeFigure
    }

    public ActionMode mode = ActionMode.Move;

    public ItemPopup popup = null;

    public String getName() {
        return "";
    }

    public abstract boolean isEnabled();

    public boolean isAvailable() {
        return true;
    }

    public Callback listener = null;

    public abstract SavedBoardGame getGame();

    public abstract View createView(Context context);

    public abstract void onCreate(Context context);
}
