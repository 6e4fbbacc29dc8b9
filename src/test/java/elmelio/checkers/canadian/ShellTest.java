/*
 * Plays the 12×12 checkers activity under Robolectric as a user would, clicking its buttons, the
 * buttons of the dialogs it opens and squares of its board view, then checks the board view, the
 * game state, toasts, dialogs and the stored rating. Settings and saved games go into
 * SharedPreferences before start() builds the activity. Work posted to the main looper runs only
 * when idle() drains it, so waitFor() alternates sleeping and idling until the computer's reply
 * has been applied. figureAt takes a column, then a row counted from the top: a5 is (0, 12 − 5 =
 * 7).
 */
package elmelio.checkers.canadian;

import static app.velreza.search.impl.RulesTest.board;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.checkers.game.CheckersScreen;
import app.checkers.game2.Board;
import app.checkers.game2.GameStatus;
import app.checkers.game2.Square;
import app.game.CellState;
import app.velreza.search.AiContext;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen played as a user plays it: taps on the board and the buttons, the dialogs' buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    ActivityController<Ch12x12AppActivity> controller;
    Ch12x12AppActivity activity;
    CheckersScreen screen;

    @Before
    public void setUp() {
        // Runs before every test and ahead of any start(); commit() stores the value before the
        // activity is built.
        prefs.edit().putInt("DifficultyKey", 1).commit();
    }

    void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        controller = Robolectric.buildActivity(Ch12x12AppActivity.class).setup();
        activity = controller.get();
        screen = (CheckersScreen) activity.screen;
        idle();
    }

    void idle() {
        GameFilesTest.idle();
    }

    void waitFor(BooleanSupplier condition) throws Exception {
        // At most 400 rounds of 50 ms, about 20 seconds; each idle() lets results posted to the
        // main looper be applied, and the last assert fails the test if the condition never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // New Game, then the dialog's button for the colour
    void newGame(boolean white) {
        // idle() after each click lets the dialog appear before its panel is read, and lets the
        // game start before the caller taps.
        activity.findViewById(R.id.btnNewGame).performClick();
        idle();
        ViewGroup panel = ShadowDialog.getLatestDialog().findViewById(R.id.dialogPanel);
        // Child 0 starts the game as White and child 1 as Black: newGame(true) gives
        // searchContext.side WHITE below, and newGame(false) gives BLACK.
        panel.getChildAt(white ? 0 : 1).performClick();
        idle();
    }

    void tap(String square) throws Exception {
        GameFilesTest.tap(activity.boardView, square);
    }

    // a saved game that the next start resumes: the player White, single player, side to move given
    void saved(String boardText, boolean whiteToMove) {
        // Call it before start(); boardText is a serialized board as RulesTest.board(...) builds
        // it, and the saved history is empty.
        prefs.edit().putString("SavedGameId", boardText).putBoolean("SavedGameIsSinglePlayer", true)
                .putBoolean("SavedGameBeginWhites", whiteToMove).putBoolean("SavedGameMyCheckersAreWhites", true)
                .putBoolean("MyCheckersAreWhites", true).putString("ExtentedSavedGameHistory", "").commit();
    }

    @Test
    public void startsWithAnEmptyBoardAndItsButtons() {
        start();
        assertNull(screen.game);
        assertNull(activity.boardView.figureAt(1, 11));
        for (int id : new int[]{R.id.btnNewGame, R.id.btnUndo, R.id.btnSettings, R.id.btnMenu, R.id.checkersBottomGadget}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.btnSurrender).getVisibility());
    }

    @Test
    public void newGameAgainstTheComputer() throws Exception {
        start();
        newGame(true);
        assertEquals(Board.WHITE, screen.searchContext.side);
        assertTrue(screen.opponentContext instanceof AiContext);
        assertNotNull(activity.boardView.figureAt(0, 7));

        tap("a5");
        assertEquals(CellState.Selected, activity.boardView.cells[6][1].state);
        tap("b6");
        assertNull(activity.boardView.figureAt(0, 7));
        assertNotNull(activity.boardView.figureAt(1, 6));
        // The sleep gives the search time to end while nothing posted to the main looper runs, so
        // only the player's move can be in the history.
        Thread.sleep(2500);
        assertEquals(1, screen.game.history.size()); // the reply is played on the main thread only
        waitFor(() -> screen.game.history.size() == 2 && screen.game.current == screen.searchContext);
        assertEquals(Board.BLACK, screen.game.history.getLastMove().side);
    }

    @Test
    public void captureChainCrownsAndTheCounterFollows() throws Exception {
        // White b8 against black c9, e11 and l12, White to move; the right gadget counts the three
        // black pieces.
        saved(board("wb8", "bc9", "be11", "bl12").serialize(), true);
        start();
        assertEquals(3, screen.gadgetView.RightState.chips);

        // Three taps make one move: b8 jumps c9 to d10, then e11 to f12, so figureAt(2, 3) and
        // figureAt(4, 1) are emptied and the count falls from 3 to 1.
        tap("b8");
        tap("d10");
        tap("f12");
        assertNull(activity.boardView.figureAt(2, 3));
        assertNull(activity.boardView.figureAt(4, 1));
        assertTrue(screen.textBoard.at(Square.parse("f12")).piece.king);
        assertEquals(1, screen.gadgetView.RightState.chips);
    }

    @Test
    public void twoPlayersTakeTurnsByTaps() throws Exception {
        prefs.edit().putBoolean("SinglePlayerKey", false).putBoolean("TalkBackKey", true).commit();
        start();
        newGame(true);
        assertFalse(screen.opponentContext instanceof AiContext);
        tap("a5");
        tap("b6");
        // Black's reply is tapped too, as no computer plays it; b8, at figureAt(1, 4), is empty
        // after it.
        tap("b8");
        tap("a7");
        assertEquals(2, screen.game.history.size());
        assertEquals(Board.BLACK, screen.game.history.getLastMove().side);
        assertNull(activity.boardView.figureAt(1, 4));
        // with accessibility on, the last move is told
        assertEquals("Last move: Black, b8, a7", String.valueOf(screen.gadgetView.getContentDescription()));
    }

    @Test
    public void undoTakesBackTheMoveAndTheReply() throws Exception {
        start();
        newGame(true);
        String first = screen.textBoard.serialize();
        tap("a5");
        tap("b6");
        waitFor(() -> screen.game.history.size() == 2 && screen.game.current == screen.searchContext);

        // One undo takes back both the move and the reply, returning to the position read right
        // after New Game.
        activity.findViewById(R.id.btnUndo).performClick();
        idle();
        assertEquals(0, screen.game.history.size());
        assertEquals(first, screen.textBoard.serialize());
        assertNotNull(activity.boardView.figureAt(0, 7));
    }

    @Test
    public void undoWhileTheComputerThinksPlaysNothingForThePlayer() throws Exception {
        start();
        newGame(true);
        String first = screen.textBoard.serialize();
        tap("a5");
        tap("b6");
        // Undo comes before any idle(), so the reply to b6 has not been applied when the move is
        // taken back.
        activity.findViewById(R.id.btnUndo).performClick();
        idle();
        Thread.sleep(2500); // the search for the undone move has ended
        // This idle() runs whatever the ended search posted; the checks below show it changes
        // neither history nor board, and the replayed move still gets its reply.
        idle();
        assertEquals(0, screen.game.history.size());
        assertEquals(first, screen.textBoard.serialize());
        assertNotNull(activity.boardView.figureAt(0, 7));
        assertNull(activity.boardView.figureAt(1, 6));

        tap("a5");
        tap("b6");
        waitFor(() -> screen.game.history.size() == 2 && screen.game.current == screen.searchContext);
        assertEquals(Board.BLACK, screen.game.history.getLastMove().side);
    }

    @Test
    public void aWinShowsTheResultWithTheRatingChangeAndIsRecorded() throws Exception {
        saved(board("wa5", "bb6").serialize(), true);
        start();
        // a5 jumps b6 to c7, taking Black's only piece, which ends the game.
        tap("a5");
        tap("c7");

        assertEquals(GameStatus.Ended, screen.game.status);
        Dialog result = ShadowDialog.getLatestDialog();
        String title = ((TextView) result.findViewById(R.id.title)).getText().toString();
        assertTrue(title, title.startsWith("White won.") && title.endsWith("ELO"));
        // The win is recorded in the repository's rating and game history and in the myOnlineInfo
        // preference.
        assertEquals(1, activity.repository.getRating().wins);
        assertEquals(1, activity.repository.getHistory().get(0).Result);
        assertTrue(prefs.getString("myOnlineInfo", "").length() > 0);

        // undo after the end gives the move back to the player
        activity.findViewById(R.id.btnUndo).performClick();
        idle();
        assertEquals(GameStatus.Started, screen.game.status);
        assertSame(screen.searchContext, screen.game.current);
        assertNotNull(activity.boardView.figureAt(0, 7));
    }

    @Test
    public void aGameInProgressIsResumedAfterAStop() throws Exception {
        prefs.edit().putBoolean("SinglePlayerKey", false).commit();
        start();
        newGame(false);
        tap("a5");
        tap("b6");
        String position = screen.textBoard.serialize();
        // The game is expected to be saved on pause and stop; start() then builds a new activity,
        // which must restore it with the player, Black, to move and the board turned over.
        controller.pause().stop();

        start();
        assertEquals(position, screen.textBoard.serialize());
        assertEquals(Board.BLACK, screen.searchContext.side);
        assertSame(screen.searchContext, screen.game.current);
        assertTrue(activity.boardView.flipped);
    }

    @Test
    public void aLoadedGameWithTheComputerToMoveGetsItsReplyAndTapsWaitForIt() throws Exception {
        saved(board("wa5", "bb8", "bl12").serialize(), false);
        start();
        // Saved with the player's White not to move, so the computer moves first and a tap
        // meanwhile only shows a toast.
        assertSame(screen.opponentContext, screen.game.current);
        tap("a5");
        assertEquals("It is not your turn.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> screen.game.history.size() == 1);
        assertSame(screen.searchContext, screen.game.current);
    }
}
