/*
 * Resolves string resources through a static context and returns "" until one is set.
 */
package app.util.text;

import android.content.Context;

/** Strings for code that has no context at hand; AppHolder sets the context. */
public class Localizer {
    public static Context context = null;

    public static String get(int resId) {
        return context == null ? "" : context.getString(resId);
    }
}
