/*
 * Records achievements and leaderboard scores in memory for as long as the object lives, and
 * resolves string resources through the context it was built with. Achievements are a set, so
 * unlocking one twice keeps one entry.
 */
package app.net.protocol.online;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the games service's client: achievements and leaderboard scores are kept in this
 * process, each board keeping its best score.
 */
public class GamesClient {
    public final Context context;
    public final Set<String> achievements = new HashSet<>();
    public final Map<String, Long> scores = new HashMap<>();

    public GamesClient(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public void unlockAchievement(String id) {
        achievements.add(id);
    }

    public void submitScore(String boardId, long score) {
        Long best = scores.get(boardId);
        // A board's first score is stored as it is; a later one replaces it only when strictly
        // greater, e.g. 120 then 90 keeps 120.
        if (best == null || score > best) {
            scores.put(boardId, score);
        }
    }
}
