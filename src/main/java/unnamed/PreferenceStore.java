/*
 * Wraps one private preferences file of string settings behind static calls. init must run before
 * get or put, since both use the field it sets, and put writes asynchronously with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's string settings. The app's Application class hands it the context at start. */
public class PreferenceStore {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
