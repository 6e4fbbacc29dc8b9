/*
 * The same two Board constants as Color, under another interface.
 */
package app.checkers.game2;

public interface Side {
	Board WHITE = Board.WHITE;
	Board BLACK = Board.BLACK;
}
