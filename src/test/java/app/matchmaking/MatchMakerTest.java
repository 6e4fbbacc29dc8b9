/*
 * Runs the matchmaking flow with two callback recorders in one process. The first searcher finds
 * nothing and publishes a challenge with a game node; the second takes it, and both are told of
 * the publisher as "o" and the taker as "a". Each test uses its own challenge list name, so an
 * entry left by one test is never met by another.
 */
package app.matchmaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import elmelio.games.services.firebase.Challenge;
import elmelio.games.services.firebase.GamePlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Two players in one process matched through the in-memory database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchMakerTest {
    /**
     * Records what MatchMaker reports; compareChallenges returns 0, so every challenge ranks
     * equal.
     */
    static class Player implements MatchMaker.MatchCallbacks {
        final List<String> joined = new ArrayList<>();
        int stateChanges;
        int closed;

        @Override
        public void onPlayerJoined(String pid, String name, String gameRef) {
            // Adds one line per join, holding pid, name and game ref, so a test can check the
            // order of joins.
            joined.add(pid + " " + name + " " + gameRef);
        }

        @Override
        public void onMatchStateChanged(MatchMaker matchMaker) {
            stateChanges++;
        }

        @Override
        public void onPayloadReceived(String pid, byte[] payload) {
        }

        @Override
        public void onGameClosed() {
            closed++;
        }

        @Override
        public int compareChallenges(Challenge o1, Challenge o2) {
            return 0;
        }
    }

    static MatchMaker search(String list, Player player, String pid, String name) {
        // Every searcher offers rating 1500; the list name picks the path under /challenges.
        MatchMaker mm = new MatchMaker(b.b.c.k.i.c().b().a("/challenges/" + list), player);
        new MatchRequest(mm, new Challenge(pid, name, 1500)).start();
        return mm;
    }

    @Test
    public void twoPlayersMatchAndRemovingTheGameClosesItOnBothSides() {
        Player ann = new Player();
        Player bob = new Player();
        MatchMaker annMm = search("match", ann, "pa", "Ann");
        // Still 0 after the first search, because a lone searcher only waits.
        assertEquals(0, ann.stateChanges);
        MatchMaker bobMm = search("match", bob, "pb", "Bob");

        // Only the publisher's matchFound is set; the taker learns its opponent through
        // opponentPid and opponentName instead.
        assertTrue(annMm.matchFound);
        assertTrue(!bobMm.matchFound);
        assertNotNull(annMm.gamePath);
        assertEquals(annMm.gamePath, bobMm.gamePath);
        assertEquals("pa", bobMm.opponentPid);
        assertEquals("Ann", bobMm.opponentName);
        assertEquals(List.of("pa Ann o", "pb Bob a"), ann.joined);
        assertEquals(List.of("pa Ann o", "pb Bob a"), bob.joined);

        // Removing the shared game must reach onGameClosed exactly once on each side.
        b.b.c.k.i.c().b().a(annMm.gamePath).a((Object) null);
        assertEquals(1, ann.closed);
        assertEquals(1, bob.closed);
    }

    @Test
    public void aWithdrawnChallengeIsGone() {
        Player carl = new Player();
        Player dora = new Player();
        MatchMaker carlMm = search("withdraw", carl, "pc", "Carl");
        // Called before the second search, so the first challenge is already withdrawn when the
        // second player looks.
        carlMm.registerCancelHandler();
        MatchMaker doraMm = search("withdraw", dora, "pd", "Dora");

        // Dora finds nothing to take, so she publishes her own challenge.
        assertNotNull(doraMm.challengePublisher);
        assertEquals(0, carl.stateChanges + dora.stateChanges);
        assertTrue(carl.joined.isEmpty() && dora.joined.isEmpty());
    }

    @Test
    public void aPlayerEntryWithoutAPidClosesTheGameAndJoinsNobody() {
        Player erin = new Player();
        MatchMaker erinMm = search("nopid", erin, "pe", "Erin");
        // The player entry written here has a null pid.
        b.b.c.k.i.c().b().a(erinMm.gamePath + "/o").a(new GamePlayer(null, "Nobody"));
        assertEquals(1, erin.closed);
        assertTrue(erin.joined.isEmpty());
    }

    @Test
    public void aPublishRunTwiceLeavesOneGameAndOneChallenge() {
        MatchMaker fayMm = search("retry", new Player(), "pf", "Fay");
        String gamePath = fayMm.gamePath;
        // the database runs the publishing transaction's handler again, as after a conflict
        fayMm.database.a((b.b.c.k.q) fayMm.challengePublisher);
        // The path is unchanged, so the rerun did not make a second game.
        assertEquals(gamePath, fayMm.gamePath);

        MatchMaker gusMm = search("retry", new Player(), "pg", "Gus");
        // The next searcher takes the one challenge, so the publisher is matched and both share
        // the original path.
        assertTrue(fayMm.matchFound);
        assertEquals(gamePath, gusMm.gamePath);
        // nothing is left to take, so the next player publishes
        assertNull(gusMm.challengePublisher);
        assertNotNull(search("retry", new Player(), "ph", "Hal").challengePublisher);
    }
}
