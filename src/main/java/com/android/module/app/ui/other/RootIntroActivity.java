/*
 * Loads a fixed help page in an embedded WebView with JavaScript enabled. Any link the page
 * follows, and any page it opens in a new window, is handed to InternalWebBrowserActivity, tagged
 * as coming from RootIntro, instead of loading inside this view. initWebView must run after
 * setContentView, because it looks up the WebView in that layout.
 */
package com.android.module.app.ui.other;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.module.app.R;
import com.android.module.app.ui.browser.InternalWebBrowserActivity;
import com.android.module.app.ui.browser.model.WebUrl;

import app.core.BaseActivity3;

public class RootIntroActivity extends BaseActivity3 {
	public static final String ROOT_URL = "https://autovote.benchmark.example/chart/setting/getroot.html";
	public WebView webView = null;
	public static final String TAG = BaseActivity3.class.getSimpleName();


	@Override
	public void setupActionBar() {
		super.setupActionBar();
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.root_page_title);
		}
	}

	public final void initWebView() {


		webView = (WebView) findViewById(R.id.web_view);
		// Images load automatically, so the page renders without extra settings.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);

		((WebView)webView).setWebChromeClient(
				new WebChromeClient(){
					@Override
					public boolean onCreateWindow(WebView view, boolean isUserGesture, boolean isDialog, Message message) {
						try {
							// A throwaway WebView is handed to the window request, and its client
							// redirects the first page it starts, so the new window never shows
							// content itself.
							WebView newWebView = new WebView(view.getContext());
							WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
							transport.setWebView(newWebView);

							// Pages requested in a new window are opened in the internal browser instead
							newWebView.setWebViewClient(new WebViewClient() {
								@Override
								public void onPageStarted(WebView view, String url, Bitmap favicon) {
									InternalWebBrowserActivity.start(RootIntroActivity.this, new WebUrl(url, WebUrl.WebUrlSource.RootIntro));
									// Loading stops after the URL is handed to the internal
									// browser, so the popup's content is not fetched in the
									// background.
									view.stopLoading();
									super.onPageStarted(view, url, favicon);
								}
							});
							// The transport message must be sent for the new WebView to be
							// attached to the request. Any exception falls back to the default
							// handling.
							message.sendToTarget();
							return  true;
						}catch (Exception ex){
							return super.onCreateWindow(view, isUserGesture, isDialog, message);
						}
					}

				});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String s) {
				try {
					final ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
					final NetworkInfo info = cm.getActiveNetworkInfo();
					// With no active or no connected network, returning true cancels the
					// navigation and nothing opens. If the connectivity check itself throws, the
					// code goes on to open the internal browser.
					if(info == null || !info.isConnected() ){
						return true;
					}

				}catch (Exception ex){

				}
				try {
					// Returning true after a successful start keeps the link out of this WebView.
					// If the start fails, returning false lets this WebView load the link itself.
					InternalWebBrowserActivity.start(RootIntroActivity.this, new WebUrl(s, WebUrl.WebUrlSource.RootIntro));
				}catch (Exception ex){
					return false;
				}
				return true;
			}

		});

		webView.loadUrl(ROOT_URL);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rootintro);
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
