/*
 * Checks which move lines CheckersRules offers on hand-built 12x12 boards and that TextBoard text
 * round-trips. board() writes pieces into a 144-character grid, one character per square, and
 * GameTest and the view tests reuse it to set up positions. Variations are compared as a sorted
 * set of move lists, so the order in which the rules produce them does not matter. The
 * maxCapturing switch is static, so every test ends by turning it back on.
 */
package app.velreza.search.impl;

import static org.junit.Assert.*;

import app.checkers.game2.Board;
import app.checkers.game2.Square;
import app.velreza.search.Move;
import app.velreza.search.Variation;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Test;

public class RulesTest {

    /** A board holding the given pieces, e.g. "wc3" (white man), "Bl2" (black king). */
    public static TextBoard board(String... pieces) throws Exception {
        // Sets the global Square.size as a side effect for every caller.
        Square.size = 12;
        char[] cells = new char[144];
        Arrays.fill(cells, '-');
        for (String p : pieces) {
            Square s = Square.parse(p.substring(1));
            // Each entry puts its first character at index row*12+col of the square named by the
            // rest, so "Bl2" puts 'B' on l2; a later entry for the same square overwrites an
            // earlier one.
            cells[s.row * 12 + s.col] = p.charAt(0);
        }
        return new TextBoard(new String(cells));
    }

    /**
     * Collects each variation's move list text into a TreeSet, giving sorted, deduplicated output
     * so assertions do not depend on generation order.
     */
    static String lines(List<Variation> variations) {
        TreeSet<String> set = new TreeSet<>();
        for (Variation v : variations) {
            set.add(v.moves.toString());
        }
        return set.toString();
    }

    @After
    public void restoreRule() {
        // maxCapturing is static and outlives the test, and
        // longestCaptureIsCompulsoryOnlyUnderTheRule turns it off, so it is reset after each test.
        CheckersRules.maxCapturing = true;
    }

    @Test
    public void menStepForwardAndCaptureInAllFourDirectionsCompulsorily() throws Exception {
        // A lone white man on d4 has only its two forward steps; the distant black man changes
        // nothing.
        assertEquals("[[d4-c5], [d4-e5]]", lines(new CheckersRules(board("wd4", "bl12")).listVariations(Board.WHITE)));
        // four black men around f6; the free step of a1 is not offered while a capture exists
        CheckersRules rules = new CheckersRules(board("wf6", "be7", "bg7", "be5", "bg5", "wa1"));
        // From f6 each neighbour can be jumped, two of them backwards, landing two squares away on
        // d4, d8, h4 and h8.
        assertEquals("[[f6-d4], [f6-d8], [f6-h4], [f6-h8]]", lines(rules.listVariations(Board.WHITE)));
    }

    @Test
    public void kingsFlyAndNeverTurnBackInAChain() throws Exception {
        // On the open a1 to l12 diagonal the king may stop on any of the 11 squares from b2 to
        // l12.
        assertEquals(11, new CheckersRules(board("Wa1", "bl2")).listVariations(Board.WHITE).size());
        List<Variation> far = new CheckersRules(board("Wa1", "be5")).listVariations(Board.WHITE);
        // The king must take e5 and may land on any empty square beyond it, f6 to l12, seven in
        // all; plain moves are dropped.
        assertEquals("[[a1-f6], [a1-g7], [a1-h8], [a1-i9], [a1-j10], [a1-k11], [a1-l12]]", lines(far));
        // after taking one of b2/f6 the king could only reach the other by reversing
        List<Variation> both = new CheckersRules(board("Wd4", "bb2", "bf6")).listVariations(Board.WHITE);
        // Taking b2 leaves only a1 to land on, and taking f6 leaves g7 to l12, so 1 + 6 = 7 lines,
        // each a single capture.
        assertEquals(7, both.size());
        for (Variation v : both) {
            assertEquals(1, v.moves.size());
        }
    }

    @Test
    public void longestCaptureIsCompulsoryOnlyUnderTheRule() throws Exception {
        TextBoard b = board("wc3", "bd4", "bf6", "wk3", "bj4");
        CheckersRules rules = new CheckersRules(b);
        // c3 can take d4 and f6 in two jumps, while k3 can take only j4; with the rule on, only
        // the two-jump line stays.
        assertEquals("[[c3-e5, e5-g7]]", lines(rules.listVariations(Board.WHITE)));
        CheckersRules.maxCapturing = false;
        assertEquals("[[c3-e5, e5-g7], [k3-i5]]", lines(rules.listVariations(Board.WHITE)));
    }

    @Test
    public void aManCrownsOnlyWhereItsChainEnds() throws Exception {
        TextBoard b = board("wb10", "bc11", "be11");
        CheckersRules rules = new CheckersRules(b);
        List<Variation> vs = rules.listVariations(Board.WHITE);
        assertEquals("[[b10-d12, d12-f10]]", lines(vs));
        // The chain reaches the far row at d12 but goes on to f10, so its first jump carries no
        // crown and the man is still a man after applyVariation.
        assertFalse(vs.get(0).moves.get(0).crowns);
        rules.applyVariation(vs.get(0));
        assertFalse(b.at(Square.parse("f10")).piece.king);

        TextBoard b2 = board("wb10", "bc11");
        CheckersRules rules2 = new CheckersRules(b2);
        Move m = rules2.listVariations(Board.WHITE).get(0).moves.get(0);
        // Without e11 the chain stops on d12, so that jump is marked to crown and playMove turns
        // the man into a king.
        assertTrue(m.crowns);
        rules2.playMove(m, false);
        assertTrue(b2.at(Square.parse("d12")).piece.king);
    }

    @Test
    public void boardTextSurvivesAndShortTextThrows() throws Exception {
        String start = new TextBoard(true).serialize();
        assertEquals(144, start.length());
        assertEquals(start, new TextBoard(start).serialize());
        // A leading '.' marks the white-on-top orientation, and serialize writes it back, so the
        // text survives unchanged.
        String whiteOnTop = "." + board("Wa1", "bc3").serialize();
        TextBoard b = new TextBoard(whiteOnTop);
        assertFalse(b.blackOnTop);
        assertEquals(whiteOnTop, b.serialize());
        // A text one character short of the grid is rejected with an exception.
        assertThrows(Exception.class, () -> new TextBoard(start.substring(1)));
    }
}
