/*
 * Two-value side colour with an opposite and a one-letter code; copy returns the same constant,
 * since enum values are shared singletons.
 */
package app.checkers.game2;

/**
 * The colour of a side. Side, Color and base.game.board.PieceColor name the same two values.
 */
public enum Board implements Side, Color, base.game.board.PieceColor {
	WHITE, BLACK;

	public Board opposite() {
		return (this == WHITE) ? BLACK : WHITE;
	}

	public String code() {
		return (this == WHITE) ? "W" : "B";
	}

	public Board copy() {
		return this;
	}
}
