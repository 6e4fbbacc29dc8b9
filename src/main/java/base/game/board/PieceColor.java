/*
 * Exposes the two Board colours as constants for implementing classes.
 */
package base.game.board;

import app.checkers.game2.Board;

public interface PieceColor {
	Board WHITE = Board.WHITE;
	Board BLACK = Board.BLACK;
}
