/*
 * Start screen that shows two native ad banners, two server-supplied lists of recommended apps and
 * a fixed list of topics read from string arrays. onCreate binds views, loads the banners and an
 * interstitial, and registers the push token when none is saved. It then reloads ad settings and
 * the recommended list, or reuses the cached JSON when its saved date is not before today. Cache
 * dates are stored in dd-MMM-yyyy form and checked by isOutdated. The start button and Back both
 * try the interstitial first, and nextScreen tells the ad's close callback whether to open
 * HomeActivity or the recommended-apps dialog.
 */
package com.JalleRio.AdharIndia.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.JalleRio.AdharIndia.R;
import com.JalleRio.AdharIndia.exit.RecomendedAppsDialog;
import com.github.mylibrary.Notification.Push.FCMActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ApiClient;
import unnamed.PrefKeys;
import unnamed.AdSettingsLoader;
import unnamed.PrimaryInterstitialAd;
import unnamed.SecondaryInterstitialAd;
import unnamed.NativeAdManager;
import unnamed.PreferenceStore;
import unnamed.LetterTileAdapter;
import unnamed.RecommendedAppsAdapter;
import unnamed.RecommendedApp;
import unnamed.ConnectionHelper;
import unnamed.RequestFactory;
import unnamed.Priority;
import unnamed.RequestError;
import unnamed.ResponseListener;

public class FirstActivity extends FCMActivity {

    /**
     * Uses the same pattern as getCurrentDate. Both use the default locale, so a saved date parses
     * back only while that locale stays the same.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Parallel arrays loaded from resources; the same index in each describes the same topic.
     */
    private String[] details, urls, headings;
    private LetterTileAdapter staticAdapter;
    private LinearLayout startButton;
    private TextView privacyPolicyText, titleText, loadingText, loadingText1;
    private ImageView moreAppsButton, rateAppButton, shareAppButton;
    private ProgressBar historyLoader;
    private CardView newUpdateCard, trendingCard;
    private RecyclerView newUpdateRecycler, trendingRecycler, staticRecycler;
    private ScrollView mainScrollView;
    private LinearLayout scrollContainer, scrollContainer1;
    private String userType;

    /**
     * Holds whichever interstitial class userType selected. The click and Back handlers check its
     * type before casting it.
     */
    private Object interstitialAd;
    private NativeAdManager topBannerHelper;
    private NativeAdManager bottomBannerHelper;
    private String lastUpdateDate;

    private ArrayList<RecommendedApp> recommendedApps = new ArrayList<>();
    private RecommendedAppsAdapter newUpdateAdapter;
    private RecommendedAppsAdapter trendingAdapter;
    public String token;

    /**
     * 0 until a button is used, 2 after the start button and 1 after Back. It is read in the
     * interstitial close callbacks to pick the next screen.
     */
    private int nextScreen = 0;
    /**
     * A field rather than a local, so the retry limit holds across the recursive registerPushToken
     * calls.
     */
    private int retryCount = 0;

