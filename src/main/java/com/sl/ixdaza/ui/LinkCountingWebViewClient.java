/*
 * WebViewClient for MyWebUrlActivity that loads every clicked link in place and bumps the
 * activity's backCount.
 */
package com.sl.ixdaza.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkCountingWebViewClient extends WebViewClient
{
	final MyWebUrlActivity activity;
	
	LinkCountingWebViewClient(MyWebUrlActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Keeps every link inside this WebView and counts it in backCount, which back handling
		// uses to decide when to finish.
		view.loadUrl(url);
		activity.backCount++;
		// True marks the URL as handled, since loadUrl has already begun loading it.
		return true;
	}
}
