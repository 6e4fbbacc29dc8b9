/*
 * Keeps one player's win, loss and draw tallies, timing totals and a continuation count. toString
 * writes them as space-separated fields in the order StatsTable.parse reads them.
 */
package app.checkers.game2;

import app.util.Duration;

public class PlayerStats {

	public enum Result { Win, Lost, Draw }

	public int id = 0;
	public int rating = 0;
	public int wins = 0;
	public int losses = 0;
	public int draws = 0;
	public Duration totalTime = new Duration(0);
	public Duration minTime = new Duration(0);
	public int count = 0;
	
	public PlayerStats(int id) {
		this.id = id;
	}
	
	public void addResult(Result result, Duration time, boolean isContinuation) {

		switch (result) {
		case Win:
			this.wins++;
			break;
		case Lost:
			this.losses++;
			break;
		case Draw:
			this.draws++;
			break;
		default:
			break;
		}
		

		if(isContinuation) {
			this.count++;
		}
		
		// A zero time is not counted, and a minTime of 0 means no time yet. So times of 300 and
		// then 500 leave minTime at 300 and totalTime at 800.
		if(time.value != 0) {
			this.totalTime.value += time.value;

			if((this.minTime.value == 0) || (this.minTime.value > time.value))
				this.minTime.value = time.value;
				
		}
	}
	
	public String toString() {
		String repr = this.id + " " + this.rating + " " + this.wins + " " + this.losses + " " + this.draws + " " + this.totalTime.value + " " + this.minTime.value + " " + this.count;
		return repr;
	}

}
