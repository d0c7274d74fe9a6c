/*
 * Posts the app id to the adsettings path and returns at once. The listener later runs on the main
 * thread, copies the ad id, user type and ad mode strings from the JSON answer into
 * PreferenceStore, and then stores today's date.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Fetches the ad settings and keeps them in PreferenceStore with today's date. */
public class AdSettingsLoader {

    public static void load() {
        RequestFactory.createSecondary(ApiClient.getUrl("/adsettings"))
                .addParam(AppConfig.APP_ID_PARAM, "" + AppConfig.APP_ID)
                .build()
                .enqueue(new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws on the first missing key. The keys before it stay
                            // saved, later ones are not, and the date is not stored.
                            for (String key : new String[]{PrefKeys.AD_ID, PrefKeys.USER_TYPE, PrefKeys.AD_MODE_KEY}) {
                                PreferenceStore.put(key, response.getString(key));
                            }
                            // The form FirstActivity.isOutdated parses.
                            PreferenceStore.put(PrefKeys.LAST_UPDATE_DATE, new SimpleDateFormat("dd-MMM-yyyy").format(new Date()));
                        } catch (JSONException e) {
                            Log.e("AdSettingsLoader", "" + e);
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        // Errors are only logged; the stored settings and the stored date are left
                        // as they were.
                        Log.e("AdSettingsLoader", "" + error);
                    }
                });
    }
}
