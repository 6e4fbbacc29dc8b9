/*
 * Points the MatchMaker at this request's challenge, builds a ChallengeMatcher with an
 * OwnerPublishChallenge as its owner and passes that matcher to the MatchMaker's database.a. The
 * owner holds nothing but a way back to the request through getOuter.
 */
package app.matchmaking;

import elmelio.games.services.firebase.Challenge;

/**
 * Starts one search: looks for a matching challenge, and when none is taken the owner makes the
 * MatchMaker publish the own one.
 */
public class MatchRequest {
    public final MatchMaker matchMaker;
    public final Challenge challenge;

    public MatchRequest(MatchMaker matchMaker, Challenge challenge) {
        this.matchMaker = matchMaker;
        this.challenge = challenge;
    }

    public void start() {
        // A new start replaces the challenge and matcher of any earlier request on the same
        // MatchMaker.
        matchMaker.challenge = challenge;
        matchMaker.matcher = matchMaker.new ChallengeMatcher(new OwnerPublishChallenge());
        matchMaker.database.a(matchMaker.matcher);
    }

    public class OwnerPublishChallenge implements MatchMaker.MatchOwner {
        public MatchRequest getOuter() {
            return MatchRequest.this;
        }
    }
}
