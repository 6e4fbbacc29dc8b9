package app.game.ui;

import app.checkers.game2.PlayerListener;

/** What a screen hears from the game. */
public interface GameEvents extends PlayerListener {
}
