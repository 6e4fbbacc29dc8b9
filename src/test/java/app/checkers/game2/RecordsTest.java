/*
 * Checks the game package's record types: a rating update and its text round trip, stats-table
 * parsing past a bad field, and square names on a 12-row board.
 */
package app.checkers.game2;

import static org.junit.Assert.*;

import org.junit.Test;

public class RecordsTest {

    @Test
    public void ratingUpdatesByEloAndSurvivesParse() {
        Rating r = new Rating();
        r.wins = 3;
        r.name = "Ann";
        assertEquals(1302f, r.update(1287, true, 1, 0), 0.01f); // K 30, expected 0.5
        assertEquals(15f, r.ratingDelta, 0.01f);
        Rating back = Rating.parse(r.toString());
        assertEquals(r.toString(), back.toString());
        // A text with only two fields still parses, giving version 2 and rating 1500.
        Rating part = Rating.parse("2;1500");
        assertEquals(1500f, part.rating, 0f);
        assertEquals(2, part.version);
    }

    @Test
    public void statsTableParsesLinesAndKeepsWhatABadFieldLeaves() {
        // The second line's third field is x, yet its first two fields are kept and the min time
        // stays at Long.MAX_VALUE.
        StatsTable t = StatsTable.parse("1 1300 2 1 0 5000 2000 3;2 1400 x", 3);
        assertEquals(3, t.toList().size());
        PlayerStats one = t.toList().get(2);
        assertEquals(1300, one.rating);
        assertEquals(3, one.count);
        assertEquals(Long.MAX_VALUE, t.players.get(2).minTime.value);
        assertEquals(1400, t.players.get(2).rating);
        assertThrows(NumberFormatException.class, () -> StatsTable.parse("x 1", 1));
    }

    @Test
    public void squaresParseTheirNames() throws Exception {
        // Square.size is static and must be set before parsing, because row numbers count up from
        // the bottom: a1 lands on row 11, which is size - 1.
        Square.size = 12;
        Square a1 = Square.parse("a1");
        assertEquals(0, a1.col);
        assertEquals(11, a1.row);
        assertEquals("l12", Square.parse("L12").toString());
        assertThrows(Exception.class, () -> Square.parse("a"));
        assertThrows(Exception.class, () -> Square.parse("a123"));
    }
}
