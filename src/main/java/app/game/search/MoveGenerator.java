/*
 * Builds move lists on the inherited board by walking diagonal lines. generateCaptures finds jumps
 * over one opponent piece, kingMoves finds slides onto empty squares, and kingCaptures prefers
 * jumps that allow another jump. Variations are played in order and undone in reverse through
 * playMove and undoMove, which throw AssertionError in this class.
 */
package app.game.search;

import app.checkers.game2.Color;
import app.checkers.game2.MoveType;
import app.checkers.game2.Square;
import app.checkers.search.BoardMove;
import app.velreza.search.Move;
import app.velreza.search.GameRules;
import app.velreza.search.SearchBoard;
import app.velreza.search.Step;
import app.velreza.search.Variation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MoveGenerator extends GameRules {

    public MoveGenerator(SearchBoard board) throws Exception {
        if (board == null)
            throw new Exception("Argument exception");

        this.board = board;
    }

    @Override
    public Move findMove(List<Move> moves, Square from, Square to) {
        for (Move m : moves) {
            if (m.from.sameAs(from) && m.to.sameAs(to))
                return m;
        }
        return null;
    }


    /**
     * Returns a jump over target only if target and landing are both on the board, target holds a
     * piece of the colour opposite player, and the landing is empty; otherwise null.
     */
    public BoardMove captureMove(Color player, Square from, Square target, Square to) {
        if (!board.contains(target) || !board.contains(to)
                || board.grid[target.row][target.col].piece == null
                || board.grid[to.row][to.col].piece != null
                || (board.grid[target.row][target.col].piece.color == Color.WHITE ? Color.BLACK : Color.WHITE) != player
                )
            return null;

        return new BoardMove(board, from, to, MoveType.BeatMove, target);
    }

    /**
     * Empty squares before the first opponent piece are skipped, that piece becomes the target,
     * and each empty square beyond it is a landing until any piece or the edge. For example, with
     * dx = dy = 1 from (2,2), an opponent at (4,4), empty squares at (5,5) and (6,6) and a piece
     * at (7,7) give two jumps.
     */
    public List<BoardMove> generateCaptures(Color player, Step step, int dx, int dy) {
        List<BoardMove> result = new ArrayList<BoardMove>();

        Square target = null;
        Square move = new Square(step.square.col + dx, step.square.row + dy);

        while (board.contains(move)) {
            // the player's own piece blocks the line
            if (board.grid[move.row][move.col].piece != null
                    && board.grid[move.row][move.col].piece.color == player)
                break;

            if (target == null && board.grid[move.row][move.col].piece != null
                    && (board.grid[move.row][move.col].piece.color == Color.WHITE ? Color.BLACK : Color.WHITE) == player
                    ) {
                target = move;
            } else if (target != null) {
                if (board.grid[move.row][move.col].piece != null)
                    break;
                // jump to move allowed
                result.add(new BoardMove(board, step.square, move, MoveType.BeatMove, target));
            }
            move = new Square(move.col + dx, move.row + dy);
        }

        return result;
    }

    /**
     * Collects every empty square along (dx, dy) up to the first piece or the board edge as a
     * simple move.
     */
    public List<BoardMove> kingMoves(Step step, int dx, int dy) {
        List<BoardMove> result = new ArrayList<BoardMove>();

        Square move = new Square(step.square.col + dx, step.square.row + dy);
        while (board.contains(move)) {
            if (board.grid[move.row][move.col].piece != null)
                break;
            result.add(new BoardMove(board, step.square, move, MoveType.SimpleMove));
            move = new Square(move.col + dx, move.row + dy);
        }

        return result;
    }

    // Prefers captures after which a further capture is possible
    public List<BoardMove> kingCaptures(Color player, Step step, int dx, int dy) {
        // For each landing, looks for a further capture in the same direction and the two
        // perpendicular ones, never straight back; the board is not updated first, so the jumped
        // piece and the mover still stand.
        List<BoardMove> moves = generateCaptures(player, step, dx, dy);
        List<BoardMove> result = new ArrayList<BoardMove>();

        for (BoardMove m : moves) {
            Step s = board.at(m.to);

            List<BoardMove> moves2 = new ArrayList<BoardMove>();

            if (dx == -1 && dy == -1) {
                moves2.addAll(generateCaptures(player, s, -1, -1));
                moves2.addAll(generateCaptures(player, s, -1, +1));
                moves2.addAll(generateCaptures(player, s, +1, -1));
            } else if (dx == 1 && dy == 1) {
                moves2.addAll(generateCaptures(player, s, 1, 1));
                moves2.addAll(generateCaptures(player, s, -1, 1));
                moves2.addAll(generateCaptures(player, s, 1, -1));
            } else if (dx == 1 && dy == -1) {
                moves2.addAll(generateCaptures(player, s, 1, -1));
                moves2.addAll(generateCaptures(player, s, 1, 1));
                moves2.addAll(generateCaptures(player, s, -1, -1));
            } else if (dx == -1 && dy == 1) {
                moves2.addAll(generateCaptures(player, s, -1, 1));
                moves2.addAll(generateCaptures(player, s, 1, 1));
                moves2.addAll(generateCaptures(player, s, -1, -1));
            } else
                break;

            if (moves2.size() > 0) {
                result.add(m);
            }
        }

        // When no capture allows a follow-up, or (dx, dy) is not a unit diagonal, all captures are
        // returned unfiltered.
        if (result.size() > 0)
            return result;

        return moves;
    }

    @Override
    public List<Move> playMove(Move move, boolean captureOnly) {
        throw new AssertionError();
    }

    public void undoMove(Move move) {
        throw new AssertionError();
    }

    @Override
    public void applyVariation(Variation variation) throws Exception {
        if (variation == null) {
            throw new Exception("Argument exception");
        }

        for (Move move : variation.moves) {
            playMove(move, false);
        }
    }

    @Override
    public void undoVariation(Variation variation) {
        // A null or empty variation, and any throwable from undoMove, is rethrown through
        // sneakyThrow, so callers get it without a throws clause.
        try {
            if (variation == null || variation.moves.size() == 0) {
                throw new Exception("Argument exception");
            }

            // Reverses a copy so the variation's own list keeps its order while moves are undone
            // last-first.
            List<Move> list = new ArrayList<>(variation.moves);

            Collections.reverse(list);

            for (Move move : list) {
                undoMove(move);
            }

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
