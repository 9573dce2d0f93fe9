/*
 * Reads and writes int values by key in the app's default shared preferences.
 */
package suave.eidgreetings.helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values kept in the app's default shared preferences.
 */
public class User {

    public static int getInt(String key, int defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void setInt(String key, int value, Context context) {
        // apply writes to disk later, yet a getInt that follows in the same process already sees
        // the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
