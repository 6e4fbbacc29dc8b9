/*
 * Base for a game screen that owns the board view, the game and its two SearchContexts; subclasses
 * handle board touches. setupPlayers points both sides at one TextBoard and enables them.
 * refreshView redraws the board and then the status line, and parse finds a move through a
 * BoardScreen bound to this game.
 */
package app.net.protocol;

import android.content.Context;
import android.widget.TextView;

import app.board.ScreenRouter;
import app.board.view.BoardScreen;
import app.board.view.BoardView;
import app.checkers.game2.Board;
import app.checkers.game2.GameStatus;
import app.checkers.game2.Square;
import app.game.screen.BaseScreen;
import app.game.ui.GameRepository;
import app.game.ui.OnlineActions;
import app.velreza.search.Game;
import app.velreza.search.Move;
import app.velreza.search.SearchContext;
import app.velreza.search.impl.TextBoard;
import elmelio.checkers.canadian.R;

/**
 * A game's screen: the board view, the game, its two sides and the status line. searchContext is
 * the side played on this device.
 */
public abstract class GameScreen extends BaseScreen implements OnlineActions {
    public GameRepository repository;
    public Context context;
    public BoardView board;
    public Settings settings;
    public TextView statusView;
    public ScreenRouter router;
    public Game game;
    public TextBoard textBoard;
    public SearchContext searchContext;
    public SearchContext opponentContext;
    public boolean singlePlayer = false;
    public boolean humanWon = false;
    public boolean enabled = false;
    public int permissions = -1;

    public abstract void onBoardTouch(int x, int y);

    /**
     * Always the device's own side, whichever side holds the move.
     */
    public SearchContext currentPlayer() {
        return searchContext;
    }

    public SearchContext getLocalPlayer() {
        return currentPlayer();
    }

    // true when this device plays one side only: against the computer or a remote player
    public boolean isMyTurn() {
        return singlePlayer || repository.isOnline() || repository.isNetworked();
    }

    // the other side holds the move
    public boolean isBusy() {
        return game != null && game.current == opponentContext;
    }

    public void setupPlayers() {
        humanWon = false;
        // Both sides read and play on one shared TextBoard, so a move by either is seen by the
        // other.
        searchContext.board = opponentContext.board = textBoard;
        searchContext.enabled = opponentContext.enabled = true;
    }

    public void refreshView() {
        board.invalidate();
        updateStatus();
    }

    public void updateStatus() {
        if (statusView == null || game == null) {
            return;
        }
        if (game.status == GameStatus.Ended) {
            int[] results = {R.string.term_message_white_won, R.string.term_message_black_won, R.string.term_message_draw};
            // The ordinal picks from results in the order white won, black won, draw; an ordinal
            // of 3 or more shows an empty line.
            statusView.setText(game.result.ordinal() < 3 ? context.getString(results[game.result.ordinal()]) : "");
        } else if (game.current != null) {
            // While the game runs, the line names the side whose turn it is.
            statusView.setText(game.current.side == Board.WHITE ? R.string.term_piece_white : R.string.term_piece_black);
        }
    }

    // the one legal move that starts on square, else null: BoardScreen's search over this game
    public Move parse(Square square) {
        BoardScreen finder = new BoardScreen();
        finder.game = game;
        return finder.findMove(square);
    }

    public boolean hasPermission(int n) {
        // permissions starts at -1, with all bits set, so every bit test passes until it changes;
        // for 5 (binary 101), bits 0 and 2 pass and bit 1 does not.
        return (permissions & (1 << n)) != 0;
    }
}
