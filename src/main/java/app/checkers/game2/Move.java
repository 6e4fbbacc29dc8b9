/*
 * Describes one move between two squares; the constructor sets only from and to.
 */
package app.checkers.game2;

public class Move {

	public MoveType type;
	public Square from;
	public Square to;
	public Square path;
	public boolean promotes;
	public Board board;

	public Move(Square from, Square to) {
		this.from = from;
		this.to = to;
	}
}
