package lib.android.content.prefs;

import android.content.SharedPreferences;

public class TextUtils {

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
