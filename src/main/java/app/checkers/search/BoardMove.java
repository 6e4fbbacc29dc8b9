/*
 * Thin subclass of Move that forwards to its constructors: one for a plain move, one that also
 * names the captured square.
 */
package app.checkers.search;

import app.checkers.game2.MoveType;
import app.checkers.game2.Square;
import app.velreza.search.Move;
import app.velreza.search.SearchBoard;

public class BoardMove extends Move {

    public BoardMove(SearchBoard board, Square from, Square to, MoveType type) {
        super(board, from, to, type);
    }

    public BoardMove(SearchBoard board, Square from, Square to, MoveType type, Square captured) {
        super(board, from, to, type, captured);
    }
}
