/*
 * Holds a SoundPlayer, null until a subclass sets it.
 */
package app.game.screen;

import app.board.SoundPlayer;

/** A screen that plays sounds. */
public abstract class BaseScreen {
    public SoundPlayer sounds = null;
}
