/*
 * Shows a heading and scrollable detail text taken from the launching intent, with a native ad
 * loaded into a container below. The button opens MainActivity for the entry's url. The url and
 * heading are not put in that intent; they are written to PreferenceStore under DETAIL_URL_KEY and
 * DETAIL_HEADING_KEY just before the start.
 */
package com.JalleRio.AdharIndia.activity;

import acr.browser.lightning.activity.MainActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JalleRio.AdharIndia.R;

import unnamed.BaseActivity;
import unnamed.PrefKeys;
import unnamed.NativeAdManager;
import unnamed.PreferenceStore;

public class LatestUrlDetailActivity extends BaseActivity {

    private NativeAdManager adLoader;

    private Toolbar toolbar;
    private TextView detailText;
    private Button siteButton;

    private LinearLayout scrollContainer;
    private TextView loadingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_url_detail);

        detailText = (TextView) findViewById(R.id.text_detail);
        siteButton = (Button) findViewById(R.id.btn_site);

        // The intent must carry extras; getExtras returns null when it has none, and the next line
        // would then throw.
        final Bundle extras = getIntent().getExtras();
        String detail = extras.getString("Detail");
        final String heading = extras.getString("Heading");

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Concatenating with "" turns a missing heading into the text "null" rather than failing.
        getSupportActionBar().setTitle("" + heading);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        detailText.setMovementMethod(new ScrollingMovementMethod());
        detailText.setText(detail);

        scrollContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
        loadingText = (TextView) findViewById(R.id.text_load);

        adLoader = new NativeAdManager();
        // The "2" argument is passed through to NativeAdManager as given.
        adLoader.loadAd(this, scrollContainer, "2");

        adLoader.setListener(new NativeAdManager.NativeAdCallback() {
            @Override
            public void onError2() {
            }

            // Only a successful load changes the view: a white background and the loading text
            // removed. Errors and clicks change nothing, so on error the loading text stays.
            @Override
            public void onAdLoaded2() {
                scrollContainer.setBackgroundColor(getResources().getColor(R.color.white));
                loadingText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked2() {
            }

        });

        siteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The url is read from the captured extras at click time, not in onCreate.
                String url = extras.getString("url");

                Intent intent = new Intent(LatestUrlDetailActivity.this, MainActivity.class);
                // Both values are written before startActivity, so they are already in
                // PreferenceStore when MainActivity starts.
                PreferenceStore.put(PrefKeys.DETAIL_URL_KEY, url);
                PreferenceStore.put(PrefKeys.DETAIL_HEADING_KEY, heading);
                startActivity(intent);
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
