/*
 * Holds PlayerStats for ids 1 to size and reads or writes them as ';'-separated lines in
 * PlayerStats.toString format.
 */
package app.checkers.game2;

import app.util.Duration;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class StatsTable {
	
	public static StatsTable parse(String text, int count) {
		StatsTable stats = new StatsTable(count);

		// Every id up to count first gets an empty entry, so toList finds one per id even when
		// text is empty or omits a player. Parsed lines then replace these entries by id.
		for(int i = 1; i <= count; i++) {
			stats.players.put(i, new PlayerStats(i));
		}

		if(StringUtils.isEmpty(text)) {
			return stats;
		}
		
		String[] lines = text.split(";");
		for(String line : lines) {
			String[] fields = line.split(" ");
			// The id is parsed outside the try, so a non-numeric id ends the whole parse with an
			// exception. A bad later field keeps the values read before it and sets minTime to
			// Long.MAX_VALUE.
			PlayerStats playerStats = new PlayerStats(Integer.parseInt(fields[0]));
			
			try {
				playerStats.rating = Integer.parseInt(fields[1]);
				playerStats.wins = Integer.parseInt(fields[2]);
				playerStats.losses = Integer.parseInt(fields[3]);
				playerStats.draws = Integer.parseInt(fields[4]);
				playerStats.totalTime = new Duration(Long.parseLong(fields[5]));
				playerStats.minTime = new Duration(Long.parseLong(fields[6]));
				if(fields.length >= 8) {
					playerStats.count = Integer.parseInt(fields[7]);
				} else {
					playerStats.count = 0;
				}
			} catch (Exception e) {
				playerStats.minTime = new Duration(Long.MAX_VALUE);
			}

			stats.players.put(playerStats.id, playerStats);
		}
		
		return stats;
	}
	
	public Map<Integer, PlayerStats> players = new Hashtable<Integer, PlayerStats>();
	public int size = 1;

	public StatsTable(int size) {
		this.size = size;
	}
	
	public List<PlayerStats> toList() {
		List<PlayerStats> list = new ArrayList<PlayerStats>();
		
		// Highest id first; ids above size are left out.
		for(int i = this.size; i > 0; i--) {
			list.add(this.players.get(i));
		}

		return list;
	}

	@Override
	public String toString() {

		String repr = "";
		int i = 0;
		// Hashtable order is unspecified, so lines need not come out in id order; parse keys
		// entries by id, so order does not matter there.
		for(PlayerStats player : this.players.values()) {
			repr += player.toString();
			i++;
			if(i < this.players.size()) {
				repr += ";";
			}
		}

		return repr;
	}
}
