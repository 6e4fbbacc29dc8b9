/*
 * Drives one online game from sign-in to its end. connect signs in anonymously if needed, then
 * search shows the lobby and starts a MatchMaker on the game's challenge path with the user's id,
 * name and rating. onMatchStateChanged fixes host and the room key, and onPlayerJoined subscribes
 * to the room's messages, sends Version and starts the game. Incoming payloads pass
 * onPayloadReceived and reach process on the UI thread through MessageTask. leave and disconnect
 * undo this, working on state such as currentMatch, gameKey, host and currentUser that is shared
 * with MatchmakingController.
 */
package app.net.protocol.online;

import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.checkers.game2.Rating;
import app.engine.online.matchmaking.MatchmakingController;
import app.game.BaseDialog;
import app.game.options.OptionsDialog;
import app.game.ui.GameDialogs;
import app.game.ui.GameRepository;
import app.matchmaking.AuthCompleteListener;
import app.matchmaking.AuthManager;
import app.matchmaking.GameEventHandler;
import app.matchmaking.MatchMaker;
import app.matchmaking.MatchRequest;
import app.net.protocol.GameActivity;
import app.net.protocol.Message;
import app.net.protocol.MessageTask;
import app.net.protocol.MessageType;
import app.net.protocol.OpponentInfo;
import app.net.protocol.TimerClickListener;
import elmelio.checkers.canadian.R;
import elmelio.games.services.firebase.Challenge;

import java.util.Map;

/**
 * An online session: sign-in, matchmaking and the game against the matched player. lobby is the
 * waiting dialog; it is never null, so a tap on an idle board can ask whether it is shown.
 */
public abstract class OnlineSession extends MatchmakingController implements MatchMaker.MatchCallbacks, AuthManager.LoginListener {
    public final int moveTimeoutMs;
    public final String gameName;
    public GamesClient client;
    public OptionsDialog lobby;

    // the messages of the room under /messages/<key>, each {s: sender, d: bytes in Base64}
    public final GameEventHandler messages = new GameEventHandler() {
        @Override
        public void a(b.b.c.k.a_2 snapshot, String previousChildName) {
            // Whatever b() returns is cast to a map whose "s" and "d" entries must be strings; a
            // payload of another shape throws here before onPayloadReceived runs.
            Map<?, ?> payload = (Map<?, ?>) snapshot.b();
            onPayloadReceived((String) payload.get("s"), Base64.decode((String) payload.get("d"), Base64.NO_WRAP));
        }
    };

