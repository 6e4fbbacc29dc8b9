package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.text.Localizer;

/**
 * Holds the app's repository for every screen. The first constructor in the repository chain
 * publishes itself in both statics; prefs, preferences and context are the one default
 * SharedPreferences.
 */
public abstract class AppHolder {
    public static AppHolder instance = null;
    public static AppHolder gameRepository = null;

    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPreferences context;
    public Activity activity;

    public AppHolder(Activity activity) {
        this.activity = activity;
        this.prefs = this.preferences = this.context = PreferenceManager.getDefaultSharedPreferences(activity);
        Localizer.context = activity.getApplicationContext();
        instance = gameRepository = this;
    }

    public int getAdClickCount() {
        return prefs.getInt("AdClickCountKey", 0);
    }
}
