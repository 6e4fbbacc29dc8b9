/*
 * Helpers that pause the current thread or run a Callback later on the main looper.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Threads {

    public static void sleep(long ms) {
        try {
            // An interrupt only cuts the sleep short; no exception reaches the caller.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    // calls back on the main thread after ms, unless the activity is finishing by then
    public static void runDelayed(final Activity activity, long ms, final Callback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    // The callback always receives null as its value.
                    callback.call(null);
                }
            }
        }, ms);
    }

    public static void schedule(Activity activity, long ms, Callback callback) {
        runDelayed(activity, ms, callback);
    }
}
