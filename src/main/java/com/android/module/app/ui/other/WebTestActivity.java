/*
 * Opens a fixed HTML5 test page in a full-screen WebView with a black background and JavaScript
 * enabled. JavaScript alerts are mirrored as toasts. initWebView runs after setContentView and
 * setupActionBar.
 */
package com.android.module.app.ui.other;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.module.app.R;

import app.core.BaseActivity3;

/**
 * Browser Activity
 *
 */
public class WebTestActivity extends BaseActivity3 {

	public static final String TAG = "WebTestActivity";

	public WebView webView = null;

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.html5_test);
		}
	}

	public final void initWebView() {

		webView = (WebView) findViewById(R.id.webView);
		// Black is set before loading, so the area behind the page is dark until content draws.
		webView.setBackgroundColor(Color.rgb(0, 0, 0));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// The wide viewport lets the page's viewport meta tag set the layout width, and zoom is
		// turned off, including the built-in controls.
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// The alert text is shown as a long toast. Returning false leaves the alert to the
				// WebView's default handling, which is also what completes the JsResult.
				Toast.makeText(WebTestActivity.this, message, Toast.LENGTH_LONG).show();
				return false;
			}

		});
		// The page is loaded only once, in onCreate. onResume and onPause add nothing beyond the
		// superclass.
		webView.loadUrl("https://www.benchmark.example/html5/");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setupActionBar();
		initWebView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
