// Stand-in for the notification library's base activity (not served): the inbox broadcast's name
// and the network check.
package com.github.mylibrary.Notification.Push;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import unnamed.ConnectionHelper;

public class FCMActivity extends AppCompatActivity {
    public static final String BROADCAST_ACTION = "com.github.mylibrary.Notification.NEW_MESSAGE";

    public static boolean isNetworkAvailable(Context context) {
        return ConnectionHelper.isOnline(context);
    }
}
