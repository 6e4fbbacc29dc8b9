/*
 * Maps UP and DOWN to a row step of -1 and +1.
 */
package app.checkers.game2;

public enum Direction {
	UP(-1), DOWN(1);

	// row step of a man's forward move
	public final int delta;

	Direction(int delta) {
		this.delta = delta;
	}
}
