/*
 * Stores one game record and offers static sums over a list of them: all rating changes, today's
 * changes, and today's count of one result. A null list counts as empty.
 */
package elmelio.ui.games;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * One finished game in the history: when, the result (1 win, 0 draw, -1 loss), the rating change,
 * the opponent and whether it was played online.
 */
public class SavedGameInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long Date;
    public int Result;
    public float ELO;
    public String Opponent;
    public boolean Online;

    public SavedGameInfo(long date, int result, float elo, String opponent, boolean online) {
        this.Date = date;
        this.Result = result;
        this.ELO = elo;
        this.Opponent = opponent;
        this.Online = online;
    }

    static boolean isToday(long date) {
        // Compares calendar year and day of year in the default time zone, so a game at 23:59
        // yesterday is not today, even a minute later.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static float getTodayAddedELO(List<SavedGameInfo> history) {
        float sum = 0;
        if (history != null) {
            for (SavedGameInfo info : history) {
                if (isToday(info.Date)) {
                    // Example: today's +12.5 and -4 with yesterday's +8 sum to 8.5.
                    sum += info.ELO;
                }
            }
        }
        return sum;
    }

    public static float getAddedELO(List<SavedGameInfo> history) {
        float sum = 0;
        if (history != null) {
            for (SavedGameInfo info : history) {
                sum += info.ELO;
            }
        }
        return sum;
    }

    /**
     * Pass 1, 0 or -1 to count today's wins, draws or losses.
     */
    public static int getTodayAddedGameResults(List<SavedGameInfo> history, int result) {
        int count = 0;
        if (history != null) {
            for (SavedGameInfo info : history) {
                if (isToday(info.Date) && info.Result == result) {
                    count++;
                }
            }
        }
        return count;
    }
}
