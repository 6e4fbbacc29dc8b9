/*
 * Pairs two players through a shared challenge list. A ChallengeMatcher runs on the list through
 * database.a and takes the first challenge compareChallenges ranks at 0 or more against this
 * side's own, then calls updateMatch(false), which writes both players and an opened flag under
 * the game; finding none, it starts a ChallengePublisher. The publisher creates a game, attaches a
 * GameEventListener, adds this side's challenge and calls updateMatch(true) once that challenge
 * disappears. Joins and closing reach MatchCallbacks; CancelHandler withdraws a published
 * challenge. The inner classes share the outer fields, above all challenge and gamePath.
 */
package app.matchmaking;

import android.util.Log;

import app.util.StringUtils;

import elmelio.games.services.firebase.Challenge;
import elmelio.games.services.firebase.GamePlayer;

public class MatchMaker {
    /**
     * The challenge list: matcher, publisher and cancel handler run against it, and the published
     * challenge node comes from database.c().
     */
    public b.b.c.k.f database;
    public MatchCallbacks callbacks;
    public GameEventHandler gameEventHandler;
    public GameWatcher gameWatcher;
    public ChallengePublisher challengePublisher;
    public CancelHandler cancelHandler;
    public ChallengeMatcher matcher;
    public boolean matchFound;
    /**
     * This side's challenge; it must be set before the matcher or updateMatch run, since both read
     * it without a null check.
     */
    public Challenge challenge;
    public String opponentPid;
    public String opponentName;
    /**
     * Always "/games/" plus a game key, either the taken challenge's ref or the one this side
     * created; updateMatch and GameEventListener build child paths from it.
     */
    public String gamePath;
    public MatchMaker(b.b.c.k.f database, MatchCallbacks callbacks) {
        this.database = database;
        this.callbacks = callbacks;
    }
    /**
     * Acts only while a publisher exists and at most once, since cancelHandler is never reset in
     * this class.
     */
    public void registerCancelHandler() {
        if (challengePublisher != null && cancelHandler == null) {
            cancelHandler = new CancelHandler(challengePublisher);
            database.a(cancelHandler);
        }
    }
    /**
     * Subscribed by ChallengePublisher to the game it created, so it receives the /o, /a and
     * /opened children the taking side writes in updateMatch.
     */
    public class GameEventListener extends GameEventHandler {
        public String ownPid;
        @Override
        public void a(b.b.c.k.a_2 dataSnapshot, String previousChildName) {
            // The opened flag is the only Boolean child updateMatch writes; when it arrives this
            // listener stops and a GameWatcher on /opened takes over to detect closing.
            if (dataSnapshot.b() instanceof Boolean) {
                this.unsubscribe();
                b.b.c.k.f root = b.b.c.k.i.c().b();
                gameWatcher = new GameWatcher();
                gameWatcher.subscribe(root.a(gamePath+"/opened"));
                return;
            }
            GamePlayer gamePlayer = b.b.c.k.w.z0.p.a_2.a(dataSnapshot.a.c.getValue(), GamePlayer.class);
            // An empty pid reports the game closed, and no player joined.
            if (StringUtils.isEmpty(gamePlayer.pid)) {
                this.unsubscribe();
                callbacks.onGameClosed();
                return;
            }

            gamePlayer.pid.equals(ownPid);

            callbacks.onPlayerJoined(gamePlayer.pid, gamePlayer.name, dataSnapshot.a());
        }
        @Override
        public void b(b.b.c.k.a_2 dataSnapshot, String previousChildName) {

        }
        @Override
        public void a(b.b.c.k.a_2 dataSnapshot) {
            this.unsubscribe();
            callbacks.onGameClosed();
        }
    }
    /**
     * Remembers the taken challenge in matchedChallenge, because the list handler only edits data
     * and the completion callback acts on the result.
     */
    public class ChallengeMatcher implements b.b.c.k.q {
        public final MatchOwner owner;
        public Challenge matchedChallenge = null;
        public ChallengeMatcher(MatchOwner owner) {
            this.owner = owner;
        }
        @Override
        public b.b.c.k.r a(b.b.c.k.l currentData) {
            for (b.b.c.k.l data:currentData.a()) {
                Challenge c = b.b.c.k.w.z0.p.a_2.a(data.b().getValue(), Challenge.class);
                // A result of 0 or more takes c; a negative result moves on to the next child.
                if (callbacks.compareChallenges(c, challenge)>=0)
                {
                    matchedChallenge = c;
                    // Clearing the child removes the taken challenge; its publisher then sees a
                    // null value and calls updateMatch(true) on that side.
                    data.a(null);
                    // Both paths return the same result; whether a match was found is carried by
                    // matchedChallenge alone.
                    return new b.b.c.k.r(true, currentData.b(), null);
                }
            }
            Log.d("MatchMaker.Matcher", "Didn't find any matching challenge");
            return new b.b.c.k.r(true, currentData.b(), null);
        }
        @Override
        public void a(b.b.c.k.b_2 databaseError, boolean commited, b.b.c.k.a_2 dataSnapshot) {
            if (matchedChallenge!=null)
            {
                opponentPid = matchedChallenge.pid;
                opponentName = matchedChallenge.pn;
                gamePath = "/games/"+ matchedChallenge.ref;
                Log.d("MatchMaker.Matcher", "Found match, onComplete");
                updateMatch(false);
            }
            else if (owner !=null){
                // The owner must be a MatchRequest.OwnerPublishChallenge, or the cast throws; its
                // outer request supplies the MatchMaker and the challenge to publish.
                MatchMaker matchMaker = ((MatchRequest.OwnerPublishChallenge)owner).getOuter().matchMaker;
                matchMaker.matcher = null;
                matchMaker.challengePublisher = matchMaker.new ChallengePublisher(((MatchRequest.OwnerPublishChallenge) owner).getOuter().challenge);
                // Publishing is another handler on the list, so this side's challenge is added
                // only after no match was found.
                matchMaker.database.a((b.b.c.k.q) matchMaker.challengePublisher);
            }
        }
    }

