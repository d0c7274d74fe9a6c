/*
 * Builds the list of recommended apps from the JSON string kept in PreferenceStore under
 * RECOMMENDED_JSON, and shows it as letter tiles through RecommendedAppsAdapter. The string must
 * be an object whose RecomendedApps array holds entries with name and link.
 */
package com.JalleRio.AdharIndia.exit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.JalleRio.AdharIndia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.PrefKeys;
import unnamed.PreferenceStore;
import unnamed.RecommendedApp;
import unnamed.RecommendedAppsAdapter;

/** The recommended apps from the list the start screen cached. */
public class RecommandedAppsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommended_apps);

        ArrayList<RecommendedApp> apps = new ArrayList<>();
        try {
            // If the stored string is missing or malformed, parsing throws, the catch logs it and
            // the screen still shows, with an empty list.
            JSONArray cached = new JSONObject(PreferenceStore.get(PrefKeys.RECOMMENDED_JSON, "")).getJSONArray("RecomendedApps");
            // An entry without name or link throws mid-loop, so the apps added before it are kept
            // and the ones after it are dropped.
            for (int i = 0; i < cached.length(); i++) {
                RecommendedApp app = new RecommendedApp();
                app.setName(cached.getJSONObject(i).getString("name"));
                app.setLink(cached.getJSONObject(i).getString("link"));
                apps.add(app);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_view_recommended);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new RecommendedAppsAdapter(this, apps, 1, "1"));
    }
}
