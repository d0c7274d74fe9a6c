/*
 * Loads Constants.siteUrl in a WebView under a banner ad, with a progress bar that follows the
 * page load. Every link tap loads inside the same view, and Back leaves the screen directly
 * instead of walking the WebView history.
 */
package com.JalleRio.AdharIndia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.JalleRio.AdharIndia.R;

import unnamed.BaseActivity;
import unnamed.PrefKeys;
import unnamed.BannerAdManager;
import unnamed.PreferenceStore;
import unnamed.Constants;

public class PrivacyPolicyActivity extends BaseActivity {

	private LinearLayout bannerContainer;
	private String adMode;

	private BannerAdManager adManager;

	private WebView webView;
	private ProgressBar progressBar;
	private String privacyUrl;

	private void initWebView() {
		// The address comes from Constants, read each time the view is set up.
		privacyUrl = Constants.siteUrl;
		this.webView = (WebView) findViewById(R.id.webView_BookingTab);
		this.webView.setWebViewClient(new PrivacyWebViewClient());
		this.webView.setWebChromeClient(new PrivacyWebChromeClient());
		this.webView.getSettings().setLoadsImagesAutomatically(true);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.setInitialScale(1);
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// progressBar must be bound before loadPrivacyPage, which shows it.
		this.progressBar = (ProgressBar) findViewById(R.id.prgBar_BookingTab);
		loadPrivacyPage();
	}

	private void loadPrivacyPage() {
		this.progressBar.setVisibility(View.VISIBLE);
		this.webView.loadUrl(privacyUrl);
	}

	@Override
	public void onBackPressed() {
		// Only calls the default, so Back closes the screen even when the WebView has history.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aadharindia_detail_activity);

		adMode = PreferenceStore.get(PrefKeys.AD_MODE_KEY, "0");

		// The banner is requested before the WebView is set up.
		bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
		adManager = new BannerAdManager();
		adManager.loadBanner(this, bannerContainer);

		initWebView();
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

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	class PrivacyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			// Fills the bar between the reset in onPageStarted and the hide in onPageFinished.
			PrivacyPolicyActivity.this.progressBar.setProgress(progress);
		}
	}

	class PrivacyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The bar is hidden and then set to 100, so it is full if it becomes visible again
			// before the next onPageStarted.
			PrivacyPolicyActivity.this.progressBar.setVisibility(View.GONE);
			PrivacyPolicyActivity.this.progressBar.setProgress(100);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each new page restarts the bar from 0 and shows it.
			PrivacyPolicyActivity.this.progressBar.setVisibility(View.VISIBLE);
			PrivacyPolicyActivity.this.progressBar.setProgress(0);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The bar is shown at once, before onPageStarted fires, and returning true after
			// loading the url here keeps every navigation in this WebView.
			PrivacyPolicyActivity.this.progressBar.setVisibility(View.VISIBLE);
			view.loadUrl(url);
			return true;
		}
	}
}
