/*
 * A Runnable that posts itself again: create only builds it, so the caller must run or post it
 * once to start. Every later step goes through a Handler on the main looper.
 */
package app.game.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.Callback;

/**
 * A timed ad task: once run, it calls onTick once a second until the delay has passed, then
 * afterAd. Either callback may be null.
 */
public class AdTaskHelper implements Runnable {
    int remainingMs;
    Callback onTick;
    Callback afterAd;

    // the context is not kept: the task runs on the main looper
    protected AdTaskHelper(Context context) {
    }

    public static Runnable create(Context context, BaseRepository state, int totalDelayMs, Callback onTick, Callback afterAd) {
        AdTaskHelper task = new AdTaskHelper(context);
        task.remainingMs = totalDelayMs;
        task.onTick = onTick;
        task.afterAd = afterAd;
        return task;
    }

    @Override
    public void run() {
        if (remainingMs > 0) {
            if (onTick != null) {
                onTick.call(null);
            }
            // Counts down in 1000 ms steps: 2500 ticks at 0, 1 and 2 s (2500, 1500, 500 are all
            // above 0), then calls afterAd at 3 s; a delay of 0 or less calls afterAd on the first
            // run.
            remainingMs -= 1000;
            new Handler(Looper.getMainLooper()).postDelayed(this, 1000);
        } else if (afterAd != null) {
            afterAd.call(null);
        }
    }
}
