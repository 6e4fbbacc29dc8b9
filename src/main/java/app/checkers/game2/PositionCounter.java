/*
 * Counts how many times each position has been seen, keyed by the board's code with a caller-given
 * suffix appended.
 */
package app.checkers.game2;

import java.util.Hashtable;
import java.util.Map;

public class PositionCounter {

	public Map<String, Integer> counts = new Hashtable<String, Integer>();

	public void increment(Board board, String suffix) {
		String key = board.code() + suffix;
		if(this.counts.containsKey(key)) {
			this.counts.put(key, this.counts.get(key) + 1);
		} else {
			this.counts.put(key, 1);
		}
	}

	public void decrement(Board board, String suffix) {
		String key = board.code() + suffix;
		if(this.counts.containsKey(key)) {
			// An unknown key stays absent, and a count that reaches zero keeps its entry.
			this.counts.put(key, this.counts.get(key) - 1);
		}
	}
	
}
