/*
 * Receives the saved board game chosen from a list, to load it.
 */
package app.game.ui;

import elmelio.ui.games.SavedBoardGame;

/** Told the saved game the user picked. */
public interface LoadCallback {
    void onLoad(SavedBoardGame game);
}
