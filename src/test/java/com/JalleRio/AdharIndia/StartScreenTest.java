/*
 * Robolectric tests of FirstActivity: the recommended-app lists fetched from StandInServer and
 * cached in PreferenceStore under RECOMMENDED_JSON and RECOMMENDED_DATE, the same-day cache, and
 * the bad-reply and failure paths that clear the date. They also check where taps lead: topic
 * detail and browser, home and exit screens, the privacy page, and the store and share intents.
 * The helpers startServed, list and tap are shared, and PushTest reuses TODAY. Tests that stop
 * StandInServer restart it in finally so later tests still get answers.
 */
package com.JalleRio.AdharIndia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.JalleRio.AdharIndia.activity.FirstActivity;
import com.JalleRio.AdharIndia.activity.HomeActivity;
import com.JalleRio.AdharIndia.activity.LatestUrlDetailActivity;
import com.JalleRio.AdharIndia.activity.PrivacyPolicyActivity;
import com.JalleRio.AdharIndia.exit.RecomendedAppsDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import acr.browser.lightning.activity.MainActivity;
import server.StandInServer;
import unnamed.Constants;
import unnamed.PrefKeys;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest extends AppTest {
    /**
     * Day, abbreviated month and year, formatted once when the class loads and in the default
     * locale; the tests compare it with RECOMMENDED_DATE and LAST_UPDATE_DATE.
     */
    static final String TODAY = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());

    static FirstActivity startServed() throws InterruptedException {
        FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The first test shows RECOMMENDED_DATE becomes today once a reply is stored, so this
        // waits for the served data and not just the screen.
        waitUntil(() -> !PreferenceStore.get(PrefKeys.RECOMMENDED_DATE, "").isEmpty());
        return screen;
    }

    static RecyclerView list(FirstActivity screen, int id) {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        // A RecyclerView makes no item views until laid out; the 2000 by 400 box lets tap() find
        // holders, where findViewHolderForAdapterPosition would otherwise return null.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 400);
        return list;
    }

    static Intent tap(FirstActivity screen, int listId, int position) {
        list(screen, listId).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Gives null if the click started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void startScreenShowsTopicsAndBothCardsOfServedApps() throws Exception {
        FirstActivity screen = startServed();
        // With the served data: five topics, two apps on the new-update card, one on trending, and
        // the date set to today.
        assertEquals(5, list(screen, R.id.recycler_view_static).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardview_new_update).getVisibility());
        assertEquals(2, list(screen, R.id.recycler_view_new_update_app).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardview_treading).getVisibility());
        assertEquals(1, list(screen, R.id.recycler_view_trading_app).getAdapter().getItemCount());
        assertEquals(TODAY, PreferenceStore.get(PrefKeys.RECOMMENDED_DATE, ""));
    }

    @Test
    public void sameDayStartUsesTheCacheAndAnEmptyGroupHidesItsCard() {
        // One cached app of type "1" with today's date means no fetch: the loader is GONE right
        // after setup with no wait, the app lands on the new-update card, and the empty trending
        // card is hidden.
        PreferenceStore.put(PrefKeys.RECOMMENDED_JSON, "{\"App_Version\":\"1.2.3\",\"RecomendedApps\":[{\"name\":\"Cached\",\"icon\":\"\",\"icon2\":\"\",\"icon3\":\"\",\"link\":\"https://example.com/c\",\"type\":\"1\"}]}");
        PreferenceStore.put(PrefKeys.RECOMMENDED_DATE, TODAY);
        FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.progress_HistoryLoader).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardview_new_update).getVisibility());
        assertEquals(1, list(screen, R.id.recycler_view_new_update_app).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.cardview_treading).getVisibility());
    }

    @Test
    public void replyWithoutAppVersionClearsTheCacheDate() {
        // A reply without App_Version drops the cached date; with "x" as the default, only a
        // stored empty value passes.
        PreferenceStore.put(PrefKeys.RECOMMENDED_JSON, "{\"RecomendedApps\":[]}");
        PreferenceStore.put(PrefKeys.RECOMMENDED_DATE, TODAY);
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertEquals("", PreferenceStore.get(PrefKeys.RECOMMENDED_DATE, "x"));
    }

    @Test
    public void serverDownLeavesCardsHiddenAndClearsTheDate() throws Exception {
        StandInServer.stop();
        try {
            // An old date makes the cache stale, so a fetch is tried against the stopped server;
            // on failure the date is cleared and the loader and both cards end GONE.
            PreferenceStore.put(PrefKeys.RECOMMENDED_DATE, "01-Jan-2020");
            FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
            waitUntil(() -> PreferenceStore.get(PrefKeys.RECOMMENDED_DATE, "").isEmpty());
            assertEquals(View.GONE, screen.findViewById(R.id.progress_HistoryLoader).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.cardview_new_update).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.cardview_treading).getVisibility());
        } finally {
            StandInServer.start();
        }
    }

    @Test
    public void topicTapOpensItsDetailAndTheBrowserOnItsUrl() {
        FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Topic 3 is the e-Aadhaar download item; its detail screen is built from the intent the
        // tap started.
        Intent detail = tap(screen, R.id.recycler_view_static, 3);
        LatestUrlDetailActivity detailScreen = Robolectric.buildActivity(LatestUrlDetailActivity.class, detail).setup().get();
        assertEquals("Download e-Aadhaar", detailScreen.getSupportActionBar().getTitle());
        detailScreen.findViewById(R.id.btn_site).performClick();
        // The browser takes its title and URL from PreferenceStore, so these checks show what the
        // detail screen stored before opening it.
        MainActivity browser = Robolectric.buildActivity(MainActivity.class, shadowOf(detailScreen).getNextStartedActivity()).setup().get();
        assertEquals("Download e-Aadhaar", browser.getTitle());
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://myaadhaar.uidai.gov.in/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void startGoesHomeAndBackGoesToTheExitScreen() throws Exception {
        FirstActivity screen = startServed();
        // Start opens HomeActivity; back then opens RecomendedAppsDialog instead of closing, which
        // lists four apps and finishes on its exit button.
        screen.findViewById(R.id.btnstart_Recomended).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onBackPressed();
        idle();
        Intent exit = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecomendedAppsDialog.class.getName(), exit.getComponent().getClassName());
        RecomendedAppsDialog exitScreen = Robolectric.buildActivity(RecomendedAppsDialog.class, exit).setup().get();
        assertEquals(4, ((RecyclerView) exitScreen.findViewById(R.id.recycler_view_recommended)).getAdapter().getItemCount());
        exitScreen.findViewById(R.id.btn_exit).performClick();
        assertTrue(exitScreen.isFinishing());
    }

    @Test
    public void privacyLinkShowsToastOfflineAndOpensThePageOnline() {
        FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // setNetwork returns the previous network info so it can be restored for the online click.
        NetworkInfo network = setNetwork(null);
        screen.findViewById(R.id.text_privacy_policy).performClick();
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        // Offline, the click only shows a toast and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        setNetwork(network);
        screen.findViewById(R.id.text_privacy_policy).performClick();
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(Constants.siteUrl, shadowOf((WebView) privacy.findViewById(R.id.webView_BookingTab)).getLastLoadedUrl());
    }

    @Test
    public void moreAppsRateAndShareSendTheirIntents() {
        FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        screen.findViewById(R.id.img_moreapp).performClick();
        // More apps opens the developer's store page and rate opens this app's store page, each
        // checked by its intent's data string.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.img_rateapp).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.JalleRio.AdharIndia", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.img_shareapp).performClick();
        // Share goes through a chooser, so the ACTION_SEND intent sits in its EXTRA_INTENT; the
        // text begins with share_text and may go on after it.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(screen.getString(R.string.share_text)));
    }

    @Test
    public void recommendedTileOpensItsLink() throws Exception {
        // Trending holds one served app, so position 0 is that app, and the tap opens its store
        // link with ACTION_VIEW.
        Intent open = tap(startServed(), R.id.recycler_view_trading_app, 0);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pfbalance", open.getDataString());
    }
}
