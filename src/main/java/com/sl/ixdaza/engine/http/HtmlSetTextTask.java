/*
 * Runs on the handler's thread and sets the fetched HTML, rendered by Html.fromHtml, into the
 * TextView held by the fetch task.
 */
package com.sl.ixdaza.engine.http;

import android.text.Html;

final class HtmlSetTextTask implements Runnable {
	final HtmlFetchTask fetcher;
	final String html;

	HtmlSetTextTask(HtmlFetchTask fetcher, String html) {
		this.fetcher = fetcher;
		this.html = html;
	}

	@Override
	public final void run() {
		fetcher.textView.setText(Html.fromHtml(html));
	}
}
