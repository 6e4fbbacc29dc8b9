/*
 * Holds a TextBoard position that the player edits in a 12x12 board view and returns as a
 * SavedBoardGame. onCreate must run first, because it builds board from the stored last
 * composition or the starting set-up. createView and getGame both read that field.
 */
package app.checkers.game;

import android.content.Context;
import android.view.View;

import app.checkers.game2.Board;
import app.checkers.game2.Square;
import app.game.ui.GameRepository;
import app.game.ui.SavedGameItem;
import app.util.Callback;
import app.util.StringUtils;
import app.velreza.search.Piece;
import app.velreza.search.Step;
import app.velreza.search.impl.TextBoard;
import elmelio.checkers.canadian.Ch12x12BoardView;
import elmelio.ui.games.SavedBoardGame;

/** The position being composed: a tap on a dark square cycles it empty, w, W, b, B, empty. */
public class CheckersSavedGameItem extends SavedGameItem {
    public TextBoard board;

    public CheckersSavedGameItem(GameRepository gameStore) {
        this.gameStore = gameStore;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public SavedBoardGame getGame() {
        SavedBoardGame game = new SavedBoardGame();
        // Only the position is saved; the move history is left empty.
        game.BoardData = board.serialize();
        game.History = "";
        return game;
    }

    @Override
    public View createView(Context context) {
        final Ch12x12BoardView view = new Ch12x12BoardView(context);
        view.board = board;
        view.listener = new Callback() {
            @Override
            public void call(Object square) {
                // Any exception while editing a cell is caught and dropped, and the view is then
                // not redrawn for that tap.
                try {
                    Step cell = board.at((Square) square);
                    Piece piece = cell.piece;
                    // put refuses light squares
                    if (piece == null) {
                        cell.put(new Piece(Board.WHITE));
                    } else if (!piece.king) {
                        piece.king = true;
                    } else {
                        // A white king becomes a black man and a black king is cleared; the black
                        // man is crowned on the next tap by the branch above.
                        cell.piece = piece.color == Board.WHITE ? new Piece(Board.BLACK) : null;
                    }
                    // Only the tapped cell is redrawn, not the whole board.
                    view.redrawCell(cell);
                } catch (Exception e) {
                }
            }
        };
        try {
            view.setBoard(board);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // the position composed last, else the standard set-up
    @Override
    public void onCreate(Context context) {
        String last = gameStore.prefs.getString("ComposedGameLastPosition", "");
        board = StringUtils.isEmpty(last) ? new TextBoard(true) : new TextBoard(last);
    }
}
