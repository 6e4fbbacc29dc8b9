/*
 * Notified after a move is made or undone, with the move history and search context, and when the
 * game ends with its outcome.
 */
package app.checkers.game2;

import app.velreza.search.Move;
import app.velreza.search.MoveHistory;
import app.velreza.search.SearchContext;

public interface PlayerListener {
	void onMoveDone(Move move, MoveHistory history, SearchContext context);

	void onMoveUndo(Move move, MoveHistory history, SearchContext context);

	void onGameOver(Outcome outcome);
}
