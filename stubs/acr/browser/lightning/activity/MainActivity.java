// Stand-in for the in-app browser (not served): a WebView on PreferenceStore's DETAIL_URL_KEY,
// titled with DETAIL_HEADING_KEY.
package acr.browser.lightning.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.PrefKeys;
import unnamed.PreferenceStore;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(PreferenceStore.get(PrefKeys.DETAIL_HEADING_KEY, ""));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(PreferenceStore.get(PrefKeys.DETAIL_URL_KEY, ""));
    }
}
