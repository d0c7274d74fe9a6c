// Stand-in for the notification library's notice screen (not served): the pushed title and msg.
package com.github.mylibrary.Notification.UI;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DailogeNotice extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView message = new TextView(this);
        message.setText(getIntent().getStringExtra("msg"));
        setContentView(message);
    }
}
