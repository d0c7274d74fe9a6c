/*
 * Shows an expandable list of categories and their items, built from a JSON reply that is cached
 * in PreferenceStore together with the day it was fetched. onCreate makes the start choice. With
 * no number saved under AppConfig.SAVED_TOKEN_KEY, it first gets an instance-ID token and sends it
 * through ApiClient, whose success callback goes on to loadCachedOrFetch; otherwise it calls
 * loadCachedOrFetch directly. loadCachedOrFetch parses the cache when its day is not before today,
 * and otherwise fetchAdharData asks the server, stores the reply and its day, then parses it. A
 * parse failure wipes the cache and reruns the start choice, and the stored ad mode picks which
 * banner and interstitial load.
 */
package com.JalleRio.AdharIndia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.JalleRio.AdharIndia.R;
import com.JalleRio.AdharIndia.exit.RecommandedAppsActivity;
import com.github.mylibrary.Notification.Push.FCMActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import net.bohush.geometricprogressview.GeometricProgressView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ApiClient;
import unnamed.FigureType;
import unnamed.BaseActivity;
import unnamed.PrefKeys;
import unnamed.PrimaryInterstitialAd;
import unnamed.BannerAdManager;
import unnamed.SecondaryInterstitialAd;
import unnamed.PreferenceStore;
import unnamed.NavigationAdapter;
import unnamed.ConnectionHelper;
import unnamed.AppCategory;
import unnamed.AppItem;
import unnamed.RequestFactory;
import unnamed.Priority;
import unnamed.RequestError;
import unnamed.ResponseListener;

public class HomeActivity extends BaseActivity {
    /**
     * Gets a new NavigationAdapter each time parseCategories gets through every category without a
     * JSON error.
     */
    private ExpandableListView categoryList;
    /**
     * Refilled by parseCategories and handed to the adapter; it is cleared at the start of each
     * parse.
     */
    private ArrayList<AppCategory> categories = new ArrayList<>();
    /**
     * The private "GCM" preferences, opened in onCreate; read for the saved number, and also the
     * file where registerPushToken keeps the token.
     */
    SharedPreferences preferences;
    /**
     * Sent as the AppConfig.NUMBER_KEY header in fetchAdharData. An empty value routes the start
     * choice through registerPushToken.
     */
    String savedAdharNumber;
    private Toolbar toolbar;
    private LinearLayout adContainer;
    private BannerAdManager adManager;
    /**
     * Read once in onCreate; after that the runtime type of interstitialAd carries the choice to
     * the offer click.
     */
    private String adMode;
    /**
     * Holds whichever interstitial was created last, typed Object so the offer click can test its
     * kind with instanceof. A fresh instance replaces it each time an ad closes.
     */
    private Object interstitialAd;
    NavigationAdapter categoryAdapter;
    /**
     * Used both to write the cache stamp and to read it back, so the two always agree; because it
     * keeps only the day, a cache goes stale at midnight, not a full day after the fetch.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    private RelativeLayout contentLayout;
    /**
     * Shared by the parse-failure rerun and the token-send retry, and only ever incremented here.
     * Each path retries only when the value before its increment is below 3, so the two paths
     * together allow three retries in all.
     */
    private int retryCount = 0;
    private GeometricProgressView progressView;
    /**
     * Added to rand.nextInt(3) on the offer click, so that the result is 1 to 3: one of the three
     * cases.
     */
    static int offerBase = 1;
    /**
     * Bound given to nextInt, which then yields 0, 1 or 2; adding offerBase gives 1, 2 or 3,
     * matching the three switch cases. A value with no case does nothing.
     */
    static int offerCount = 3;
    //
    // Parse categories from JSON response
    //
    private void parseCategories(JSONObject response) {
        // The categories field is cleared first, so a rerun does not repeat entries. A missing key
        // or a non-array "Categories" or "sub" throws into the catch below.
        try {
            categories.clear();

            // Expected shape: responseData.Categories is an array of objects with id, key, image
            // and a sub array whose entries carry subid, key, value and image. Every field is read
            // as required, so one missing key stops the whole parse.
            JSONObject responseData = response.getJSONObject("responseData");

            JSONArray categoriesJson = responseData.getJSONArray("Categories");

            for (int i = 0; i < categoriesJson.length(); i++) {

                JSONObject categoryJson = categoriesJson.getJSONObject(i);

                AppCategory category = new AppCategory();

                category.setId(Integer.parseInt(categoryJson.getString("id")));
                category.setKey(categoryJson.getString("key"));
                category.setImage(categoryJson.getString("image"));

                JSONArray subcategoryJson = categoryJson.getJSONArray("sub");

                ArrayList<AppItem> subcategories = new ArrayList<>();
                for (int j = 0; j < subcategoryJson.length(); j++) {
                    JSONObject subJson = subcategoryJson.getJSONObject(j);

                    AppItem item = new AppItem();

                    item.setSubId(subJson.getString("subid"));
                    item.setKey(subJson.getString("key"));
                    item.setValue(subJson.getString("value"));
                    item.setImage(subJson.getString("image"));

                    subcategories.add(item);
                }

                category.setSubItems(subcategories);
                categories.add(category);
            }

            // Hides the progress figure. fetchAdharData already does this, but the cache path from
            // loadCachedOrFetch reaches here without it.
            showContent();

            // A new adapter is built on each successful parse over the list just refilled, instead
            // of updating an old one.
            categoryAdapter = new NavigationAdapter(this, categories, categoryList);
            categoryList.setAdapter(categoryAdapter);

        } catch (JSONException e) {

            // Wiping both keys makes the next loadCachedOrFetch see an empty stamp and go to the
            // server, instead of parsing the same bad cache again.
            PreferenceStore.put(PrefKeys.LAST_FETCH_KEY, "");
            PreferenceStore.put(PrefKeys.CACHED_DATA_KEY, "");

            // Reruns the startup choice from onCreate, up to three times: register first when no
            // number is saved, otherwise load.
            if (retryCount++ >= 3) return;
            savedAdharNumber = preferences.getString(AppConfig.SAVED_TOKEN_KEY, "");
            if (savedAdharNumber.equals("")) {
                registerPushToken();
            } else {
                loadCachedOrFetch();
            }

        }
    }