    public OnlineSession(GameActivity activity, GameRepository repository, int moveTimeoutMs, String gameName) {
        super(activity, repository);
        this.moveTimeoutMs = moveTimeoutMs;
        this.gameName = gameName;
        // Each session gets its own GamesClient, so showLeaderboard lists only the scores
        // submitted through this session.
        this.client = new GamesClient(activity);
        this.lobby = new OptionsDialog(activity);
        ((TextView) lobby.findViewById(R.id.title)).setText(R.string.term_online_waiting);
        // Cancelling the wait goes through leave, so a published challenge is withdrawn rather
        // than left open.
        lobby.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    // leaves the room played in so far, signs in anonymously the first time, then looks for an opponent
    public void connect() {
        // leave runs first, so a repeated connect never keeps the earlier room or challenge; with
        // no current match it returns at once.
        leave();
        if (currentUser == null) {
            // The listener is set before sign-in starts, so that onLoginSucceeded or onLoginFailed
            // reaches this session; on success the flow continues in search.
            activity.authManager.listener = this;
            activity.authManager.auth.signInAnonymously().a(new AuthCompleteListener(activity.authManager));
        } else {
            search();
        }
    }

    // takes the first acceptable waiting challenge, else publishes the own one and waits in the lobby
    void search() {
        // The lobby is shown before the request starts, so it stays up during the whole search;
        // startGame and disconnect dismiss it.
        lobby.show();
        currentMatch = new MatchMaker(b.b.c.k.i.c().b().a("/challenges/" + gameName), this);
        // currentUser and ownRating must both be set here; onLoginSucceeded sets them before its
        // call. The rating is truncated to an int for the challenge.
        new MatchRequest(currentMatch, new Challenge(currentUser.userId, currentUser.name, (int) ownRating.rating)).start();
    }

    // a game against the matched player: the publisher of the challenge plays White
    void startGame() {
        // The host plays White, so humanIsBlack is the negation of host; a rematch flips host
        // before calling here, which swaps the colours.
        repository.setHumanIsBlack(!host);
        repository.inGame = true;
        timerOff = false;
        lobby.dismiss();
        setOnline(true);
        // The own rating goes out as Stats at every start, rematches included, so the other side's
        // rating field is refreshed each game.
        send(new Message(MessageType.Stats, ownRating.toString()));
        try {
            // An exception while starting the board is only printed; the flags set above stay as
            // they are.
            screen.startNewGame(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postMove(String fromTo) {
        sendMove(fromTo);
    }

    // 0 or more: the challenge's player is an acceptable opponent
    public int compare(Challenge o1, Challenge o2) {
        return 0;
    }

    @Override
    public int compareChallenges(Challenge o1, Challenge o2) {
        return compare(o1, o2);
    }

    @Override
    public void onPlayerJoined(String pid, String name, String gameRef) {
        // An entry carrying the user's own id is ignored, so the session never takes itself for
        // the opponent.
        if (pid.equals(currentUser.userId)) {
            return;
        }
        opponentInfo = new OpponentInfo(pid, name, null);
        // The subscription uses gameKey, which onMatchStateChanged must have set before this join
        // arrives.
        messages.subscribe(b.b.c.k.i.c().b().a("/messages/" + gameKey));
        // Version goes out before startGame sends Stats; a side whose game name differs answers
        // Rejected and leaves.
        send(new Message(MessageType.Version, gameName));
        startGame();
    }

    @Override
    public void onMatchStateChanged(MatchMaker matchMaker) {
        currentMatch = matchMaker;
        // host follows matchFound, and startGame derives the colours from it.
        host = matchMaker.matchFound;
        chatInfo = new ChatInfo();
        // The key is gamePath with the first seven characters cut off, e.g. "/games/abc" gives
        // "abc". It names both the messages path and the chat, and a path shorter than the prefix
        // throws.
        gameKey = chatInfo.chatId = matchMaker.gamePath.substring("/games/".length());
    }

    @Override
    public void onPayloadReceived(String pid, byte[] payload) {
        // Messages with the user's own id are dropped, and feedChunk is then never called; when
        // feedChunk returns true the bytes are avatar data and are not parsed as a Message.
        if (pid.equals(currentUser.userId) || avatarBuffer.feedChunk(payload)) {
            return;
        }
        // Handling runs on the UI thread because process shows dialogs and toasts and drives the
        // screen.
        activity.runOnUiThread(new MessageTask(this, new Message(payload)));
    }

    // the room is gone: the opponent left, so a running game is theirs to lose
    @Override
    public void onGameClosed() {
        // This is the same call as for a received Surrender, so a room that disappears counts as
        // the opponent giving up.
        endGame(screen.opponentContext);
        // disconnect follows at once, so the room's listeners are dropped before the game-over
        // dialog appears.
        disconnect();
        BaseDialog.showMessage(activity, R.string.term_message_header_game_over, R.string.term_message_connection_failed, R.string.term_button_ok);
    }

    @Override
    public void onLoginSucceeded() {
        // The user and the rating are captured before search, which needs both for the challenge.
        currentUser = activity.authManager.userInfo;
        ownRating = repository.getRating();
        search();
    }

    // the sign-in completion has told the user already
    @Override
    public void onLoginFailed() {
    }

    @Override
    public void process(Message message) {
        if (message.type == null) {
            return;
        }
        switch (message.type) {
            case Move:
                // Moves are queued first; deliverPendingMove decides when each one reaches the
                // board.
                pendingMoves.add(message);
                deliverPendingMove();
                break;
            case Stats:
                // The opponent's rating lands in rating, while ownRating remains what this side
                // sends.
                rating = Rating.parse(message.payload);
                break;
            case Version:
                // A different game name makes this side answer Rejected and then leave; equal
                // names need no reply.
                if (!gameName.equals(message.payload)) {
                    send(new Message(MessageType.Rejected, ""));
                    leave();
                }
                break;
            case Surrender:
                endGame(screen.opponentContext);
                break;
            case ProposeDraw:
                // Yes sends AcceptDraw and also processes it locally, ending the game as a draw on
                // both sides; No sends Rejected.
                ask(R.string.term_message_draw_offered, accept(MessageType.AcceptDraw));
                break;
            case AcceptDraw:
                endGame(null);
                break;
            case ProposeRematch:
                ask(R.string.term_message_rematch_offered, accept(MessageType.AcceptRematch));
                break;
            case AcceptRematch:
                // Both sides flip host, the acceptor through accept's local process call, so the
                // colours swap for the next game.
                host = !host;
                startGame();
                break;
            case ProposeTurnOffTimer:
                timerOn = true;
                ask(R.string.term_message_approve_turn_off_timer, new TimerClickListener(this));
                break;
            case AcceptTurnOffTimer:
                stopTimer();
                break;
            case Chat:
                // When chat is disabled the line is discarded, neither logged nor shown.
                if (repository.isChatEnabled()) {
                    String line = opponentInfo.name + ": " + message.payload;
                    chatInfo.log.append(line).append('\n');
                    Toast.makeText(activity, line, Toast.LENGTH_LONG).show();
                }
                break;
            case Rejected:
                // Rejected carries an empty payload and does not say which proposal it answers, so
                // turnOffRequested is cleared whatever was proposed.
                turnOffRequested = false;
                Toast.makeText(activity, R.string.term_message_declined, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    // asks the player about the opponent's proposal; No answers Rejected
    void ask(int questionRes, View.OnClickListener onYes) {
        // The caller supplies the Yes listener; only the No branch is fixed here.
        GameDialogs.YesNo.show(activity, R.string.term_notification_header, questionRes, R.string.term_button_yes,
                R.string.term_button_cancel, onYes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send(new Message(MessageType.Rejected, ""));
                    }
                });
    }

    // Yes sends the acceptance and acts on it here as the opponent does there
    View.OnClickListener accept(final MessageType type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply's payload is empty; because it is processed here as well,
                // AcceptRematch, for example, flips host on both sides.
                Message reply = new Message(type, "");
                send(reply);
                process(reply);
            }
        };
    }

    // a running game is surrendered, a waiting challenge withdrawn, else the room removed, which
    // closes it on the other side
    @Override
    public void leave() {
        // The match and gameKey are read into locals before disconnect runs, so the branches below
        // still see them whatever disconnect changes; with no match there is nothing to leave.
        MatchMaker match = currentMatch;
        if (match == null) {
            return;
        }
        surrender();
        String key = gameKey;
        disconnect();
        // A match that still has a challengePublisher is treated as a waiting challenge and handed
        // to registerCancelHandler; otherwise both the /games/ and the /messages/ entries under
        // the key are cleared.
        if (match.challengePublisher != null) {
            match.registerCancelHandler();
        } else {
            b.b.c.k.f root = b.b.c.k.i.c().b();
            root.a("/games/" + key).a((Object) null);
            root.a("/messages/" + key).a((Object) null);
        }
    }

    // stops listening to the room; nothing is sent
    @Override
    public void disconnect() {
        // gameWatcher is null while no game has been joined, hence the check; the inherited state
        // is released last.
        messages.unsubscribe();
        if (currentMatch != null && currentMatch.gameWatcher != null) {
            currentMatch.gameWatcher.unsubscribe();
        }
        // Dismissing here covers every way out of the wait: cancel, leave and a closed room.
        lobby.dismiss();
        super.disconnect();
    }

    // the stand-in games service keeps each board's best score in the client
    @Override
    public void showLeaderboard() {
        StringBuilder text = new StringBuilder();
        // Boards appear in HashMap order, one "board: score" line each, e.g. "<board>: 120"; with
        // no score submitted the message is empty.
        for (Map.Entry<String, Long> score : client.scores.entrySet()) {
            text.append(score.getKey()).append(": ").append(score.getValue()).append('\n');
        }
        BaseDialog.messageBox(activity, activity.getString(R.string.term_online_leaderboard), text).show();
    }
}
