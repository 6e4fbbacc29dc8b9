/*
 * Interface constants that alias the two Board values.
 */
package app.checkers.game2;

public interface Color {
	Board WHITE = Board.WHITE;
	Board BLACK = Board.BLACK;
}
