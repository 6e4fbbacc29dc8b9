/*
 * Drives two copies of the main activity in one process through the real screens. Before each test
 * the challenge list is cleared, the first activity goes online and waits in the lobby, and the
 * second takes its challenge. Tests then press buttons, answer dialogs and feed squares to the
 * board listener, comparing both sides' boards, results, ratings and messages. Many steps post
 * work to the main looper, so idle is run wherever a result must be visible before an assertion.
 */
package app.net.protocol;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.checkers.game2.Board;
import app.checkers.game2.Outcome;
import app.checkers.game2.Square;
import app.engine.online.matchmaking.MatchmakingController;
import app.net.protocol.online.GamesClient;
import app.net.protocol.online.OnlineSession;
import app.util.Countries;
import elmelio.checkers.canadian.Ch12x12AppActivity;
import elmelio.checkers.canadian.R;
import elmelio.ui.games.SavedGameInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Two players in one process, each in an activity, play online over the database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    Ch12x12AppActivity white, black;

    @Before
    public void twoPlayersSignInAndMatch() {
        // Clearing the list first keeps a challenge left waiting by an earlier test from being
        // taken by this test's players.
        b.b.c.k.i.c().b().a("/challenges").a((Object) null);
        white = online();
        // The first player finds nothing and waits; the second then takes that waiting challenge.
        assertTrue(session(white).lobby.isShown());
        black = online();
    }

    static void idle() {
        // Runs everything queued on the main looper, such as runOnUiThread posts, so assertions
        // see its effects.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static Ch12x12AppActivity start() {
        // setup takes the activity through create, start and resume.
        Ch12x12AppActivity activity = Robolectric.buildActivity(Ch12x12AppActivity.class).setup().get();
        idle();
        return activity;
    }

    // New game, then Play online
    static Ch12x12AppActivity online() {
        Ch12x12AppActivity activity = start();
        activity.findViewById(R.id.btnNewGame).performClick();
        choose(R.string.term_button_online);
        return activity;
    }

    static OnlineSession session(Ch12x12AppActivity activity) {
        return (OnlineSession) activity.onlineController;
    }

    // taps the entry of the dialog shown last
    static void choose(int textRes) {
        // Matches entries by the exact text of the string resource and clicks the first match; the
        // test fails if the latest dialog has no such entry.
        LinearLayout panel = ShadowDialog.getLatestDialog().findViewById(R.id.dialogPanel);
        String text = RuntimeEnvironment.getApplication().getString(textRes);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (((TextView) panel.getChildAt(i)).getText().toString().equals(text)) {
                panel.getChildAt(i).performClick();
                return;
            }
        }
        fail("no entry " + text);
    }

    static void menu(Ch12x12AppActivity activity, int entryRes) {
        activity.findViewById(R.id.btnMenu).performClick();
        choose(entryRes);
    }

    // Yes (OK) or No (Cancel) in the question shown last
    static void answer(boolean yes) {
        // Only the dialog shown last is touched, so with two questions open, the most recent one
        // gets the answer.
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.dialogButtonOK : R.id.dialogButtonCancel).performClick();
    }

    static void tap(Ch12x12AppActivity activity, String from, String to) throws Exception {
        // Passes the from square and then the to square to the board listener, just as two touches
        // through onCellTouch would.
        activity.boardView.listener.call(Square.parse(from));
        activity.boardView.listener.call(Square.parse(to));
    }

    static String board(Ch12x12AppActivity activity) {
        // Positions are compared as text, one character per cell.
        return activity.screen.textBoard.serialize();
    }

    static SavedGameInfo lastGame(Ch12x12AppActivity activity) {
        List<SavedGameInfo> history = activity.repository.getHistory();
        // Throws when the history is empty, so call it only after a game has ended.
        return history.get(history.size() - 1);
    }

    @Test
    public void thePublisherPlaysWhiteTheTakerBlack() {
        // The activity that went online first published the challenge and plays white.
        assertEquals(Board.WHITE, white.screen.searchContext.side);
        assertEquals(Board.BLACK, black.screen.searchContext.side);
        assertTrue(white.repository.isOnline() && black.repository.isOnline());
        assertEquals(black.onlineController.currentUser.userId, white.onlineController.opponentInfo.userId);
        assertFalse(session(white).lobby.isShown());
        // During an online game, Surrender is shown and New game is hidden.
        assertEquals(View.VISIBLE, black.findViewById(R.id.btnSurrender).getVisibility());
        assertEquals(View.GONE, black.findViewById(R.id.btnNewGame).getVisibility());
    }

    @Test
    public void movesTravelBothWaysAndAnIllegalOneIsDropped() throws Exception {
        String start = board(black);
        tap(white, "e5", "f6");
        // White's move reached black: black's board changed and now matches white's.
        assertNotEquals(start, board(black));
        assertEquals(board(white), board(black));
        tap(black, "h8", "g7");
        assertEquals(board(black), board(white));

        // Sent straight to the opponent without being played on white's board; black must drop it,
        // so the boards still match.
        white.onlineController.sendMove("c5-c7");
        assertEquals(board(white), board(black));
    }

    @Test
    public void aMoveThatArrivesBeforeItsTurnWaitsForIt() throws Exception {
        tap(white, "e5", "f6");
        // Sent while black is still to move.
        white.onlineController.sendMove("g5-h6");
        // Not applied yet, because it is black's turn.
        assertNull(black.screen.textBoard.at(Square.parse("h6")).piece);
        tap(black, "b8", "a7");
        // The waiting move is applied through the main looper after black's move.
        idle();
        assertNotNull(black.screen.textBoard.at(Square.parse("h6")).piece);
        assertSame(black.screen.searchContext, black.screen.game.current);
    }

    @Test
    public void surrenderEndsBothGamesRatesAndScores() {
        // Preset to 10, so the win makes 11 on the wins leaderboard.
        black.repository.getRating().wins = 10;
        white.findViewById(R.id.btnSurrender).performClick();

        assertEquals(Outcome.BlacksWin, white.screen.game.result);
        assertEquals(Outcome.BlacksWin, black.screen.game.result);
        // Results follow SavedGameInfo: -1 for a loss, 1 for a win.
        assertEquals(-1, lastGame(white).Result);
        assertEquals(1, lastGame(black).Result);
        assertTrue(lastGame(black).Online);
        assertTrue(white.repository.getRating().ratingDelta < 0 && black.repository.getRating().ratingDelta > 0);
        GamesClient client = session(black).client;
        assertTrue(client.achievements.contains(black.getString(R.string.achievement_beginner)));
        assertEquals(Long.valueOf(11), client.scores.get(black.getString(R.string.leaderboard_wins)));
    }

    @Test
    public void aDeclinedDrawGoesOnAnAcceptedOneEndsBoth() {
        white.findViewById(R.id.btnProposeDraw).performClick();
        // No answers the opponent's question; white stays in the game and gets the declined toast.
        answer(false);
        assertEquals(white.getString(R.string.term_message_declined), ShadowToast.getTextOfLatestToast());
        assertTrue(white.repository.inGame);

        white.findViewById(R.id.btnProposeDraw).performClick();
        // Yes this time ends both games drawn, recorded as 0.
        answer(true);
        assertEquals(Outcome.Draw, white.screen.game.result);
        assertEquals(Outcome.Draw, black.screen.game.result);
        assertEquals(0, lastGame(white).Result);
    }

    @Test
    public void anAcceptedRematchSwapsColours() {
        white.findViewById(R.id.btnSurrender).performClick();
        // Black asks for a rematch after white surrendered; accepting it swaps who plays which
        // colour.
        black.findViewById(R.id.btnRematch).performClick();
        answer(true);
        assertEquals(Board.BLACK, white.screen.searchContext.side);
        assertEquals(Board.WHITE, black.screen.searchContext.side);
        assertTrue(white.repository.inGame && black.repository.inGame);
    }

    @Test
    public void chatReachesTheOpponent() {
        white.findViewById(R.id.btnChat).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) ((LinearLayout) chat.findViewById(R.id.dialogPanel)).getChildAt(0)).setText("good luck");
        chat.findViewById(R.id.dialogButtonOK).performClick();

        String line = white.onlineController.currentUser.name + ": good luck";
        // The latest toast in the process shows the sender's name, a colon and the text.
        assertEquals(line, ShadowToast.getTextOfLatestToast());
        assertTrue(((MatchmakingController) black.onlineController).chatInfo.log.toString().contains(line));
    }

    @Test
    public void theTimerIsTurnedOffWhenTheOpponentAgrees() {
        menu(white, R.string.term_menu_turn_off_timer);
        // The first yes confirms the request on white's side and marks it pending; the second yes
        // is the opponent agreeing, which turns the timer off for both and clears the flag.
        answer(true);
        assertTrue(white.onlineController.turnOffRequested);
        answer(true);
        assertTrue(white.onlineController.timerOff && black.onlineController.timerOff);
        assertFalse(white.onlineController.turnOffRequested);
    }

    @Test
    public void leavingClosesTheRoomAndTheOpponentWins() {
        // Disconnecting ends the session for both, counts the game as black's win and brings back
        // New game on black's screen.
        white.findViewById(R.id.btnDisconnect).performClick();

        assertFalse(white.repository.isOnline() || black.repository.isOnline());
        assertEquals(1, lastGame(black).Result);
        assertEquals(View.VISIBLE, black.findViewById(R.id.btnNewGame).getVisibility());
        assertEquals(black.getString(R.string.term_message_connection_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aboutMeWithCountryResetAndRestoreAndAboutTheOpponent() {
        white.repository.getRating().wins = 3;
        menu(white, R.string.term_online_about_me);
        Dialog me = ShadowDialog.getLatestDialog();
        assertEquals(white.onlineController.currentUser.name, ((TextView) me.findViewById(R.id.fullName)).getText().toString());
        ((Spinner) me.findViewById(R.id.countryChoise)).setSelection(Countries.codes().indexOf("CA"));
        idle();
        // The country code is stored in the rating's name field.
        assertEquals("CA", white.repository.getRating().name);

        me.findViewById(R.id.dialogButtonReset).performClick();
        // Reset clears the win count but keeps the country.
        answer(true);
        assertEquals(0, white.repository.getRating().wins);
        assertEquals("CA", white.repository.getRating().name);
        menu(white, R.string.term_online_about_me);
        // Restore brings the win count back to 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonRestore).performClick();
        assertEquals(3, white.repository.getRating().wins);

        menu(black, R.string.term_online_about_opponent);
        assertEquals(white.onlineController.currentUser.name,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fullName)).getText().toString());
        // Black's copy of white's rating carries the 3 wins.
        assertEquals(3, black.onlineController.rating.wins);
    }

    @Test
    public void leaderboardAndGamesHistoryFromTheMenu() {
        white.findViewById(R.id.btnSurrender).performClick();
        // Runs the work posted by the surrender before the menus are opened.
        idle();
        menu(black, R.string.term_online_leaderboard);
        String board = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        // Black's single win appears as the wins leaderboard name followed by ": 1".
        assertTrue(board, board.contains(black.getString(R.string.leaderboard_wins) + ": 1"));

        menu(black, R.string.term_menu_games_history);
        String games = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        // The history line for this game holds white's name, two spaces and a plus sign.
        assertTrue(games, games.contains(white.onlineController.currentUser.name + "  +"));
    }

    @Test
    public void aVersionMismatchIsRejected() {
        // The other side does not accept this version text, so both leave online play and white
        // keeps no current match.
        black.onlineController.send(new Message(MessageType.Version, "canadian-v0"));
        assertFalse(white.repository.isOnline() || black.repository.isOnline());
        assertNull(white.onlineController.currentMatch);
    }

    @Test
    public void aChallengeCancelledWhileWaitingIsNotTaken() {
        // A third activity: the two from setup are already matched, so this one publishes and
        // waits, and Cancel withdraws its challenge.
        Ch12x12AppActivity first = online();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(session(first).lobby.isShown());
        Ch12x12AppActivity second = online();
        // The lobby shows again, so the fourth activity found nothing to take and is waiting
        // itself.
        assertTrue(session(second).lobby.isShown());
        assertFalse(first.repository.isOnline() || second.repository.isOnline());
    }

    @Test
    public void adsShowNothingAndAPurchaseStopsThem() {
        // Cleared so that getInstance builds a new manager for the next activity.
        AdManager.instance = null;
        Ch12x12AppActivity free = start();
        AdManager ads = AdManager.getInstance();
        assertTrue(ads.canShowAds());
        assertFalse(ads.interstitialAd.a_5.b());
        new InterstitialAdChecker().call(null);
        // Nothing is recorded as a full-screen ad shown, and the banner container stays empty.
        assertEquals(0, free.repository.prefs.getLong("IsFullAdShownNowKey", 0));
        assertEquals(0, ((ViewGroup) free.findViewById(R.id.adView)).getChildCount());
        // an ad click frees the player from dismissible banners only; the main screen's one stays
        free.repository.prefs.edit().putLong("AdClickTimeKey", System.currentTimeMillis()).commit();
        ads.updateBannerVisibility(); // what the banner runs when its ad has loaded
        assertEquals(View.VISIBLE, free.findViewById(R.id.adView).getVisibility());

        // The purchase flag is set before a fresh manager and activity are built, so both start as
        // paid.
        free.repository.prefs.edit().putBoolean("IsPurchasedKey", true).commit();
        AdManager.instance = null;
        Ch12x12AppActivity paid = start();
        assertNull(AdManager.getInstance().interstitialAd);
        assertFalse(AdManager.getInstance().canShowAds());
        // The second banner container also stays empty for a paid user.
        assertEquals(0, ((LinearLayout) paid.findViewById(R.id.fbView2)).getChildCount());
    }
}
