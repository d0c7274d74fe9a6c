/*
 * Reuses the recommended-apps screen as an exit screen. It shows that screen's exit button row and
 * wires the two buttons: one finishes the whole task's activities, the other closes only this
 * screen.
 */
package com.JalleRio.AdharIndia.exit;

import android.os.Bundle;
import android.view.View;

import com.JalleRio.AdharIndia.R;

/** The exit screen: the recommended apps, a button that leaves the app and one that goes back. */
public class RecomendedAppsDialog extends RecommandedAppsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Exit");
        findViewById(R.id.exit_buttons).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, so the app leaves rather than going back.
                finishAffinity();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
