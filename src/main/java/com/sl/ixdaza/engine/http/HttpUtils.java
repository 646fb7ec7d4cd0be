/*
 * Small network helpers: one starts a fresh thread per call to load HTML into a TextView, and one
 * drains a stream into a byte array.
 */
package com.sl.ixdaza.engine.http;

import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class HttpUtils {

	
	public static void loadHtmlAsync(final String url, final TextView textView) {
		new Thread(new HtmlFetchTask(url, textView)).start();
	}
	
	public static byte[] readAllBytes(InputStream inputStream) throws IOException {
		final int bufLen = 1024;
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[bufLen];
		while (true) {
			// Reads until -1. An empty stream yields a zero-length array, never null, and the
			// stream is closed when the loop ends normally.
			int len = inputStream.read(buf);
			if (len == -1) {
				break;
			}
			outputStream.write(buf, 0, len);
		}
		inputStream.close();
		return outputStream.toByteArray();
	}
	
}
