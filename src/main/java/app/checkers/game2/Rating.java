/*
 * Holds a player's Elo-style rating and record, and round-trips them as one semicolon-separated
 * line. parse and toString share a field order: version, rating, total, wins, losses, draws,
 * timestamp, name, a slot that parse skips and toString writes as 0, note, bestStreak, streak,
 * worstStreak, ranking, active and flagged. update moves the rating by getKFactor times the gap
 * between outcome and expectedScore. computeValue derives a separate score from the counts alone.
 */
package app.checkers.game2;

public class Rating {
	public float rating = startRating;
	public float ratingDelta = 0;
	public long total = 0;
	public int wins = 0;
	public int losses = 0;
	public int draws = 0;
	public int version = 1;
	public long timestamp = 0;
	public String history = "";
	public String note = "";
	public String name = "";
	public int streak = 0;
	public int bestStreak = 0;
	public int worstStreak = 0;
	public boolean flagged = false;
	public int ranking = -1;
	public boolean active = false;
	public String label;

	public static Rating parse(String text) {
		String[] fields = text.split(";");
		Rating rating = new Rating();
		
		// With fewer than eight fields, the index error lands in the outer catch: fields read so
		// far are kept and the rest keep their defaults. name and note must hold no ';', or every
		// later field shifts.
		try {
			rating.version = parseIntOr(fields[0], 1);
			
			float parsedRating = 0;
			try {
				parsedRating = Float.parseFloat(fields[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An unreadable rating field gives 0, not startRating.
			rating.rating = parsedRating;
			
			rating.total = parseIntOr(fields[2], 0);
			rating.wins = parseIntOr(fields[3], 0);
			rating.losses = parseIntOr(fields[4], 0);
			rating.draws = parseIntOr(fields[5], 0);
			long timestamp = 0;
			try {
				timestamp = Long.parseLong(fields[6]);
			} catch (Exception ex) {
			}
			rating.timestamp = timestamp;
			rating.name = fields[7];
			
			if(fields.length > 9) {
				rating.note = fields[9];
			}

			if(fields.length > 10) {
				rating.bestStreak = parseIntOr(fields[10], 0);
			}

			if(fields.length > 11) {
				rating.streak = parseIntOr(fields[11], 0);
			}
			
			if(fields.length > 12) {
				rating.worstStreak = parseIntOr(fields[12], 0);
			}
			
			if(fields.length > 13) {
				rating.ranking = parseIntOr(fields[13], -1);
			}
			
			if(fields.length > 14) {
				boolean value = false;
				try {
					value = (Integer.parseInt(fields[14]) > 0);
				} catch(Exception e) { }
				
				rating.active = value;
			}
			
			if(fields.length > 15) {
				boolean value = false;
				try {
					value = Integer.parseInt(fields[15]) > 0;
				} catch(Exception e) { }
				rating.flagged = value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rating;
	}
	
	public static int parseIntOr(String text, int defaultValue) {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static float scale = 600f;
	
	public float expectedScore(float otherRating, boolean rated, int timeout) {

		float score = 0;
		
		if(timeout == 0) {

			if(rated) {
				// With scale 600, a 1287 player facing 1887 gets 1 / (1 + 10), about 0.091.
				score = (float) (1 / (1 + Math.pow(10, (otherRating - this.rating) / scale)));
			} else {
				score = 0.5f;
			}
			
		} else {
			
			if(rated) {
				// A nonzero timeout adds timeout / 60 before clamping. So an unrated game with
				// timeout 30 scores 0.5 + 0.5 = 1.0, which is clamped to 0.99.
				score = timeout / 60f + (float) (1 / (1 + Math.pow(10, (otherRating - this.rating) / scale)));
			} else {
				score = timeout / 60f + 0.5f;
			}
			
		    // ensure that the score is within range 
			score = Math.min(Math.max(score, 0.01f), 0.99f);
			
		}
		
		return score;

	}
	
	/**
	 * Each band excludes its lower bound: 1287 gives 30, while exactly 1200 gives 35.
	 */
	public float getKFactor() {
		
		// (see Elo rating system)
		if(this.rating > 2900) {
			return 2.5f;
		} else if(this.rating > 2700) {
			return 5f;
		} else if(this.rating > 2400) {
			return 10f;
		} else if(this.rating > 2100) {
			return 15f;
		} else if(this.rating > 1800) {
			return 20f;
		} else if(this.rating > 1500) {
			return 25f;
		} else if(this.rating > 1200) {
			return 30f;
		} else {
			return 35f;
		}
		
	}
	
	public static int startRating = 1287;
	public static int maxRating = 2989;
	/**
	 * (2989 + 1287) / 2 = 2138 in integer division.
	 */
	public static int averageRating = (maxRating + startRating) / 2;
	
	public float update(float otherRating, boolean rated, float outcome, int timeout) {
		
		// normalize the outcome to be within range
		outcome = Math.min(outcome, 1);
		
		float prevRating = this.rating;
		float score = this.expectedScore(otherRating, rated, timeout);
		
		float k = this.getKFactor();
		// The outcome above was capped only at 1. Example: both at 1287, rated, no timeout,
		// outcome 1: score 0.5 and k 30 give 1302. The result is then held between 0 and
		// maxRating.
		float rating = this.rating + k * (outcome - score);
		this.rating = Math.min(maxRating, Math.max(0.0f, rating));

		// A rating under startRating, with a score ratio above 0.5 and more than 10 wins, becomes
		// startRating plus the ratio in percent; a 0.6 ratio gives 1347. ratingDelta below
		// includes this jump.
		if((this.rating < startRating) && (this.scoreRatio() > 0.5) && (this.wins > 10)) {
			this.rating = startRating + (int) (this.scoreRatio() * 100.0);
		}
		
		this.ratingDelta = this.rating - prevRating;
		return this.rating;
	}

	public long computeValue() {
		
		int value = 0;
		int rating = 0;
		int streak = Math.min(1000, 2 * this.streak);
		
		// Example: 10 wins, 3 losses, 2 draws and streak 4 give 30 + 8 + 2 - 3 = 37. Adding 15 / 5
		// = 3 and 2 * 10 = 20 gives 60.
		value = 3 * this.wins + streak + this.draws - this.losses;
		rating = value + this.totalGames() / 5;
		rating += 2 * Math.min(this.totalGames(), 10);
		// a tenth of the part above 7777 is added on top of the capped value
		int excess = (rating > 7777 ? rating - 7777 : 0) / 10;
		rating = Math.min(7777, Math.max(0, rating)) + excess;
		return Math.min(19999, rating);
		
	}
	
	public int totalGames() {
		return this.wins + this.losses + this.draws;
	}
	
	public float winRate() {
		float winRate = 0;

		// A player with no losses, or with no wins, gets 0 rather than a ratio.
		if((this.losses == 0) || (this.wins == 0)) {
			winRate = 0;
		} else {
			winRate = (float)this.wins / this.losses;
		}
		
		return winRate;
	}
	
	public float scoreRatio() {
		if(this.losses + this.wins + this.draws == 0)
			return 0;
		
		// Draws count as half a win: 6 wins, 2 draws and 2 losses give 7 / 10 = 0.7.
		return (this.wins + this.draws / 2f) / (this.losses + this.wins + this.draws);
	}
	
	@Override
	public String toString() {
		
		String repr = this.version + ";" + this.rating + ";" + this.total + ";" + this.wins + ";" + this.losses + ";" + this.draws + ";" + this.timestamp + ";" + this.name + ";" + "0" + ";" + this.note + ";" + this.bestStreak + ";" + this.streak + ";" + this.worstStreak + ";" + this.ranking + ";" + (this.active ? "1" : "0") + ";" + (this.flagged ? "1" : "0");		
		return repr;

	}

}
