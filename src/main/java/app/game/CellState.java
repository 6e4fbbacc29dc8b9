/*
 * Seven highlight states; under None, BaseCell draws no outline.
 */
package app.game;

/**
 * Highlight of one board cell, handed to the cell by markCell. Possible marks a piece that can
 * move, Exclusive the squares of the last move.
 */
public enum CellState {
    None, Active, ActiveFilled, Selected, Debuted, Possible, Exclusive
}