    /**
     * Withdraws a published challenge: stops the game listener, detaches the publisher, deletes
     * the challenge from the list, then passes null to gamesRef.a.
     */
    public class CancelHandler implements b.b.c.k.q {
        public final ChallengePublisher publisher;

        public CancelHandler(ChallengePublisher challengePublisher) {
            Log.d("MatchMaker.Cancel", "Opened cancel request");
            this.publisher = challengePublisher;
        }

        @Override
        public b.b.c.k.r a(b.b.c.k.l currentData) {
            if (gameEventHandler != null) {
                gameEventHandler.unsubscribe();
            }
            // Detaching the publisher before the child is cleared keeps its null-value handler
            // from reporting the cancel as a match through updateMatch(true).
            publisher.challengeNode.b(publisher);
            b.b.c.k.f node = publisher.challengeNode;
            String path = node.b();
            for (b.b.c.k.l data:currentData.a()) {
                String childPath = data.b_4.f() != null ? data.b_4.f().c : null;
                // Each child's path is compared with the challenge node's b(), so only this
                // publisher's challenge is cleared.
                if (childPath.contentEquals(path))
                {
                    data.a(null);
                }
            }
            return new b.b.c.k.r(true, currentData.b(), null);
        }

        @Override
        public void a(b.b.c.k.b_2 databaseError, boolean commited, b.b.c.k.a_2 dataSnapshot) {
            // challengeNode is dropped here, while gamesRef stays set and receives null.
            publisher.challengeNode = null;
            if (publisher.gamesRef!=null)
                publisher.gamesRef.a((Object) null);
        }
    }

    /**
     * Creates a game, publishes this side's challenge, then waits for a taker to remove it.
     */
    public class ChallengePublisher implements b.b.c.k.q, b.b.c.k.s {
        public final Challenge challenge;
        public b.b.c.k.f gamesRef;
        public b.b.c.k.f challengeNode;

        public ChallengePublisher(Challenge challenge) {
            this.challenge = challenge;
        }

        @Override
        public b.b.c.k.r a(b.b.c.k.l currentData) {
            // The database may run this handler again: the game and the challenge are made once.
            if (gamesRef != null) {
                return new b.b.c.k.r(true, currentData.b(), null);
            }
            // The game key becomes challenge.ref and gamePath, so a taker rebuilds the same
            // "/games/"+ref path from the challenge it takes.
            gamesRef = b.b.c.k.i.c().b().a("/games").c();
            challenge.ref = gamesRef.b();
            gamePath = "/games/"+challenge.ref;
            // The game listener is attached before the challenge is written, so it is in place
            // when a taker writes players under the game.
            gameEventHandler = new GameEventListener();
            ((GameEventListener) gameEventHandler).ownPid = challenge.pid;
            gameEventHandler.subscribe(gamesRef);
            challengeNode = database.c();
            challengeNode.a(challenge);
            // Listening on the challenge's own node is how the removal by a taker is noticed.
            challengeNode.a((b.b.c.k.s) this);
            return new b.b.c.k.r(true, currentData.b(), null);
        }

