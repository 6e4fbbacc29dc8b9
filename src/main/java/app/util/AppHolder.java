/*
 * Constructing any subclass installs it as the app-wide holder: both statics point at the newest
 * instance, and Localizer receives the application context, so strings resolve without an
 * activity.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.text.Localizer;

/**
 * Holds the app's repository for every screen. The first constructor in the repository chain
 * publishes itself in both statics; prefs and preferences are the one default SharedPreferences.
 */
public abstract class AppHolder {
    public static AppHolder instance = null;
    public static AppHolder gameRepository = null;

    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public Activity activity;

    public AppHolder(Activity activity) {
        this.activity = activity;
        this.prefs = this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The application context is stored rather than the activity, so Localizer does not depend
        // on this activity staying alive.
        Localizer.context = activity.getApplicationContext();
        instance = gameRepository = this;
    }

    public int getAdClickCount() {
        // A missing key reads as 0.
        return prefs.getInt("AdClickCountKey", 0);
    }
}