    /**
     * If "App_Version" is missing, the outer catch clears RECOMMENDED_DATE so the next start
     * fetches again, and neither card is filled. A malformed app entry throws inside the loop and
     * ends parsing there, but the apps already read are kept.
     */
    private void handleRecommendedResponse(JSONObject response) {
        try {
            PreferenceStore.put(AppConfig.APP_VERSION_KEY, response.getString("App_Version"));

            historyLoader.setVisibility(View.GONE);
            // Get the RecomendedApps JSONArray
            try {
                JSONArray appsArray = response.getJSONArray("RecomendedApps");

                // Extract data from each object
                for (int k = 0; k < appsArray.length(); k++) {
                    JSONObject appObject = appsArray.getJSONObject(k);
                    RecommendedApp recommendedApp = new RecommendedApp();
                    recommendedApp.setName(appObject.getString("name"));
                    recommendedApp.setDefaultImage(appObject.getString("icon"));
                    recommendedApp.setIcon2(appObject.getString("icon2"));
                    recommendedApp.setIcon3(appObject.getString("icon3"));
                    recommendedApp.setLink(appObject.getString("link"));
                    // The JSON "type" is stored as the subtitle and decides the card: "1" goes to
                    // new updates and "3" to trending, while any other value appears in neither
                    // card.
                    recommendedApp.setSubtitle(appObject.getString("type"));
                    recommendedApps.add(recommendedApp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<RecommendedApp> newUpdateApps = new ArrayList<>();
            ArrayList<RecommendedApp> trendingApps = new ArrayList<>();
            for (int ij = 0; ij < recommendedApps.size(); ij++) {
                if (recommendedApps.get(ij).getSubtitle().equals("1"))
                    newUpdateApps.add(recommendedApps.get(ij));
                else if (recommendedApps.get(ij).getSubtitle().equals("3"))
                    trendingApps.add(recommendedApps.get(ij));
            }
            // A group with no apps hides its whole card.
            if (newUpdateApps.isEmpty()) {
                newUpdateCard.setVisibility(View.GONE);
            } else {
                newUpdateCard.setVisibility(View.VISIBLE);
                newUpdateAdapter = new RecommendedAppsAdapter(this, newUpdateApps, 2, "1");
                newUpdateRecycler.setAdapter(newUpdateAdapter);

            }
            if (trendingApps.isEmpty()) {
                trendingCard.setVisibility(View.GONE);
            } else {
                trendingCard.setVisibility(View.VISIBLE);
                trendingAdapter = new RecommendedAppsAdapter(this, trendingApps, 4, "2");
                trendingRecycler.setAdapter(trendingAdapter);
            }

            if (!PreferenceStore.get(AppConfig.APP_VERSION_KEY, AppConfig.DEFAULT_APP_VERSION + "").isEmpty()) {
                // The versions are only parsed; the result is not used. A version that is not a
                // plain number, such as "1.2.3", is skipped.
                try {
                    Double.parseDouble(PreferenceStore.get(AppConfig.APP_VERSION_KEY, AppConfig.DEFAULT_APP_VERSION + ""));
                    Double.parseDouble("1.1");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


        } catch (JSONException e) {
            // Clearing the date makes the cache check in onCreate fail next time, which forces a
            // fresh fetch.
            PreferenceStore.put(PrefKeys.RECOMMENDED_DATE, "");
            e.printStackTrace();
        }
    }

    // Returns true when the given date lies before today or cannot be read
    private boolean isOutdated(String dateStr) {

        Date strDate = null;
        // MMM uses the default locale. A date that fails to parse, such as one saved under
        // another locale, counts as outdated.
        try {
            strDate = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        Date strCurrentDate = null;
        try {
            strCurrentDate = dateFormat.parse(getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the current date failed to parse, strCurrentDate is null and compareTo throws. That
        // exception is caught here and the method returns false.
        try {
            if (strDate.compareTo(strCurrentDate) < 0) {

                System.out.println("strCurrentDate is Greater than strDate");
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Must run after bindViews and setupBanners, because the handlers use the bound views and the
     * userType that setupBanners reads.
     */
    private void setClickListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the ad is shown, so the close callback knows to open HomeActivity.
                nextScreen = 2;
                // When the stored ad is not the class userType expects, the tap does nothing. When
                // the ad is not loaded yet, HomeActivity opens directly without an ad.
                if (userType.equals("0")) {
                    if (!(interstitialAd instanceof PrimaryInterstitialAd)) {
                        return;
                    }
                    PrimaryInterstitialAd ad = (PrimaryInterstitialAd) interstitialAd;
                    if (ad.isLoaded()) {
                        ad.show(FirstActivity.this);
                    } else {
                        startActivity(new Intent(FirstActivity.this, HomeActivity.class));
                    }
                } else {
                    if (!(interstitialAd instanceof SecondaryInterstitialAd)) {
                        return;
                    }
                    SecondaryInterstitialAd ad = (SecondaryInterstitialAd) interstitialAd;
                    if (ad.isLoaded()) {
                        ad.show(FirstActivity.this);
                    } else {
                        startActivity(new Intent(FirstActivity.this, HomeActivity.class));
                    }
                }

            }

        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy page needs a connection; when offline, only a toast is shown.
                if (!ConnectionHelper.isOnline(FirstActivity.this))
                    Toast.makeText(FirstActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();
                else {
                    Intent webview = new Intent(FirstActivity.this, PrivacyPolicyActivity.class);
                    startActivity(webview);
                }
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no app can handle the view intent, the exception is caught and the tap does
                // nothing.
                try {

                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            }
        });

        rateAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent("android.intent.action.SEND");
                in.setType("text/plain");
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                in.putExtra("android.intent.extra.SUBJECT", "Title Of The Post");
                // The shared text is the app's share string followed by the store page address
                // built from this package name.
                in.putExtra("android.intent.extra.TEXT", getString(R.string.share_text) + " \n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(in, "Share link!"));
            }
        });
    }

    /**
     * Reads USER_TYPE, defaulting to "0", and starts one native ad in each scroll container. When
     * an ad loads, its container turns white and its loading text hides. The interstitial that
     * matches userType is then loaded.
     */
    private void setupBanners() {
        AdSettingsLoader.load();
        userType = PreferenceStore.get(PrefKeys.USER_TYPE, "0");
        topBannerHelper = new NativeAdManager();
        topBannerHelper.loadAd(this, scrollContainer, "2");
        topBannerHelper.setListener(new NativeAdManager.NativeAdCallback() {
            @Override
            public void onAdLoaded2() {
                scrollContainer.setBackgroundColor(getResources().getColor(R.color.white));
                loadingText.setVisibility(View.GONE);
            }

            @Override
            public void onError2() {
            }

            @Override
            public void onAdClicked2() {
            }
        });

        bottomBannerHelper = new NativeAdManager();
        bottomBannerHelper.loadAd(this, scrollContainer1, "2");
        bottomBannerHelper.setListener(new NativeAdManager.NativeAdCallback() {
            @Override
            public void onAdLoaded2() {
                scrollContainer1.setBackgroundColor(getResources().getColor(R.color.white));
                loadingText1.setVisibility(View.GONE);
            }

            @Override
            public void onError2() {
            }

            @Override
            public void onAdClicked2() {
            }
        });
        if (userType.equals("0"))
            showPrimaryAd();
        else
            showSecondaryAd();
    }

    /**
     * Must run before anything else touches the views. It also scrolls the page to the top and
     * makes all three lists horizontal.
     */
    private void bindViews() {
        historyLoader = (ProgressBar) findViewById(R.id.progress_HistoryLoader);
        startButton = (LinearLayout) findViewById(R.id.btnstart_Recomended);
        privacyPolicyText = (TextView) findViewById(R.id.text_privacy_policy);
        titleText = (TextView) findViewById(R.id.text_title);
        moreAppsButton = (ImageView) findViewById(R.id.img_moreapp);
        rateAppButton = (ImageView) findViewById(R.id.img_rateapp);
        shareAppButton = (ImageView) findViewById(R.id.img_shareapp);
        scrollContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
        trendingCard = (CardView) findViewById(R.id.cardview_treading);
        newUpdateCard = (CardView) findViewById(R.id.cardview_new_update);
        loadingText = (TextView) findViewById(R.id.text_load);
        scrollContainer1 = (LinearLayout) findViewById(R.id.hscrollContainer1);
        loadingText1 = (TextView) findViewById(R.id.text_load1);
        mainScrollView = (ScrollView) findViewById(R.id.scrollView);
        mainScrollView.fullScroll(View.FOCUS_UP);
        mainScrollView.scrollTo(0, 0);
        trendingRecycler = (RecyclerView) findViewById(R.id.recycler_view_trading_app);
        staticRecycler = (RecyclerView) findViewById(R.id.recycler_view_static);
        newUpdateRecycler = (RecyclerView) findViewById(R.id.recycler_view_new_update_app);
        staticRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        newUpdateRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        trendingRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * Does nothing when offline, so the cards keep their layout state. On success, the raw JSON
     * and today's date are cached before parsing. On error, the date is cleared so the next start
     * tries again.
     */
    private void fetchRecommendedApps() {
        if (ConnectionHelper.isOnline(FirstActivity.this)) {
            historyLoader.setVisibility(View.VISIBLE);
            RequestFactory.createSecondary(ApiClient.getUrl("/recommended"))
                    .addParam(AppConfig.APP_ID_PARAM, "" + AppConfig.APP_ID)
                    .addParam(AppConfig.CODE_PARAM, "1234")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .enqueue(new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            historyLoader.setVisibility(View.GONE);
                            PreferenceStore.put(PrefKeys.RECOMMENDED_JSON, response.toString());
                            PreferenceStore.put(PrefKeys.RECOMMENDED_DATE, getCurrentDate());
                            handleRecommendedResponse(response);
                        }

                        @Override
                        public void onError(RequestError error) {
                            PreferenceStore.put(PrefKeys.RECOMMENDED_DATE, "");
                            Log.e("Error", error + "");
                            historyLoader.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Formats the current time with the same pattern dateFormat parses, so isOutdated and the
     * cache dates can be compared with it.
     */
    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        System.out.println("Current time => " + c.getTime());
        return formattedDate;
    }

    /**
     * Creates a new interstitial, stores it in interstitialAd and starts loading it. On close, it
     * loads a fresh ad for the next tap, then opens HomeActivity when nextScreen is 2 and the
     * recommended-apps dialog otherwise. Load failures are only logged, and the handlers open the
     * next screen directly whenever isLoaded reports false.
     */
    public void showPrimaryAd() {
        PrimaryInterstitialAd ad = new PrimaryInterstitialAd();
        interstitialAd = ad;
        ad.setListener(new PrimaryInterstitialAd.Listener() {
            @Override
            public void onClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                showPrimaryAd();
                if (nextScreen == 2)
                    startActivity(new Intent(FirstActivity.this, HomeActivity.class));
                else startActivity(new Intent(FirstActivity.this, RecomendedAppsDialog.class));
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
        ad.load(this);
    }

    /**
     * Same flow as showPrimaryAd, but for the secondary interstitial used when userType is not
     * "0".
     */
    public void showSecondaryAd() {
        SecondaryInterstitialAd ad = new SecondaryInterstitialAd();
        interstitialAd = ad;
        ad.setListener(new SecondaryInterstitialAd.Listener() {
            @Override
            public void onClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                showSecondaryAd();
                if (nextScreen == 2)
                    startActivity(new Intent(FirstActivity.this, HomeActivity.class));
                else startActivity(new Intent(FirstActivity.this, RecomendedAppsDialog.class));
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
        ad.load(this);
    }


    /**
     * The AsyncTask only starts the instance-id request. The success listener, registered without
     * an executor, is then called back on the main thread. When offline, a toast is shown and no
     * request is made.
     */
    public void registerPushToken() {
        boolean isConnected = isNetworkAvailable(getApplicationContext());
        if (isConnected) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult result) {
                            String token = result.getToken();
                            SharedPreferences preferenceManager = getSharedPreferences("GCM", Context.MODE_PRIVATE);
                            final SharedPreferences.Editor editor = preferenceManager.edit();
                            ApiClient apiClient = new ApiClient();
                            apiClient.setCallback(new ApiClient.Callback() {
                                // A failed send is retried up to three times.
                                @Override
                                public void onError(String data) {
                                    // The count is compared before it is incremented, so values 0,
                                    // 1 and 2 each trigger a retry and the fourth error stops.
                                    // That gives at most three extra attempts per activity
                                    // instance.
                                    if (retryCount++ < 3) registerPushToken();
                                }

                                @Override
                                public void onFailure(String data) {
                                    onError(data);
                                }

                                @Override
                                public void onSuccess(String data) {

                                }
                            });

                            // Without a token, a fixed value is sent and saved, so a later call
                            // finds it stored and replaces it with a real token.
                            if (token == null) {
                                ApiClient.sendToken(FirstActivity.this, "1234");
                                editor.putString(AppConfig.TOKEN_KEY, "1234");

                                editor.commit();
                            } else if (preferenceManager.getString(AppConfig.TOKEN_KEY, "").equals("1234") && token != null || preferenceManager.getString(AppConfig.TOKEN_KEY, "").equals("") && token != null) {
                                editor.putString(AppConfig.TOKEN_KEY, token);
                                editor.commit();
                                ApiClient.sendToken(FirstActivity.this, token);
                            }
                        }
                    });
                    return null;
                }
            }.execute();
        } else {
            Toast.makeText(getBaseContext(), "No Internet Available", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Back does not call super, so this screen never closes directly. A mismatched ad type
        // makes Back do nothing; otherwise the ad or the recommended-apps dialog opens, and
        // nextScreen 1 routes the ad's close callback to the dialog.
        nextScreen = 1;
        if (userType.equals("0")) {
            if (!(interstitialAd instanceof PrimaryInterstitialAd)) {
                return;
            }
            PrimaryInterstitialAd ad = (PrimaryInterstitialAd) interstitialAd;
            if (ad.isLoaded()) {
                ad.show(this);
            } else {
                startActivity(new Intent(this, RecomendedAppsDialog.class));
            }
        } else {
            if (!(interstitialAd instanceof SecondaryInterstitialAd)) {
                return;
            }
            SecondaryInterstitialAd ad = (SecondaryInterstitialAd) interstitialAd;
            if (ad.isLoaded()) {
                ad.show(this);
            } else {
                startActivity(new Intent(this, RecomendedAppsDialog.class));
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView so the layout is drawn fullscreen from
        // the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.first_activity);

        SharedPreferences preferenceManager = getSharedPreferences("GCM", Context.MODE_PRIVATE);

        bindViews();
        setupBanners();
        setClickListeners();

        // Registration runs only when nothing is stored under SAVED_TOKEN_KEY in the "GCM"
        // preferences.
        token = preferenceManager.getString(AppConfig.SAVED_TOKEN_KEY, "");
        if (token.equals("")) {
            registerPushToken();
        }


        lastUpdateDate = PreferenceStore.get(PrefKeys.LAST_UPDATE_DATE, "");

        String adId = PreferenceStore.get(PrefKeys.AD_ID, "");
        // Ad settings are reloaded when no date was saved, no ad id is stored, or the saved date
        // is before today.
        if (lastUpdateDate.equals("") || adId.equals("") || isOutdated(lastUpdateDate)) {
            AdSettingsLoader.load();
        }

        String recJSON = PreferenceStore.get(PrefKeys.RECOMMENDED_JSON, "");
        String recDate = PreferenceStore.get(PrefKeys.RECOMMENDED_DATE, "");
        // The cached JSON is reused only when both the JSON and its date are present and the date
        // is today or later; otherwise a network fetch runs.
        if (recDate.equals("") || recJSON.equals("") || isOutdated(recDate)) {
            fetchRecommendedApps();
        } else {
            try {
                JSONObject response = new JSONObject(recJSON);
                handleRecommendedResponse(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The three arrays must have the same length, because a click reads the same position from
        // each. A shorter array would throw IndexOutOfBoundsException on the click.
        headings = getResources().getStringArray(R.array.N_AadharEnrollArray);

        final ArrayList<String> stringArrayListHeading = new ArrayList<String>();

        for (String str : headings) {
            stringArrayListHeading.add(str);
        }

        details = getResources().getStringArray(R.array.D_AadharEnrollArray);
        final ArrayList<String> stringArrayListDetail = new ArrayList<String>();
        for (String str : details) {
            stringArrayListDetail.add(str);
        }

        urls = getResources().getStringArray(R.array.U_AadharEnrollArray);
        final ArrayList<String> stringArrayListU = new ArrayList<String>();
        for (String str : urls) {
            stringArrayListU.add(str);
        }

        // Shows the headings; a tap sends the URL, heading and detail at that position to
        // LatestUrlDetailActivity.
        staticAdapter = new LetterTileAdapter(this, stringArrayListHeading, new LetterTileAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent detailIntent = new Intent(FirstActivity.this, LatestUrlDetailActivity.class);
                detailIntent.putExtra("url", stringArrayListU.get(position));
                detailIntent.putExtra("Heading", stringArrayListHeading.get(position));
                detailIntent.putExtra("Detail", stringArrayListDetail.get(position));
                startActivity(detailIntent);
            }
        });
        staticRecycler.setAdapter(staticAdapter);
    }

}
