/*
 * Shows a fixed offers page in a WebView, with a banner ad that appears only after it loads.
 * Before loading, it checks the connection; when offline, a retry dialog is shown whose answer
 * comes back through onResult and repeats the check. Link taps go through OfferWebViewClient: URLs
 * containing one of three shopping keywords are handed to a matching app, and this screen then
 * closes. Every other link, or a shopping link with no app to open it, loads in the same view, and
 * Back steps through the WebView history before leaving.
 */
package com.JalleRio.AdharIndia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.JalleRio.AdharIndia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import unnamed.BaseActivity;
import unnamed.Constants;
import unnamed.ConnectionHelper;
import unnamed.RetryHandler;

public class OfferWebViewActivity extends BaseActivity implements RetryHandler.RetryCallback {

    private ProgressBar progressBar;
    private WebView webView;
    private String offersUrl;

    private void initViews() {

        MobileAds.initialize(this, this.getString(R.string.ad_app_id));

        // Hidden until onAdLoaded, so a failed load leaves no empty space.
        final AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        // The request registers one test device id before loading.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("41717D559A8916EEF6CFF1FA5E740A37").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        offersUrl = "http://api.example/offers/";

        // A wide viewport with an initial scale of 1 starts the page zoomed fully out to fit the
        // screen width.
        this.webView = (WebView) findViewById(R.id.webView_privacy);
        this.webView.setWebViewClient(new OfferWebViewClient());
        this.webView.setWebChromeClient(new ProgressWebChromeClient());
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setInitialScale(1);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.progressBar = (ProgressBar) findViewById(R.id.prgBar_privacy);
        // progressBar must be bound before this call, since loadOffersPage shows it.
        loadPageIfOnline();
    }

    private void loadPageIfOnline() {
        if (!ConnectionHelper.isOnline(this)) {
            // RetryHandler reports the user's answer back to onResult of this activity.
            ConnectionHelper.showRetryDialog(this, new RetryHandler(this), Constants.networkErrorMessage);
        } else {
            loadOffersPage();
        }
    }

    private void loadOffersPage() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.webView.loadUrl(offersUrl);
    }

    @Override
    public void onResult(final Boolean online) {
        // A false result does nothing, leaving the page unloaded and showing no further prompt.
        if (online) {
            loadPageIfOnline();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, and leaves the screen only when there is nothing
        // to go back to.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Offers");
        initViews();
    }

    class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            OfferWebViewActivity.this.progressBar.setProgress(progress);
        }
    }

    class OfferWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            OfferWebViewActivity.this.progressBar.setVisibility(View.GONE);
            OfferWebViewActivity.this.progressBar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            OfferWebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
            OfferWebViewActivity.this.progressBar.setProgress(0);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true on every path, so the WebView never navigates on its own; each branch
            // either loads the url itself or hands it to an app.
            OfferWebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
            Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            boolean redirectToApp = false;
            // Matching is by substring anywhere in the url, so a query parameter that contains a
            // keyword also counts.
            if (url.contains("flipkart")) {
                linkIntent.setPackage("com.flipkart.android");
                redirectToApp = true;
            } else if (url.contains("amzn") || url.contains("amazon")) {
                linkIntent.setPackage("in.amazon.mShop.android.shopping");
                redirectToApp = true;
                Log.e("Apps ", "Amazon");
            } else if (url.contains("snapdeal")) {
                linkIntent.setPackage("com.snapdeal.main");
                redirectToApp = true;
                Log.e("Apps ", "Snapdeal");
            } else {
                // Other links load in the same WebView through the field, which is the view passed
                // in.
                OfferWebViewActivity.this.webView.loadUrl(url);
            }

            if (redirectToApp) {
                try {
                    // When an app opens the link, this screen finishes; when none is found, the
                    // link loads in the WebView instead.
                    startActivity(linkIntent);
                    finish();
                } catch (ActivityNotFoundException ex) {
                    view.loadUrl(url);
                    Log.e("Apps ", "Not Found");
                }
            }
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
