package app.checkers.game;

import android.content.Context;
import android.view.View;

import app.game.ui.GameRepository;
import app.game.ui.SavedGameItem;
import elmelio.ui.games.SavedBoardGame;

/** The position being composed. */
public class CheckersSavedGameItem extends SavedGameItem {

    public CheckersSavedGameItem(GameRepository gameStore) {
        this.gameStore = gameStore;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public SavedBoardGame getGame() {
        return null;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void onCreate(Context context) {
    }
}