    //
    // Fetch adhar data from server
    //
    private void fetchAdharData() {
        // When offline nothing happens: no progress, no message, and the list stays as it was.
        if (ConnectionHelper.isOnline(this)) {

            showProgress();

            // The app id goes as a request parameter and the saved number as a header; the reply
            // arrives in the listener below.
            RequestFactory.createSecondary(ApiClient.getUrl("/getadhaar"))
                    .addParam(AppConfig.APP_ID_PARAM, "" + AppConfig.APP_ID)
                    .addHeader(AppConfig.NUMBER_KEY, savedAdharNumber)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .enqueue(new ResponseListener() {

                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("response", "" + response);

                            showContent();

                            // The raw reply and today's stamp are stored before parsing, so a
                            // reply that fails to parse is first written and then wiped by the
                            // catch in parseCategories.
                            PreferenceStore.put(PrefKeys.CACHED_DATA_KEY, response.toString());
                            PreferenceStore.put(PrefKeys.LAST_FETCH_KEY, getCurrentDate());

                            parseCategories(response);
                        }

                        @Override
                        public void onError(RequestError error) {
                            showContent();
                            // Clearing the stamp alone is enough to force a new fetch next time,
                            // because loadCachedOrFetch needs both keys to be non-empty.
                            PreferenceStore.put(PrefKeys.LAST_FETCH_KEY, "");
                        }
                    });
        }
    }

    //
    // Check if cached data is expired
    //
    private boolean isExpired(String savedDate) {
        // Returns true only when the saved day is strictly before today or cannot be read. The
        // same day or a later day gives false.
        Date date = null;
        Date strCurrentDate = null;

        try {
            date = dateFormat.parse(savedDate);
        } catch (ParseException e1) {
            // A saved date that cannot be read, such as one saved under another locale, counts as
            // expired.
            e1.printStackTrace();
            return true;
        }

        try {
            // Today is formatted and then parsed back, so both sides lose their time of day and
            // compare as the start of their day.
            strCurrentDate = dateFormat.parse(getCurrentDate());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        try {
            // If today's date failed to parse, strCurrentDate is null. The exception is caught and
            // the method returns false.
            if (date.compareTo(strCurrentDate) < 0) {
                System.out.println("strCurrentDate is Greater than strDate");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //
    // Get current date
    //
    private String getCurrentDate() {
        // Formats the device's current local day with the shared pattern; the same string is
        // stored as the cache stamp and parsed back in isExpired.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        return dateFormat.format(c.getTime());
    }

    //
    // Show progress dialog
    //
    private void showProgress() {
        // The kite figure is set only while the view is hidden, so a call while it is already
        // showing keeps its current figure.
        if (progressView.getVisibility() == View.GONE) {
            progressView.setType(FigureType.KITE);
        }
        progressView.setNumberOfAngles(12);
        progressView.setColor(Color.parseColor("#F44336"));
        progressView.setDuration(1000);
        progressView.setFigurePadding(getResources().getDimensionPixelOffset(R.dimen.figure_padding));

        // Progress and content are shown one at a time: this hides the content, and showContent
        // reverses both.
        progressView.setVisibility(View.VISIBLE);
        progressView.setClickable(false);
        contentLayout.setVisibility(View.GONE);
    }

    //
    // Show main content
    //
    public void showContent() {
        progressView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    //
    // Load cached data or fetch if necessary
    //
    public void loadCachedOrFetch() {

        String cachedData = PreferenceStore.get(PrefKeys.CACHED_DATA_KEY, "");
        String savedDate = PreferenceStore.get(PrefKeys.LAST_FETCH_KEY, "");

        // All three must hold to use the cache: a stamp, cached text, and a stamp not before
        // today. Any empty key or an old day sends the call to the server.
        if (!savedDate.equals("") && !cachedData.equals("") && !isExpired(savedDate)) {
            try {
                // Text that is not valid JSON at all is only logged here, and no fetch follows.
                // Valid JSON of the wrong shape goes through the wipe and retry in
                // parseCategories.
                parseCategories(new JSONObject(cachedData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fetchAdharData();
        }

    }

    //
    // Register push notification token
    //
    public void registerPushToken() {
        // Progress is shown first; showContent, reached later through loadCachedOrFetch, is what
        // hides it again.
        showProgress();
        if (FCMActivity.isNetworkAvailable(getApplicationContext())) {
            // doInBackground only attaches the success listener and returns null at once;
            // onSuccess runs later, when the instance-ID task completes.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {

                            String registrationId = instanceIdResult.getToken();
                            final SharedPreferences pref = getSharedPreferences("GCM", MODE_PRIVATE);

                            final SharedPreferences.Editor editor = pref.edit();

                            ApiClient apiClient = new ApiClient();
                            apiClient.setCallback(new ApiClient.Callback() {
                                @Override
                                public void onSuccess(String pushToken) {
                                    // A confirmed send goes on the same way as the start choice
                                    // does when a number is already saved.
                                    loadCachedOrFetch();
                                }

                                @Override
                                public void onError(String error) {
                                    // A failed send is retried up to three times.
                                    if (retryCount++ < 3) registerPushToken();
                                }

                                @Override
                                public void onFailure(String error) {
                                    // Failure is treated exactly like an error, so both count
                                    // against the shared retry limit.
                                    onError(error);
                                }
                            });

                            // With no token, the fixed placeholder is sent through ApiClient
                            // and stored in the "GCM" preferences.
                            if (registrationId == null) {
                                ApiClient.sendToken(HomeActivity.this, "1234");
                                editor.putString(AppConfig.TOKEN_KEY, "1234");
                                editor.commit();

                            } else if ((pref.getString(AppConfig.TOKEN_KEY, "").equals("1234") && registrationId != null) || (pref.getString(AppConfig.TOKEN_KEY, "").equals("") && registrationId != null)) {
                                // The token is committed before it is sent, so a later call sees
                                // it as already stored.
                                editor.putString(AppConfig.TOKEN_KEY, registrationId);
                                editor.commit();
                                ApiClient.sendToken(HomeActivity.this, registrationId);
                            }

                        }
                    });
                    return null;
                }
            }.execute();
        } else {
            // Without a network a short message is shown and the activity finishes.
            Toast.makeText(getBaseContext(), "No Internet Available", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    //
    // Load primary interstitial ad
    //
    public void loadInterstitialAd() {

        // Each call builds a fresh ad and stores it in interstitialAd, replacing any earlier one,
        // so the offer click sees the latest instance.
        PrimaryInterstitialAd interstitial = new PrimaryInterstitialAd();

        interstitialAd = interstitial;
        interstitial.setListener(new PrimaryInterstitialAd.Listener() {

            @Override
            public void onClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                // Reloading on close keeps a new ad ready for the next offer click. A failed load
                // is only logged and is not retried.
                loadInterstitialAd();
            }

            @Override
            public void onFailed() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });

        interstitial.load(this);
    }

    //
    // Load secondary interstitial ad
    //
    public void loadSecondaryInterstitialAd() {

        // Same pattern as loadInterstitialAd, for the other ad type; onCreate calls only one of
        // the two, chosen by adMode.
        SecondaryInterstitialAd interstitial = new SecondaryInterstitialAd();

        interstitialAd = interstitial;
        interstitial.setListener(new SecondaryInterstitialAd.Listener() {

            @Override
            public void onClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                // Reloads after each close; failures are only logged.
                loadSecondaryInterstitialAd();
            }

            @Override
            public void onFailed() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }
        });

        interstitial.load(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.aadhar_card_activity);

        progressView = (GeometricProgressView) findViewById(R.id.progressView);

        preferences = getSharedPreferences("GCM", MODE_PRIVATE);


        //Ad logic
        adMode = PreferenceStore.get(PrefKeys.AD_MODE_KEY, "0");

        adContainer = (LinearLayout) findViewById(R.id.adView);

        adManager = new BannerAdManager();
        // Mode "0", also the default when nothing is stored, pairs the secondary banner with the
        // primary interstitial. Any other value pairs the primary banner with the secondary
        // interstitial.
        if (adMode.equals("0")) {
            adManager.loadSecondaryBanner(this, adContainer);
            loadInterstitialAd();
        } else {
            adManager.loadBanner(this, adContainer);
            loadSecondaryInterstitialAd();
        }

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("AadharIndia");
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // contentLayout and categoryList must be bound before the start choice below, since both
        // paths reach showProgress, showContent or parseCategories.
        contentLayout = (RelativeLayout) findViewById(R.id.relative);

        categoryList = (ExpandableListView) findViewById(R.id.lvExp);

        // The same choice that parseCategories reruns after a failure.
        savedAdharNumber = preferences.getString(AppConfig.SAVED_TOKEN_KEY, "");
        if (savedAdharNumber.equals("")) {
            registerPushToken();
        } else {
            loadCachedOrFetch();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem offerIcon = menu.findItem(R.id.gift);
        // The gift item uses a custom action view. If there is none, no icon or click handling is
        // set up, and the menu is still shown.
        ImageView iv = (ImageView) offerIcon.getActionView();
        if (iv != null) {
            Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            iv.setImageResource(R.drawable.offers);
            iv.startAnimation(bounce);
            iv.setPadding(0, 0, 30, 0);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new Random is made on each click, and each of the three actions has an
                    // equal chance.
                    Random rand = new Random();
                    Intent inte;
                    int offerMode = offerBase + rand.nextInt(offerCount);
                    switch (offerMode) {
                        case 1:
                            inte = new Intent(getApplicationContext(), RecommandedAppsActivity.class);
                            startActivity(inte);
                            break;
                        case 2:
                            inte = new Intent(getApplicationContext(), OfferWebViewActivity.class);
                            startActivity(inte);
                            break;
                        case 3:
                            // The interstitial of the ad mode is shown only if it has finished
                            // loading. Otherwise the click has no effect.
                            if (interstitialAd instanceof PrimaryInterstitialAd) {
                                PrimaryInterstitialAd interstitial = (PrimaryInterstitialAd) interstitialAd;
                                if (interstitial.isLoaded()) {
                                    interstitial.show(HomeActivity.this);
                                }
                            } else if (interstitialAd instanceof SecondaryInterstitialAd) {
                                SecondaryInterstitialAd interstitial = (SecondaryInterstitialAd) interstitialAd;
                                if (interstitial.isLoaded()) {
                                    interstitial.show(HomeActivity.this);
                                }
                            }
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, just finishes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
