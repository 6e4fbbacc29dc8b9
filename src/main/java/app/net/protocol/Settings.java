package app.net.protocol;

import android.content.Context;
import android.widget.Toast;

import app.checkers.game2.Rating;
import app.game.ui.GameRepository;
import app.matchmaking.MatchMaker;
import app.util.Clock;
import elmelio.checkers.canadian.R;
import elmelio.ui.games.SavedGameInfo;

import java.util.List;

/**
 * The online controller's state and its part of the game: results, rating and history, and the
 * messages to the other player. Offline there is no match, and the online calls do nothing.
 */
public abstract class Settings extends Connection {
    public static boolean networkEnabled = false;

    public GameActivity activity;
    public Context context;
    public GameRepository repository;
    public GameScreen screen;
    public PlayerInfo currentUser = null;
    public Rating ownRating = null;
    public Rating rating = null;
    public OpponentInfo game = null;
    public MatchMaker currentMatch = null;
    public AvatarBuffer avatarBuffer = new AvatarBuffer();
    public Clock clock = null;
    public boolean timerOn = false;
    public boolean timerOff = false;
    public boolean turnOffRequested = false;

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
        own.update(online && rating != null ? rating.rating : Rating.startRating, online, draw ? 0.5f : won ? 1f : 0f, timeout);
        own.total++;
        if (draw) {
            own.draws++;
        } else if (won) {
            own.wins++;
            own.streak = Math.max(own.streak, 0) + 1;
            own.bestStreak = Math.max(own.bestStreak, own.streak);
        } else {
            own.losses++;
            own.streak = Math.min(own.streak, 0) - 1;
            own.worstStreak = Math.min(own.worstStreak, own.streak);
        }
        String opponent = game != null && online ? game.name : "AI L" + repository.getSearchDepth();
        List<SavedGameInfo> history = repository.getHistory();
        history.add(new SavedGameInfo(Clock.utcClock().millis(), won ? 1 : draw ? 0 : -1, own.ratingDelta, opponent, online));
        while (history.size() > 500) {
            history.remove(0);
        }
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

    public void leave() {
    }

    public void disconnect() {
        moveHandler = null;
        currentMatch = null;
        repository.setOnline(false);
    }

    public void refresh(GameRepository repo, boolean reset) {
        if (reset) {
            Rating fresh = new Rating();
            fresh.name = repo.getRating().name;
            repo.setOnlineRating(fresh);
        }
        ownRating = repo.getRating();
    }

    public void send(Message message) {
    }

    public void sendMove(String fromTo) {
        send(new Message(MessageType.Move, fromTo));
    }

    public void stopTimer() {
        clock = null;
        timerOff = true;
        timerOn = false;
        turnOffRequested = false;
    }

    public void process(Message message) {
    }

    public void showOpponentInfo() {
        if (game != null) {
            PersonalInfoDialog.showOpponentInfo(this, repository, rating != null ? rating : new Rating(), game);
        }
    }

    public void showLeaderboard() {
        Toast.makeText(context, R.string.term_online_leaderboard, Toast.LENGTH_SHORT).show();
    }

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
