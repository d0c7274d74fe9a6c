/*
 * Drives HomeActivity and OfferWebViewActivity under Robolectric against the local server. The
 * tests check category loading, the same-day cache, clearing of a bad cache, a limit on
 * refetching, the gift icon's random targets, and the offers page's offline retry and link
 * handoff.
 */
package com.JalleRio.AdharIndia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.JalleRio.AdharIndia.activity.HomeActivity;
import com.JalleRio.AdharIndia.activity.OfferWebViewActivity;
import com.JalleRio.AdharIndia.exit.RecommandedAppsActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {

    static HomeActivity startHome() {
        // Stores a token number in the "GCM" preferences with commit, so it is written before the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("GCM", Context.MODE_PRIVATE).edit()
                .putString(AppConfig.SAVED_TOKEN_KEY, "7").commit();
        // setup runs create, start and resume, so requests begun there are already in flight when
        // it returns.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static ExpandableListView categories(HomeActivity home) {
        return (ExpandableListView) home.findViewById(R.id.lvExp);
    }

    @Test
    public void homeShowsServedCategoriesAndTheirSubItems() throws Exception {
        HomeActivity home = startHome();
        ExpandableListView list = categories(home);
        // Waits, running the looper, until an adapter is set, because the categories come from a
        // reply posted to the main thread.
        waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // Three group rows plus the first group's two children give 5 rows in the flat adapter.
        assertEquals(5, list.getAdapter().getCount());
        // Flat position 2 is the first group's second child (0 is the group, 1 its first child);
        // its value line is read.
        TextView child = (TextView) list.getAdapter().getView(2, null, list).findViewById(android.R.id.text2);
        assertEquals("A first enrolment is free", child.getText().toString());
        // A successful fetch stores today's date, in the same form StartScreenTest.TODAY holds.
        assertEquals(StartScreenTest.TODAY, PreferenceStore.get(PrefKeys.LAST_FETCH_KEY, ""));
    }

    @Test
    public void secondOpenTheSameDayReadsTheCache() {
        // The cached JSON has one category, so a count of 1, not the server's three, shows that
        // the cache was used.
        PreferenceStore.put(PrefKeys.CACHED_DATA_KEY, "{\"responseData\":{\"Categories\":[{\"id\":\"9\",\"key\":\"Cached\",\"image\":\"\",\"sub\":[]}]}}");
        PreferenceStore.put(PrefKeys.LAST_FETCH_KEY, StartScreenTest.TODAY);
        HomeActivity home = startHome();
        // Asserted without waiting, since this path must set the adapter during setup.
        assertEquals(1, categories(home).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void replyWithoutResponseDataBlanksBothCacheKeys() {
        // A cached object without responseData, with the network off so no fetch can replace it.
        PreferenceStore.put(PrefKeys.CACHED_DATA_KEY, "{\"Categories\":[]}");
        PreferenceStore.put(PrefKeys.LAST_FETCH_KEY, StartScreenTest.TODAY);
        setNetwork(null);
        startHome();
        // The default "x" tells a stored empty string apart from a missing key.
        assertEquals("", PreferenceStore.get(PrefKeys.CACHED_DATA_KEY, "x"));
        assertEquals("", PreferenceStore.get(PrefKeys.LAST_FETCH_KEY, "x"));
    }

    @Test
    public void replyThatStillFailsToParseIsFetchedThreeTimesMoreAtMost() throws Exception {
        Map<String, Integer> hits = new ConcurrentHashMap<>();
        // Every path answers 200 with an empty object, which parses as JSON but lacks the data the
        // screen reads.
        HttpServer server = answerAll(200, "{}", hits);
        try {
            HomeActivity home = startHome();
            // Four hits are the first fetch plus three retries.
            waitUntil(() -> hits.getOrDefault("/getadhaar", 0) >= 4);
            // Leaves time for any extra fetch to arrive before the count is checked exactly.
            pause(500);
            assertEquals(4, (int) hits.get("/getadhaar"));
            // After the last failed attempt, the progress view must be hidden.
            assertEquals(View.GONE, home.findViewById(R.id.progressView).getVisibility());
        } finally {
            server.stop(0);
            // Restores the usual server for later tests, since answerAll stopped it.
            StandInServer.start();
        }
    }

    @Test
    public void giftIconOpensRecommendedAppsOffersOrTheInterstitial() {
        HomeActivity home = startHome();
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.tool_bar);
        Set<String> seen = new HashSet<>();
        // The pick is random: click until each target has come up.
        for (int i = 0; i < 100 && seen.size() < 3; i++) {
            // The gift item uses an action view, so the click goes to that view and not through
            // menu item selection.
            toolbar.getMenu().findItem(R.id.gift).getActionView().performClick();
            idle();
            // getNextStartedActivity removes the intent from the queue, so each started activity
            // is seen once.
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) seen.add(next.getComponent().getClassName());
            // The interstitial starts no activity, so its log line under tag "TAG" is the sign
            // that it came up.
            if (ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("Interstitial ad Open."))) seen.add("interstitial");
        }
        assertTrue(seen.toString(), seen.contains(RecommandedAppsActivity.class.getName()));
        assertTrue(seen.toString(), seen.contains(OfferWebViewActivity.class.getName()));
        assertTrue(seen.toString(), seen.contains("interstitial"));
    }

    @Test
    public void offersPageAsksToRetryOfflineAndLoadsOnceOnline() {
        // Offline from the start, so the page is not loaded and the retry dialog shows; the
        // previous network is kept for going back online.
        NetworkInfo network = setNetwork(null);
        OfferWebViewActivity offers = Robolectric.buildActivity(OfferWebViewActivity.class).setup().get();
        WebView page = (WebView) offers.findViewById(R.id.webView_privacy);
        assertEquals(null, shadowOf(page).getLastLoadedUrl());
        setNetwork(network);
        // Retry checks the network again, which is back now, so the page loads.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The loaded address must be the offers page.
        assertEquals("http://api.example/offers/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void shopLinkIsHandedToTheShopsApp() {
        OfferWebViewActivity offers = Robolectric.buildActivity(OfferWebViewActivity.class).setup().get();
        WebView page = (WebView) offers.findViewById(R.id.webView_privacy);
        // Calls the page's client directly with a shop link, as following such a link in the page
        // would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.flipkart.com/deal");
        // The intent must name the shop's own app package, and the offers screen must finish.
        assertEquals("com.flipkart.android", shadowOf(offers).getNextStartedActivity().getPackage());
        assertTrue(offers.isFinishing());
    }
}
