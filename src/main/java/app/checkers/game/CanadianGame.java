/*
 * Supplies the Canadian-variant specifics of an online session: a comparison of two challenges by
 * rating distance, plus the achievements and leaderboard scores derived from the locally stored
 * rating. The constructor fixes the values handed to the OnlineSession base. The two overridden
 * hooks read the repository's Rating and sponsor count each time they run and push results through
 * the shared client, so they reflect whatever the repository holds at call time.
 */
package app.checkers.game;

import b.b.b.a.j.a.hm1;

import app.checkers.game2.Rating;
import app.game.ui.GameRepository;
import app.net.protocol.GameActivity;
import app.net.protocol.online.OnlineSession;

import elmelio.checkers.canadian.R;
import elmelio.games.services.firebase.Challenge;

public class CanadianGame extends OnlineSession {

    /**
     * Returns the absolute gap between the two challenges' adjusted ratings after each is passed
     * through hm1.a with 1487 and 3000, or -1 when that gap exceeds 450. For example, adjusted
     * values of 1500 and 1800 give 300, while 1500 and 2000 give -1 instead of 500, so far-apart
     * pairs come out below every close pair.
     */
    @Override
    public int compare( Challenge o1, Challenge o2 ){
        Integer r1 = o1.el;
        Integer r2 = o2.el;
        // A null or zero rating is replaced with the start rating before comparison.
        int ra1 = ( r1 == null || r1 == 0 ) ? Rating.startRating : r1;
        int ra2 = ( r2 == null || r2 == 0 ) ? Rating.startRating : r2;

        int o1Val = hm1.a( ra1, 1487, 3000 );
        int o2Val = hm1.a( ra2, 1487, 3000 );

        int result = Math.abs( o1Val - o2Val );

        if ( result > 450 ){
            return -1;
        }

        return result;
    }

    /**
     * Passes 60 * 1000 and the session tag string straight to the OnlineSession constructor; this
     * subclass adds no state of its own.
     */
    public CanadianGame( GameActivity activity, GameRepository repository ){
        super( activity, repository, 60 * 1000, "canadian-v1" );
    }

    /**
     * Each condition is tested independently, so one call can request several unlocks, and unlocks
     * already granted are requested again on every call. Game counts use strict greater-than and
     * win rates use at-least: 120 games with winRate 5 passes the beginner, experienced, strong
     * and expert checks but not the professional one, which needs more than 200 games.
     */
    @Override
    public void unlockAchievements(){
        if ( this.repository.getRating().totalGames() > 10  ){
            this.client.unlockAchievement( this.client.getString( R.string.achievement_beginner ) );
        }

        if ( this.repository.getRating().wins > 20 ){
            this.client.unlockAchievement( this.client.getString( R.string.achievement_advanced_player ) );
        }

        if ( this.repository.getRating().totalGames() > 50 ){
            this.client.unlockAchievement( this.client.getString( R.string.achievement_experienced_player ) );
        }

        if ( this.repository.getRating().totalGames() > 50 && this.repository.getRating().winRate() >= 2 ){
            this.client.unlockAchievement( this.client.getString( R.string.achievement_strong_player ) );
        }

        if ( this.repository.getRating().totalGames() > 200 && this.repository.getRating().winRate() >= 3 ){
            this.client.unlockAchievement( this.client.getString( R.string.achievement_profesional_player ) );
        }

        if ( this.repository.getRating().totalGames() > 100 && this.repository.getRating().winRate() >= 5 ){
            this.client.unlockAchievement( this.client.getString( R.string.achievement_expert ) );
        }

        if ( this.repository.getRating().totalGames() > 500 && this.repository.getRating().winRate() >= 10 ){
            this.client.unlockAchievement( this.client.getString( R.string.achievement_grandmaster ) );
        }

        if ( this.repository.getSponsorCount() >= 5 ){
            this.client.unlockAchievement( this.client.getString( R.string.achievement_sponsor ) );
        }
    }

    /**
     * Only positive values are submitted, and the rating board also needs more than 10 wins; the
     * float rating is cast to int, so 1499.9 is submitted as 1499.
     */
    @Override
    public void submitLeaderboards(){
        Rating r = this.repository.getRating();

        if ( (int)r.rating > 0 && r.wins > 10 ){
            String lbId = this.client.getString( R.string.leaderboard_elo_rating );
            this.client.submitScore( lbId, (int)r.rating );
        }

        if ( r.computeValue() > 0  ){
            String lbId = this.client.getString( R.string.leaderboard_score );
            this.client.submitScore( lbId, r.computeValue() );
        }

        if ( this.repository.getSponsorCount() > 0 ){
            String lbId = this.client.getString( R.string.leaderboard_sponsors );
            this.client.submitScore( lbId, this.repository.getSponsorCount() );
        }

        if ( r.wins > 0 ){
            String lbId = this.client.getString( R.string.leaderboard_wins );
            this.client.submitScore( lbId, r.wins );
        }

        if ( r.totalGames() > 0 ){
            String lbId = this.client.getString( R.string.leaderboard_games );
            this.client.submitScore( lbId, r.totalGames() );
        }
    }
}
