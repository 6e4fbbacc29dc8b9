/*
 * Base for the online controller, kept as shared state by the screen, dialogs and listeners of
 * this package. reportResult books a finished game into the rating and history, and endGame and
 * surrender close the running game through the screen. send, sendMove and refresh push messages
 * only while gameKey is set. Moves that arrive early wait in pendingMoves until deliverPendingMove
 * hands them to moveHandler, and disconnect clears the match state and turns online mode off.
 */
package app.net.protocol;

import android.content.Context;
import android.util.Base64;

import app.checkers.game2.Board;
import app.checkers.game2.Outcome;
import app.checkers.game2.PlayerListener;
import app.checkers.game2.Rating;
import app.game.ButtonsHost;
import app.game.ui.GameRepository;
import app.matchmaking.MatchMaker;
import app.util.Clock;
import app.velreza.search.SearchContext;
import elmelio.ui.games.SavedGameInfo;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The online controller's state and its part of the game: results, rating and history, and the
 * messages to the other player under /messages/<gameKey>. Offline there is no match, and the
 * online calls do nothing.
 */
public abstract class Settings extends Connection {
    /**
     * Read by SessionStarter, which offers the online option only while this is true.
     */
    public static boolean networkEnabled = false;

    public GameActivity activity;
    public Context context;
    public GameRepository repository;
    public GameScreen screen;
    public PlayerInfo currentUser = null;
    public Rating ownRating = null;
    public Rating rating = null;
    public OpponentInfo opponentInfo = null;
    public MatchMaker currentMatch = null;
    public AvatarBuffer avatarBuffer = new AvatarBuffer();
    public Clock clock = null;
    public boolean timerOn = false;
    public boolean timerOff = false;
    public boolean turnOffRequested = false;
    // this side published the challenge, so it plays White
    public boolean host = false;
    public String gameKey = null;
    /**
     * Handed out first in, first out by deliverPendingMove, and emptied by disconnect.
     */
    public final Queue<Message> pendingMoves = new ArrayDeque<>();

    public Settings(GameActivity activity, GameRepository repository) {
        this.activity = activity;
        this.context = activity;
        this.repository = repository;
    }

    public PlayerInfo getPlayerInfo() {
        return currentUser;
    }

    /**
     * Rates the finished game against the opponent online (unrated against the computer), counts
     * it and adds it to the history; the caller saves.
     */
    public void reportResult(boolean draw, boolean won, int timeout) {
        boolean online = repository.isOnline();
        Rating own = repository.getRating();
        // Only an online game with a known opponent rating is rated against that rating; other
        // games are rated against Rating.startRating. The score is 1 for a win, 0.5 for a draw and
        // 0 for a loss.
        own.update(online && rating != null ? rating.rating : Rating.startRating, online, draw ? 0.5f : won ? 1f : 0f, timeout);
        own.total++;
        if (draw) {
            own.draws++;
        } else if (won) {
            own.wins++;
            // A win after losses restarts the streak at 1: from -3 it becomes 1, and from 2 it
            // becomes 3.
            own.streak = Math.max(own.streak, 0) + 1;
            own.bestStreak = Math.max(own.bestStreak, own.streak);
        } else {
            own.losses++;
            // A loss after wins restarts it at -1: from 4 it becomes -1, and from -2 it becomes
            // -3.
            own.streak = Math.min(own.streak, 0) - 1;
            own.worstStreak = Math.min(own.worstStreak, own.streak);
        }
        String opponent = opponentInfo != null && online ? opponentInfo.name : "AI L" + repository.getSearchDepth();
        List<SavedGameInfo> history = repository.getHistory();
        // The entry is stamped in UTC, records 1, 0 or -1 for a win, draw or loss, and keeps
        // own.ratingDelta as it stands after update.
        history.add(new SavedGameInfo(Clock.utcClock().millis(), won ? 1 : draw ? 0 : -1, own.ratingDelta, opponent, online));
        // History keeps the latest 500 games; older entries go from the front.
        while (history.size() > 500) {
            history.remove(0);
        }
        // Both are empty in this class; subclasses may fill them.
        if (online) {
            unlockAchievements();
            submitLeaderboards();
        }
    }

