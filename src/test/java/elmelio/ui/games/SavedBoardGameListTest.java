/*
 * Round-trips a list of two SavedBoardGame objects through hm1.a, which gives text, and hm1.b,
 * which reads it back, and checks that every field set on the first survives.
 */
package elmelio.ui.games;

import static org.junit.Assert.assertEquals;

import b.b.b.a.j.a.hm1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SavedBoardGameListTest {
    @Test
    public void savedGamesSurviveSerialiseAndParse() throws Exception {
        SavedBoardGame game = new SavedBoardGame();
        game.Title = "Openings\\First";
        game.BoardData = "-b-b";
        game.History = "c9-d8";
        game.Created = 1234L;
        game.BeginWhites = true;
        ArrayList<SavedBoardGame> games = new ArrayList<>();
        games.add(game);
        // A second entry left at its defaults must come back too, as the size check of 2 shows.
        games.add(new SavedBoardGame());

        String text = hm1.a((Serializable) games);
        @SuppressWarnings("unchecked")
        List<SavedBoardGame> back = (List<SavedBoardGame>) hm1.b(text);

        assertEquals(2, back.size());
        SavedBoardGame first = back.get(0);
        assertEquals("Openings\\First", first.Title);
        assertEquals("-b-b", first.BoardData);
        assertEquals("c9-d8", first.History);
        assertEquals(1234L, first.Created);
        assertEquals(true, first.BeginWhites);
        // For this title hm1.c gives "Openings", the text before its single backslash.
        assertEquals("Openings", hm1.c(first.Title));
        assertEquals(false, hm1.a(back.get(1)));
    }
}
