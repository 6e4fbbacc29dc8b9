/*
 * Adapts the board's callback to GameScreen.onBoardTouch: arguments that are not a Square are
 * ignored, and a square's column becomes x and its row becomes y.
 */
package app.net.protocol;

import app.checkers.game2.Square;
import app.util.Callback;

/** Hands a tapped square of the board to the screen, column first. */
public class BoardTouchListener implements Callback {
    public final GameScreen screen;

    public BoardTouchListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void call(Object arg) {
        if (arg instanceof Square) {
            Square square = (Square) arg;
            screen.onBoardTouch(square.col, square.row);
        }
    }
}
