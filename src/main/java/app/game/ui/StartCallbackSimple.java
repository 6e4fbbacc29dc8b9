/*
 * A single-method interface reporting the chosen side.
 */
package app.game.ui;

import app.checkers.game2.Side;

/** Told the colour the player picked. */
public interface StartCallbackSimple {
    void onColorSelected(Side playerColor);
}
