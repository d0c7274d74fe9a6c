/*
 * Receives Firebase push messages and turns each data payload into a system notification whose tap
 * target depends on the payload's "type" value. onMessageReceived passes the data map to
 * showNotification, which copies it into a Bundle, builds a back-stack PendingIntent for the
 * chosen screen and posts the notification on a channel named after the app. Type 6 also saves the
 * message in a local inbox and sends a broadcast. onNewToken subscribes to two topics and hands
 * the new token to ApiClient.sendToken. The static notificationCount is shared by every instance
 * and supplies request codes and notification ids.
 */
package com.JalleRio.AdharIndia.AdUnit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.JalleRio.AdharIndia.R;
import com.JalleRio.AdharIndia.activity.FirstActivity;
import com.github.mylibrary.Notification.Push.FCMActivity;
import com.github.mylibrary.Notification.UI.CustomeWebView;
import com.github.mylibrary.Notification.UI.DailogeNotice;
import com.github.mylibrary.Notification.UI.Dailoge_Option;
import com.github.mylibrary.Notification.UI.Dailoge_Text;
import com.github.mylibrary.Notification.UI.Notification_MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.NotificationDatabaseManager;
import unnamed.NotificationInbox;
import unnamed.ApiClient;

public class FIRMessagingService extends FirebaseMessagingService {
    /**
     * Static, so the count carries across messages and service instances. showNotification raises
     * it once before taking the PendingIntent request code and again before notify. Starting from
     * 1, the first message uses request code 2 and notification id 3, and the next uses 4 and 5.
     * Distinct request codes keep FLAG_UPDATE_CURRENT from replacing the extras of an earlier
     * notification's PendingIntent.
     */
    public static int notificationCount = 1;
    /**
     * Rebuilt inside each case of showNotification, so it only ever holds the back stack of the
     * latest message.
     */
    TaskStackBuilder notificationHelper;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    Handler handler;
    /**
     * When true, the payload is still handled, including the type 6 inbox save and broadcast, but
     * no notification is posted.
     */
    boolean notificationDisabled = false;

    // Builds and shows a notification for a push message; "type" selects the screen it opens
    private void showNotification(Map<String, String> message) {
        notificationCount++;

        // Every data entry is copied as a string extra, so the dialog and web screens receive the
        // same key/value pairs the message carried.
        Bundle bundle = new Bundle();
        for (String key : message.keySet()) {
            bundle.putString(key, message.get(key));
        }

        preferences = getSharedPreferences("UPDATE_INSTANCE", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        Intent intent = new Intent(getApplicationContext(), Notification_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Stays null when "type" matches no case, and the notification is then posted with no tap
        // action.
        PendingIntent pendingIntent = null;
        // "type" must be present and numeric. A missing key gives parseInt a null and a
        // non-numeric one fails to parse; both throw NumberFormatException, which
        // onMessageReceived swallows, so nothing is shown.
        switch (Integer.parseInt(bundle.getString("type"))) {

            // Type 1 opens the app's start screen without passing the payload.
            case 1:

                Intent activity = new Intent(getApplicationContext(), FirstActivity.class);
                // addNextIntentWithParentStack also adds the parent activities declared for the
                // target, so Back from the opened screen walks up through them instead of leaving
                // the app.
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntentWithParentStack(activity);
                pendingIntent = notificationHelper.getPendingIntent(notificationCount, PendingIntent.FLAG_UPDATE_CURRENT);

                break;

            // Types 2 to 5 each open a screen from the notification library and pass the whole
            // payload as extras.
            case 2:
                Intent activity1 = new Intent(getApplicationContext(), DailogeNotice.class);
                activity1.putExtras(bundle);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntentWithParentStack(activity1);
                pendingIntent = notificationHelper.getPendingIntent(notificationCount, PendingIntent.FLAG_UPDATE_CURRENT);

                break;

            case 3:
                Intent activity2 = new Intent(getApplicationContext(), Dailoge_Text.class);
                activity2.putExtras(bundle);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntentWithParentStack(activity2);
                pendingIntent = notificationHelper.getPendingIntent(notificationCount, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 4:
                Intent activity4 = new Intent(getApplicationContext(), Dailoge_Option.class);
                activity4.putExtras(bundle);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntentWithParentStack(activity4);
                pendingIntent = notificationHelper.getPendingIntent(notificationCount, PendingIntent.FLAG_UPDATE_CURRENT);
                break;

            case 5:
                Intent activity5 = new Intent(getApplicationContext(), CustomeWebView.class);
                activity5.putExtras(bundle);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntentWithParentStack(activity5);
                pendingIntent = notificationHelper.getPendingIntent(notificationCount, PendingIntent.FLAG_UPDATE_CURRENT);

                break;

            // Type 6 opens the notification list and also stores title, msg, link1 and image in
            // the local database under "News".
            case 6:
                Intent activity6 = new Intent(getApplicationContext(), Notification_MainActivity.class);
                notificationHelper = TaskStackBuilder.create(this);
                notificationHelper.addNextIntentWithParentStack(activity6);
                pendingIntent = notificationHelper.getPendingIntent(notificationCount, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationDatabaseManager nm = new NotificationDatabaseManager(getApplicationContext());
                NotificationInbox notif = new NotificationInbox(bundle.getString("title"), bundle.getString("msg"), bundle.getString("link1"), bundle.getString("image"));
                nm.addNotification(notif, "News");
                // Receivers registered for FCMActivity.BROADCAST_ACTION learn that a new inbox
                // entry was saved, so an open list can refresh.
                Intent uiIntent = new Intent(FCMActivity.BROADCAST_ACTION);
                uiIntent.putExtra("DUMMY", "MUST");
                sendBroadcast(uiIntent);
                break;
        }


        if (!notificationDisabled) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = null;

            // The id is the app name plus a fixed suffix, so every message reuses the same
            // channel.
            String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name) + "channel_01";
            CharSequence name = getString(R.string.app_name);

            // Channels exist only from Android O on. Creating a channel whose id already exists
            // keeps the existing channel's importance, so repeating this for each message does not
            // reset user changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_ID, name, importance);

                notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

                notificationManager.createNotificationChannel(mChannel);
            } else {
                // Before O, the builder ignores the channel id.
                notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            }

            // "msg" must be present, because calling toString on a null value throws. That
            // exception is caught in onMessageReceived and the notification is dropped, though for
            // type 6 the inbox entry has already been saved by then.
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_fcm)
                    .setContentTitle(bundle.getString("title"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("msg").toString()))
                    .setAutoCancel(true)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setContentText(bundle.getString("msg"));

            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);


            // The second increment gives each notification an id that no earlier one used, so
            // notifications stack instead of replacing each other.
            notificationManager.notify(++notificationCount, notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            // Any exception from showNotification, such as a missing or non-numeric "type" or a
            // missing "msg", is caught and ignored, so a bad payload produces neither a
            // notification nor a crash.
            showNotification(message.getData());
        } catch (Exception ex) {
        }
    }

    // This method is called once new token is generated.
    // It can called any time once token changes
    @Override
    public void onNewToken(String s) {
        // Topic subscriptions are tied to the token, so they are repeated each time a new token
        // arrives.
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic("ADVANCE_PUSH");
        ApiClient.sendToken(this, s);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopForeground(true) also removes the notification attached to a foreground state, if
        // the service had one.
        stopForeground(true);
    }
}
