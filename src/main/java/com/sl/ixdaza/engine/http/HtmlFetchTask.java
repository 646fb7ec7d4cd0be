/*
 * Fetches a page with a GET and a 5-second connect timeout, decodes it as UTF-8 and removes one
 * fixed title element. The text is then posted to BaseActivity.handler, where HtmlSetTextTask puts
 * it into the TextView. It blocks on the network, so it runs on its own thread, as
 * HttpUtils.loadHtmlAsync does.
 */
package com.sl.ixdaza.engine.http;

import android.widget.TextView;

import com.ixdaza.subscribe.BaseActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HtmlFetchTask implements Runnable {
	final String url;
	final TextView textView;

	HtmlFetchTask(String url, TextView textView) {
		this.url = url;
		this.textView = textView;
	}

	@Override
	public final void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(5000);
			InputStream inputStream = connection.getInputStream();
			if (inputStream != null) {
				byte[] data = HttpUtils.readAllBytes(inputStream);
				if (data != null) {
					String html = new String(data, "utf-8");
					String key = "<title>关于我们</title>";
					// replaceAll treats the key as a pattern. It holds no special characters, so
					// every exact occurrence is removed.
					html = html.replaceAll(key, "");
					BaseActivity.handler.post(new HtmlSetTextTask(this, html));
				}
			} else {
				textView.setText("");
			}
		} catch (Exception e) {
			// On an error the TextView is left unchanged.
			e.printStackTrace();
		}
	}
}
