/*
 * Drives StandardGame through whole games and checks what its listeners, status, result and move
 * history report. Each test builds a game over a RulesTest board and wires one Log to the move,
 * undo and result listeners. It then starts the game and feeds moves through makeMove, so the
 * log's event strings show the order in which moves, undos and the outcome were reported. History
 * text is checked by replaying it through CheckersRules and then undoing it in reverse. Two tests
 * let SearchBrain choose moves: one waits on the log's latch for a move made on another thread,
 * and the other loops until the status leaves Started.
 */
package app.velreza.search.impl;

import static app.velreza.search.impl.RulesTest.board;
import static org.junit.Assert.*;

import app.checkers.game2.Board;
import app.checkers.game2.GameStatus;
import app.checkers.game2.Outcome;
import app.checkers.game2.PlayerListener;
import app.checkers.game2.Side;
import app.checkers.game2.Square;
import app.velreza.search.AiContext;
import app.velreza.search.Move;
import app.velreza.search.MoveHistory;
import app.velreza.search.SearchContext;
import app.velreza.search.Variation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class GameTest {

    /**
     * Records every listener call as a string in arrival order. The latch opens on the first
     * finished move, and mover keeps the thread that reported the latest one, so a test can wait
     * for a move made off the test thread and check where it ran.
     */
    static class Log implements PlayerListener {
        /**
         * Synchronized because onMoveDone may run on the computer's thread while the test thread
         * reads the list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch moved = new CountDownLatch(1);
        /**
         * Volatile so the test thread sees the value written by the thread that called onMoveDone.
         */
        volatile Thread mover;

        public void onMoveDone(Move move, MoveHistory history, SearchContext context) {
            events.add("done " + move + " " + context.side.code());
            mover = Thread.currentThread();
            moved.countDown();
        }

        public void onMoveUndo(Move move, MoveHistory history, SearchContext context) {
            events.add("undo " + move);
        }

        public void onGameOver(Outcome outcome) {
            events.add("over " + outcome);
        }
    }

    SearchContext me = new SearchContext(), other = new SearchContext();
    Log log = new Log();

    /**
     * Passes the two shared contexts with me first, and points all three listeners at the same Log
     * so their events interleave in one list.
     */
    StandardGame game(TextBoard b) throws Exception {
        StandardGame g = new StandardGame(b, me, other);
        g.moveListener = g.undoListener = g.resultListener = log;
        return g;
    }

    /**
     * Each move is split at fixed places: the first two characters name the from square and
     * everything from the fourth character on names the to square, so "e7-f6" plays e7 to f6. A
     * from square written with three characters would not split this way.
     */
    static void play(StandardGame g, String... moves) throws Exception {
        for (String m : moves) {
            g.makeMove(Square.parse(m.substring(0, 2)), Square.parse(m.substring(3)));
        }
    }

    /** Black opens, white answers with a two-piece chain and wins. */
    StandardGame chainGame() throws Exception {
        // Black's e7-f6 lets White's c3 man take d4, landing on e5, and then f6, landing on g7,
        // which leaves Black with no pieces. Each jump is played and recorded as a separate move.
        StandardGame g = game(board("wb2", "wc3", "bd4", "be7"));
        g.start(Side.WHITE, false, 0);
        play(g, "e7-f6", "c3-e5", "e5-g7");
        return g;
    }

    @Test
    public void gameRunsThroughACaptureChainToItsResult() throws Exception {
        StandardGame g = chainGame();
        assertEquals(List.of("done e7-f6 B", "done c3-e5 W", "done e5-g7 W", "over WhitesWin"), log.events);
        assertEquals(GameStatus.Ended, g.status);
        assertEquals(Outcome.WhitesWin, g.result);
        // Three entries: Black's step and each of White's two jumps.
        assertEquals(3, g.history.size());
    }

    @Test
    public void undoTakesBackAWholeTurn() throws Exception {
        StandardGame g = chainGame();
        String afterBlack = board("wb2", "wc3", "bd4", "bf6").serialize();
        // One undo removes both of White's jumps but keeps Black's opening move, leaving the board
        // as it stood after e7-f6 with White to move again.
        g.undoMove();
        assertEquals(afterBlack, g.rules.board.serialize());
        // Index 3 holds the outcome, so the undo events start at 4, and the later jump is taken
        // back first.
        assertEquals(List.of("undo e5-g7", "undo c3-e5"), log.events.subList(4, 6));
        assertSame(me, g.current);
        assertEquals(GameStatus.Started, g.status);
        assertTrue(g.canMove(Square.parse("c3"), Square.parse("e5")));
    }

    @Test
    public void historySurvivesSerializeParseAndReplays() throws Exception {
        String text = chainGame().history.serialize();
        // Each move has seven comma-separated fields and moves are joined by ';'. The fields are
        // the side code, a second letter code, from, to, the captured square ('-' for the plain
        // step), and two numeric fields.
        assertEquals("B,S,e7,f6,-,0,0;W,B,c3,e5,d4,0,0;W,B,e5,g7,f6,0,0", text);
        MoveHistory parsed = MoveHistory.parse(text);
        assertEquals(text, parsed.serialize());
        TextBoard b = board("wb2", "wc3", "bd4", "be7");
        String start = b.serialize();
        CheckersRules rules = new CheckersRules(b);
        // Replaying the parsed moves with playMove on a fresh board reaches the same end position
        // without a game object.
        for (Move m : parsed.moves) {
            rules.playMove(m, false);
        }
        assertEquals(board("wg7", "wb2").serialize(), b.serialize());
        // Undo must run newest first; reversing the list in place and undoing each move restores
        // the exact starting text.
        Collections.reverse(parsed.moves);
        parsed.moves.forEach(rules::undoMove);
        assertEquals(start, b.serialize());
        assertEquals(0, MoveHistory.parse("").size());
        // parse returns null rather than throwing for a move with too few fields, an unknown
        // second field or an unreadable square, while the empty string gives an empty history.
        assertNull(MoveHistory.parse("W,S,c3"));
        assertNull(MoveHistory.parse("W,X,c3,d4,-,0,0"));
        assertNull(MoveHistory.parse("W,S,c3,zz,-,0,0"));
    }

    @Test
    public void aSideWithoutMovesLosesAndThreefoldRepetitionDraws() throws Exception {
        // The white man on a11 can neither step to b12, which Black holds, nor jump it off the
        // board, so White has no move and start alone decides the result.
        StandardGame g = game(board("wa11", "bb12"));
        g.start(Side.WHITE);
        assertEquals(Outcome.BlacksWin, g.result);

        StandardGame r = game(board("Wa1", "Bl2"));
        r.start(Side.WHITE);
        // Two kings shuttle. The position with kings on b2 and l2 and Black to move arises after
        // moves 1, 5 and 9, so eight moves leave the game running and the ninth draws. The opening
        // position does not count toward the three.
        play(r, "a1-b2", "l2-k1", "b2-a1", "k1-l2", "a1-b2", "l2-k1", "b2-a1", "k1-l2");
        assertEquals(GameStatus.Started, r.status);
        play(r, "a1-b2");
        assertEquals(Outcome.Draw, r.result);
        assertEquals(3, r.rules.board.drawReason);
    }

    @Test(timeout = 30000)
    public void computerAnswersOnItsOwnThread() throws Exception {
        // The AiContext takes the second seat, and a depth of 2 keeps each search short.
        StandardGame g = new StandardGame(new TextBoard(true), me, new AiContext(new SearchBrain(2)));
        g.moveListener = log;
        g.start(Side.BLACK); // white, the computer, moves first
        // The wait is bounded below the test timeout, so a missing move fails the assertion
        // instead of hanging. The mover check shows that the answer came from a thread other than
        // the test's.
        assertTrue(log.moved.await(20, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), log.mover);
        assertEquals(Board.WHITE, g.history.getLastMove().side);
        // Once the computer has moved, the turn passes back to the human context.
        assertSame(me, g.current);
    }

    @Test
    public void computerAgainstComputerPlaysToAResult() throws Exception {
        StandardGame g = game(new TextBoard(true));
        g.start(Side.WHITE);
        g.rules.board.drawCountdown = 300;
        SearchBrain brain = new SearchBrain(2);
        while (g.status == GameStatus.Started) {
            // One brain plays both sides by taking the current context each turn. A lone variation
            // is played without searching; otherwise findBestLine searches to the brain's depth.
            // Every jump of the chosen line then goes through makeMove in order.
            brain.context = g.current;
            Variation line = g.variations.size() == 1 ? g.variations.get(0) : brain.findBestLine(brain.depth);
            for (Move m : line.moves) {
                g.makeMove(m.from, m.to);
            }
        }
        // The loop stops only when status leaves Started, and the game must then hold a real
        // outcome that was announced as the last event.
        assertNotEquals(Outcome.Undefined, g.result);
        assertTrue(log.events.get(log.events.size() - 1).startsWith("over"));
    }
}