        @Override
        public void a(b.b.c.k.b_2 databaseError, boolean commited, b.b.c.k.a_2 dataSnapshot) {
            Log.d("MatchMaker", "Published player challenge");
        }

        @Override
        public void a(b.b.c.k.a_2 dataSnapshot) {
            // A null value means the challenge was removed. The listener is removed, publisher
            // state is dropped and the match is reported with matchFound true. The taking side
            // writes the players in updateMatch(false).
            if (dataSnapshot.b()==null){
                challengeNode.b(this);
                challengeNode = null;
                gamesRef = null;
                challengePublisher = null;
                updateMatch(true);
            }
        }

        @Override
        public void a(b.b.c.k.b_2 databaseError) {
            Log.d("MatchMaker", "Cancelled: "+databaseError.b_4);
        }
    }

    /**
     * Watches one reference and reports onGameClosed when its value becomes null, detaching itself
     * first; both creators aim it at gamePath/opened.
     */
    public class GameWatcher implements b.b.c.k.s {
        public b.b.c.k.f watchedRef = null;
        @Override
        public void a(b.b.c.k.a_2 dataSnapshot) {
            if (dataSnapshot.b()==null){
                if (watchedRef!=null) {
                    watchedRef.b(this);
                    watchedRef = null;
                }
                callbacks.onGameClosed();
            }
        }

        @Override
        public void a(b.b.c.k.b_2 databaseError) {

        }
        public void subscribe(b.b.c.k.f ref)
        {
            // A null ref is ignored and leaves the watcher idle.
            if (ref != null) {
                watchedRef = ref;
                watchedRef.a(this);
            }
        }
        public void unsubscribe()
        {
            if (watchedRef != null) {
                watchedRef.b(this);
                watchedRef = null;
            }
        }
    }

    public interface MatchOwner {}

    public interface MatchCallbacks {
        void onPlayerJoined(String pid, String name, String gameRef);

        void onMatchStateChanged(MatchMaker matchMaker);

        void onPayloadReceived(String pid, byte[] payload);

        void onGameClosed();
        int compareChallenges(Challenge o1, Challenge o2);
    }
    /**
     * With true, only the flag is recorded and reported: the publishing side then learns of
     * players through GameEventListener. With false, the taking side writes the opponent and
     * itself, reports each with that node's b() key, sets opened to true and watches it. Example:
     * for ref k, the opponent goes to /games/k/o, this player to /games/k/a, and the flag to
     * /games/k/opened.
     */
    public void updateMatch(boolean matchFound) {
        this.matchFound = matchFound;
        // onMatchStateChanged runs before any write, so callers see matchFound before either
        // onPlayerJoined.
        callbacks.onMatchStateChanged(this);
        if (!matchFound){
            String oppPid = opponentPid;
            String oppName = opponentName;
            String myPid = challenge.pid;
            String myName = challenge.pn;
            if (gamePath!=null)
            {
                b.b.c.k.f root = b.b.c.k.i.c().b();
                String keyName;
                b.b.c.k.f localOpponent = root.a(gamePath + "/o");
                localOpponent.a(new GamePlayer(oppPid, oppName));
                keyName = localOpponent.b();
                callbacks.onPlayerJoined(oppPid, oppName, keyName);
                if (gamePath!=null)
                {
                    b.b.c.k.f localPlayer = root.a(gamePath + "/a");
                    localPlayer.a(new GamePlayer(myPid, myName));
                    keyName = localPlayer.b();
                    callbacks.onPlayerJoined(myPid, myName, keyName);
                    if (gamePath!=null)
                    {
                        b.b.c.k.f openedFlag = root.a(gamePath + "/opened");
                        openedFlag.a(true);
                        // A new watcher replaces gameWatcher; the opened flag is then watched so a
                        // later null value reports the game closed.
                        gameWatcher = new GameWatcher();
                        gameWatcher.subscribe(openedFlag);
                    }
                }
            }
        }
    }
}
