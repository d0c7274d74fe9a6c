/*
 * Drives the app's push side under Robolectric: token registration from FirstActivity and
 * HomeActivity, with retries when the server answers 500, topic subscription on a new token, the
 * screen each payload type 1 to 6 opens, the inbox fed by type 6, and the ad settings fetch. Token
 * state is read from the "GCM" shared preferences. Messages are delivered by calling
 * FIRMessagingService directly. Posted notifications are read through Robolectric's shadow
 * NotificationManager.
 */
package com.JalleRio.AdharIndia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.JalleRio.AdharIndia.AdUnit.FIRMessagingService;
import com.JalleRio.AdharIndia.activity.FirstActivity;
import com.JalleRio.AdharIndia.activity.HomeActivity;
import com.github.mylibrary.Notification.UI.CustomeWebView;
import com.github.mylibrary.Notification.UI.DailogeNotice;
import com.github.mylibrary.Notification.UI.Dailoge_Option;
import com.github.mylibrary.Notification.UI.Dailoge_Text;
import com.github.mylibrary.Notification.UI.Notification_MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

import unnamed.AdSettingsLoader;
import unnamed.AppConfig;
import unnamed.PrefKeys;
import unnamed.PreferenceStore;
import unnamed.SecondaryInterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /**
     * The tests treat a non-empty SAVED_TOKEN_KEY in this file as the sign that registration
     * finished, and TOKEN_KEY as the token itself.
     */
    static SharedPreferences gcm() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GCM", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds and creates a new service instance; notificationCount is read from the
     * class, so it is shared by all of them.
     */
    static FIRMessagingService service() {
        return Robolectric.buildService(FIRMessagingService.class).create().get();
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Payload for one push: message("3") gives title "Title 3", msg "Message 3", link1 ending in
     * /3 and type "3". With null the type key is left out, and the title becomes "Title null".
     */
    static Map<String, String> message(String type) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Title " + type);
        data.put("msg", "Message " + type);
        data.put("link1", "https://example.com/" + type);
        if (type != null) data.put("type", type);
        return data;
    }

    @Test
    public void firstStartRegistersTheTokenAndTheNextStartSendsNothing() throws Exception {
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> !gcm().getString(AppConfig.SAVED_TOKEN_KEY, "").isEmpty());
        assertFalse(gcm().getString(AppConfig.TOKEN_KEY, "").isEmpty());

        // Only TOKEN_KEY is removed while SAVED_TOKEN_KEY stays, so a second registration would
        // write TOKEN_KEY back; still empty after 500 ms means the second start sent nothing.
        gcm().edit().remove(AppConfig.TOKEN_KEY).commit();
        Robolectric.buildActivity(FirstActivity.class).setup();
        pause(500);
        assertEquals("", gcm().getString(AppConfig.TOKEN_KEY, ""));
    }

    @Test
    public void failedRegistrationIsRetriedThreeTimesAndSentAgainOnTheNextStart() throws Exception {
        Map<String, Integer> hits = new ConcurrentHashMap<>();
        // Every path now answers 500, and hits counts the requests made to each path.
        HttpServer server = answerAll(500, "", hits);
        try {
            Robolectric.buildActivity(FirstActivity.class).setup();
            // Four hits are one first try plus three retries; the extra 500 ms pause gives a fifth
            // try time to appear before the exact count is checked.
            waitUntil(() -> hits.getOrDefault("/token", 0) >= 4);
            pause(500);
            assertEquals(4, (int) hits.get("/token"));
        } finally {
            server.stop(0);
            StandInServer.start();
        }
        // Called as a plain method once the usual answers are back, it checks that the next start,
        // with nothing saved after the failures, registers the token.
        homeWithNothingSavedRegistersAndThenLoads();
    }

    @Test
    public void homeWithNothingSavedRegistersAndThenLoads() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The saved token is checked only once the category list has an adapter, so passing shows
        // registration was done by the time loading finished.
        waitUntil(() -> HomeScreenTest.categories(home).getExpandableListAdapter() != null);
        assertFalse(gcm().getString(AppConfig.SAVED_TOKEN_KEY, "").isEmpty());
    }

    @Test
    public void newTokenSubscribesBothTopicsAndIsSent() throws Exception {
        service().onNewToken("new-token");
        // Topics are recorded in the FirebaseMessaging singleton's set; the send that follows is
        // awaited through SAVED_TOKEN_KEY.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("ADVANCE_PUSH"));
        waitUntil(() -> !gcm().getString(AppConfig.SAVED_TOKEN_KEY, "").isEmpty());
    }

    @Test
    public void eachTypeOpensItsScreenWithThePayload() {
        FIRMessagingService service = service();
        Class<?>[] screens = {FirstActivity.class, DailogeNotice.class, Dailoge_Text.class, Dailoge_Option.class, CustomeWebView.class, Notification_MainActivity.class};
        // One service handles all six types; the notification count grows by one per message, so
        // after type n it equals n, and the newest one is fetched by the id in notificationCount.
        for (int type = 1; type <= 6; type++) {
            service.onMessageReceived(new RemoteMessage(message("" + type)));
            assertEquals(type, notifications().size());
            Notification posted = notifications().getNotification(FIRMessagingService.notificationCount);
            // The pending intent may hold several intents; the screen opened on top is the last
            // one.
            Intent[] opened = shadowOf(posted.contentIntent).getSavedIntents();
            Intent screen = opened[opened.length - 1];
            assertEquals(screens[type - 1].getName(), screen.getComponent().getClassName());
            // Only types 2 to 5 are checked for msg, because type 1 opens FirstActivity and type 6
            // the inbox.
            if (type >= 2 && type <= 5) assertEquals("Message " + type, screen.getStringExtra("msg"));
        }
    }

    @Test
    public void typeSixFillsTheInboxAndAMessageWithoutTypeShowsNothing() {
        // The inbox is created first so its receiver for FCMActivity.BROADCAST_ACTION is
        // registered before the type 6 message arrives.
        Notification_MainActivity inbox = Robolectric.buildActivity(Notification_MainActivity.class).setup().get();
        service().onMessageReceived(new RemoteMessage(message(null)));
        // A payload without type posts no notification; the single row checked below also shows it
        // was not stored.
        assertEquals(0, notifications().size());
        service().onMessageReceived(new RemoteMessage(message("6")));
        idle();
        ListView rows = (ListView) ((android.view.ViewGroup) inbox.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, rows.getAdapter().getCount());
        // The inbox builds each row as title, a newline, then msg.
        assertEquals("Title 6\nMessage 6", rows.getAdapter().getItem(0));
    }

    @Test
    public void adSettingsAreStoredAndUserTypeOnePicksTheSecondaryInterstitial() throws Exception {
        AdSettingsLoader.load();
        // LAST_UPDATE_DATE being set is awaited before AD_ID is read, and it must equal TODAY.
        waitUntil(() -> !PreferenceStore.get(PrefKeys.LAST_UPDATE_DATE, "").isEmpty());
        assertEquals("stand-in-ad-1", PreferenceStore.get(PrefKeys.AD_ID, ""));
        assertEquals(StartScreenTest.TODAY, PreferenceStore.get(PrefKeys.LAST_UPDATE_DATE, ""));

        // USER_TYPE is set before FirstActivity is built; the private interstitialAd field is then
        // read by reflection to check which ad class was made.
        PreferenceStore.put(PrefKeys.USER_TYPE, "1");
        FirstActivity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(SecondaryInterstitialAd.class, ReflectionHelpers.getField(screen, "interstitialAd").getClass());
    }
}
