// Stand-in for the SQLiteSimple library (not served by any registry): a small working replacement on Android's SQLite.
package garin.artemiy.sqlitesimple.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Answers from what it stored in its own preferences: each question is true once, then false.
 */
public class SimpleDatabaseUtil {
    private static final String PREFERENCES = "sqlite_simple";
    private static final String KEY_STARTED = "started";
    private static final String KEY_APP_VERSION = "app_version";

    public static boolean isFirstApplicationStart(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        boolean first = !preferences.getBoolean(KEY_STARTED, false);
        if (first) {
            preferences.edit().putBoolean(KEY_STARTED, true).commit();
        }
        return first;
    }

    public static boolean isFirstStartOnAppVersion(Context context, int appVersion) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        boolean first = preferences.getInt(KEY_APP_VERSION, Integer.MIN_VALUE) != appVersion;
        if (first) {
            preferences.edit().putInt(KEY_APP_VERSION, appVersion).commit();
        }
        return first;
    }
}
