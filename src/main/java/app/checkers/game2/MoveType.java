/*
 * Tells a plain move from a capture; Move's constructors take it.
 */
package app.checkers.game2;

public enum MoveType { SimpleMove, BeatMove }
