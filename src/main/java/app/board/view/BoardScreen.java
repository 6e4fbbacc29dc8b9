/*
 * Holds the state of one game screen: the board view, the game whose legalMoves findMove scans,
 * the settings, the click listeners, an optional renderer and a dialog. Apart from findMove and
 * dispose, it only keeps these references for other code to fill in and read.
 */
package app.board.view;

import android.content.Context;

import app.checkers.game2.Square;
import app.velreza.search.BaseListener;
import app.velreza.search.Game;
import app.velreza.search.Move;
import app.velreza.search.impl.TextBoard;
import app.game.GameDialog;
import app.game.Renderer;
import app.game.ui.GameRepository;

public class BoardScreen {
    public boolean enabled;

    public BoardView boardView;
    public TextBoard theme;
    public Game game;

    public Context context;
    public GameRepository settings;
    public BaseListener leftClickListener;
    public BaseListener rightClickListener;
    public Renderer renderer = null;
    public boolean active;

    public GameDialog dialog;

    /**
     * Releases the renderer only when one was assigned, so with the default null this does
     * nothing.
     */
    public void dispose() {
        if (this.renderer != null) {
            this.renderer.release();
        }
    }

    public BoardScreen() {
        this.active = false;
    }

    public int getOffset() {
        return 0;
    }

    // Returns the move for the given cell, or null if none or more than one matches.
    public Move findMove(Square cell) {
        Move result = null;
        // Scans every entry of game.legalMoves, so game must be set first; for example, with two
        // moves from the same cell the second match returns null.
        for (Move move : game.legalMoves) {
            if (result != null && move.from.sameAs(cell)) {
                return null;
            }
            if (move.from.sameAs(cell)) {
                result = move;
            }
        }
        return result;
    }
}