    public void unlockAchievements() {
    }

    public void submitLeaderboards() {
    }

    // the game is over: the clock stops, the room stays for a rematch or chat
    public void finishGame() {
        clock = null;
        timerOn = false;
        repository.inGame = false;
    }

    // ends the running game as lost by loser's side, a draw when loser is null; the screen then
    // reports it as it reports a result on the board
    public void endGame(SearchContext loser) {
        if (!repository.inGame) {
            return;
        }
        // A white loser gives BlacksWin, and any other side gives WhitesWin.
        Outcome outcome = loser == null ? Outcome.Draw : loser.side == Board.WHITE ? Outcome.BlacksWin : Outcome.WhitesWin;
        // The game stops before the result is stored, and then the screen, which must be a
        // PlayerListener, hears of it.
        screen.game.stop();
        screen.game.result = outcome;
        ((PlayerListener) screen).onGameOver(outcome);
    }

    public void surrender() {
        if (repository.inGame) {
            // The opponent is told before the local end, and the loser passed on is this device's
            // own side.
            send(new Message(MessageType.Surrender, ""));
            endGame(screen.searchContext);
        }
    }

    public void leave() {
    }

    public void disconnect() {
        // moveHandler is cleared first, so deliverPendingMove stops, and the queue is emptied so
        // no old move reaches a later game.
        moveHandler = null;
        currentMatch = null;
        gameKey = null;
        pendingMoves.clear();
        setOnline(false);
    }

    // online play starts or stops: the repository knows, the buttons follow
    public void setOnline(boolean online) {
        repository.setOnline(online);
        ((ButtonsHost) activity).setupButtons();
    }

    // reset keeps the backup the caller made, so the old rating can be restored once
    public void refresh(GameRepository repo, boolean reset) {
        if (reset) {
            // The fresh rating keeps only the old one's name and is saved at once.
            Rating fresh = new Rating();
            fresh.name = repo.getRating().name;
            repo.rating = fresh;
            repo.save();
        }
        ownRating = repo.getRating();
        // The stats go out only while a match's gameKey is set, as send requires.
        send(new Message(MessageType.Stats, ownRating.toString()));
    }

    // pushes the message under /messages/<gameKey>: s the sender, d the bytes in Base64
    public void send(Message message) {
        if (gameKey != null) {
            Map<String, Object> payload = new HashMap<>();
            // currentUser must be set whenever gameKey is, since its userId is read here.
            payload.put("s", currentUser.userId);
            // NO_WRAP keeps the Base64 text on one line.
            payload.put("d", Base64.encodeToString(message.toBytes(), Base64.NO_WRAP));
            b.b.c.k.i.c().b().a("/messages/" + gameKey).c().a(payload);
        }
    }

    // plays the waiting moves while the remote side is ready for them
    public void deliverPendingMove() {
        // moveHandler is checked before every message, so a handler cleared while one is being
        // handled leaves the rest queued.
        while (moveHandler != null && !pendingMoves.isEmpty()) {
            moveHandler.handleMessage(pendingMoves.poll());
        }
    }

    public void sendMove(String fromTo) {
        send(new Message(MessageType.Move, fromTo));
    }

    // accepting the opponent's proposal tells the opponent
    public void stopTimer() {
        if (timerOn) {
            // The acceptance is sent only while the timer runs; afterwards timerOff stays true and
            // any pending request is dropped.
            send(new Message(MessageType.AcceptTurnOffTimer, ""));
        }
        clock = null;
        timerOff = true;
        timerOn = false;
        turnOffRequested = false;
    }

    public void process(Message message) {
    }

    public void showOpponentInfo() {
        if (opponentInfo != null) {
            // With no known opponent rating, a fresh Rating is shown instead.
            PersonalInfoDialog.showOpponentInfo(this, repository, rating != null ? rating : new Rating(), opponentInfo);
        }
    }

    public abstract void showLeaderboard();

    public boolean hasOnlineSession() {
        return currentUser != null && currentMatch != null;
    }

    // a game played online is in the history
    public boolean hasGamesHistory() {
        for (SavedGameInfo info : repository.getHistory()) {
            if (info.Online) {
                return true;
            }
        }
        return false;
    }
}
