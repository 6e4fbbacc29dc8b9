/*
 * Runs the main activity under Robolectric and works through saving, loading, reviewing, composing
 * positions, swapping sides and the puzzles dialog. It does this by clicking buttons and dialog
 * entries and by tapping board squares. Every click and tap runs the main looper until idle, so
 * dialogs and posted work are in place before the next lookup. Dialog entries are found by their
 * visible text in the dialog shown last, and activities started by the main one are built from its
 * next started intent. The board text from screen.textBoard and the game's status, side and result
 * confirm each step.
 */
package elmelio.checkers.canadian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.checkers.game.CheckersScreen;
import app.checkers.game2.Board;
import app.checkers.game2.GameStatus;
import app.checkers.game2.Outcome;
import app.checkers.game2.Square;
import app.game.ui.board.BaseBoardView;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.ComposeBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameFilesTest {
    ActivityController<Ch12x12AppActivity> main;
    Ch12x12AppActivity activity;
    CheckersScreen screen;
    ComposeBoardActivity compose;

    @Before
    public void start() {
        // setup runs the activity through create, start and resume; idling afterwards lets work
        // posted during startup finish.
        main = Robolectric.buildActivity(Ch12x12AppActivity.class).setup();
        activity = main.get();
        screen = (CheckersScreen) activity.screen;
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the view showing this text in the dialog shown last
    static View inDialog(int textRes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Resolves the string resource through the dialog's own context, giving the text shown on
        // screen.
        return find(dialog.getWindow().getDecorView(), dialog.getContext().getString(textRes));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string. It returns
     * null when nothing matches, and a view that is not a group is checked only itself.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(View view) {
        // performClick runs the click listener directly, without a touch event.
        view.performClick();
        idle();
    }

    void menu(int entry) {
        click(activity.findViewById(R.id.btnMenu));
        click(inDialog(entry));
    }

    void newGame(int colour) {
        click(activity.findViewById(R.id.btnNewGame));
        click(inDialog(colour));
    }

    // taps the named squares one after the other, e.g. "a5 b6" for a move
    static void tap(BaseBoardView board, String squares) throws Exception {
        for (String name : squares.split(" ")) {
            Square square = Square.parse(name);
            // Uses the view's own colToX and rowToY, so a square name hits the same square whether
            // or not the board is flipped.
            float x = board.colToX(square.col) + board.cellSize / 2f, y = board.rowToY(square.row) + board.cellSize / 2f;
            long t = SystemClock.uptimeMillis();
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            idle();
        }
    }

    <T extends android.app.Activity> T next(Class<T> type) {
        // The intent the main activity last started must name the given class; that activity is
        // then built and set up with the same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void savedGameLoadsAndReviewStartsPlay() throws Exception {
        // Turned off so that both sides are moved by taps in this test.
        activity.repository.prefs.edit().putBoolean("SinglePlayerKey", false).commit();
        newGame(R.string.term_new_game_white);
        // White a5-b6, then Black l8-k7; this position is the one saved.
        tap(activity.boardView, "a5 b6 l8 k7");
        String saved = screen.textBoard.serialize();
        menu(R.string.term_menu_save_game);
        click(inDialog(R.string.term_button_ok));
        // A further White move makes the board differ from the save.
        tap(activity.boardView, "c5 d6");
        assertNotEquals(saved, screen.textBoard.serialize());

        String title = activity.repository.getSavedGames().get(0).Title;
        menu(R.string.term_menu_load_game);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
        assertEquals(saved, screen.textBoard.serialize());
        // Loading restores the saved board with White to move.
        assertEquals(Board.WHITE, screen.game.current.side);

        menu(R.string.term_menu_load_game);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title).performLongClick();
        click(inDialog(R.string.term_button_review));
        BoardGameReviewActivity review = next(BoardGameReviewActivity.class);
        View buttons = review.getWindow().getDecorView();
        // the only saved game is its own next one: its board is built anew
        click(find(buttons, review.getString(R.string.term_button_next_game)));
        click(find(buttons, review.getString(R.string.term_button_previous)));
        BaseBoardView board = (BaseBoardView) review.boardView;
        // l8 is column 11, row 4 and k7 is column 10, row 5, so after Previous the man stands on
        // l8 again, before Black's reply.
        assertNotNull(board.figureAt(11, 4));
        assertNull(board.figureAt(10, 5));
        // Start finishes the review; pausing and resuming the main activity then brings up the
        // side choice.
        click(find(buttons, review.getString(R.string.term_button_start)));
        assertTrue(review.isFinishing());
        main.pause().resume();
        click(inDialog(R.string.term_play_white));
        // Replaying Black's l8-k7 gives exactly the saved board again.
        tap(activity.boardView, "l8 k7");
        assertEquals(saved, screen.textBoard.serialize());
    }

    @Test
    public void composedPositionsArePlayed() throws Exception {
        activity.repository.prefs.edit().putBoolean("SinglePlayerKey", false).commit();
        BaseBoardView board = compose();
        // a white man goes in four taps, a black man in two
        for (int row = 0; row < 12; row++) {
            for (int col = 0; col < 12; col++) {
                // Taps a square until its figure is gone, which clears the whole board whatever it
                // started with.
                while (board.figureAt(col, row) != null) {
                    tap(board, new Square(col, row).toString());
                }
            }
        }
        // One tap on c3 and three on f6 set up the position that play() starts from.
        tap(board, "c3 f6 f6 f6");
        play();
        // After White's c3-d4 it is Black's turn and the game continues.
        assertEquals(Board.BLACK, screen.game.current.side);
        assertEquals(GameStatus.Started, screen.game.status);

        // the composer starts from the last position; without Black, White wins by moving
        tap(compose(), "f6 f6");
        // With no black pieces left, White's c3-d4 ends the game in White's favour.
        play();
        assertEquals(Outcome.WhitesWin, screen.game.result);
    }

    BaseBoardView compose() {
        // Opens the composer from the menu and returns the board view held first in its container.
        menu(R.string.term_menu_my_game_position);
        compose = next(ComposeBoardActivity.class);
        return (BaseBoardView) ((ViewGroup) compose.findViewById(R.id.boardContainer)).getChildAt(0);
    }

    // Done, then on the main screen: play White, White moves first, c3-d4
    void play() throws Exception {
        click(find(compose.getWindow().getDecorView(), compose.getString(R.string.term_button_done)));
        main.pause().resume();
        click(inDialog(R.string.term_play_white));
        tap(activity.boardView, "c3 d4");
    }

    @Test
    public void swapSidesHandsTheComputerItsMove() throws Exception {
        // Single player is left as set, so after the swap the computer moves for White.
        newGame(R.string.term_new_game_white);
        String position = screen.textBoard.serialize();
        // Swapping gives the human Black, flips the view and keeps the position unchanged.
        menu(R.string.term_button_swap_sides);
        assertEquals(Board.BLACK, screen.currentPlayer().side);
        assertTrue(activity.boardView.flipped);
        assertEquals(position, screen.textBoard.serialize());
        // The computer answers off the main thread, so the test polls for up to about ten seconds,
        // idling the looper each time so that the move is applied.
        for (int i = 0; i < 100 && screen.game.current.side == Board.WHITE; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(Board.BLACK, screen.game.current.side);
        // Exactly one move, the computer's, is in the history.
        assertEquals(1, screen.game.history.size());
    }

    @Test
    public void puzzlesDialogResetsAndCancels() {
        Ch12x12AppActivity.launchPuzzle(activity);
        Dialog puzzles = ShadowDialog.getLatestDialog();
        assertEquals(0, ((ViewGroup) puzzles.findViewById(R.id.PuzzlesPanel)).getChildCount());
        // Reset asks for confirmation; yes closes the dialog, empties the starred puzzles and
        // writes the SolvedPuzzles key.
        click(puzzles.findViewById(R.id.dialogButtonReset));
        click(inDialog(R.string.term_button_yes));
        assertFalse(puzzles.isShowing());
        assertEquals("[]", activity.repository.starredPuzzles.toString());
        assertTrue(activity.repository.prefs.contains("SolvedPuzzles"));

        Ch12x12AppActivity.launchPuzzle(activity);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
