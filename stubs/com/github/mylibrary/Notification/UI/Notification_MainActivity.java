// Stand-in for the notification library's inbox screen (not served): lists the app's inbox and
// reloads it when FCMActivity.BROADCAST_ACTION arrives.
package com.github.mylibrary.Notification.UI;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.mylibrary.Notification.Push.FCMActivity;

import java.util.ArrayList;

import unnamed.NotificationDatabaseManager;
import unnamed.NotificationInbox;

public class Notification_MainActivity extends Activity {
    private ListView list;

    private final BroadcastReceiver newMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        load();
        registerReceiver(newMessage, new IntentFilter(FCMActivity.BROADCAST_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(newMessage);
        super.onDestroy();
    }

    private void load() {
        ArrayList<String> rows = new ArrayList<>();
        for (NotificationInbox entry : new NotificationDatabaseManager(this).getNotifications()) {
            rows.add(entry.getTitle() + "\n" + entry.getMsg());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
