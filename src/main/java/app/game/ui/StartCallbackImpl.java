/*
 * Abstract but with an empty default, so subclasses override only what they need.
 */
package app.game.ui;

import app.checkers.game2.Side;

/** Told the colour the player picked, the single-player choice and which side moves first. */
public abstract class StartCallbackImpl {
    public void onColorSelected(Side playerColor, boolean singlePlayer, boolean beginWhites) {
    }
}
