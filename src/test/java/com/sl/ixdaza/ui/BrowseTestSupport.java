/*
 * Gives the browse tests one shared setup and polling toolkit. session seeds a fresh BackendServer
 * and stores the app's token and login state. api posts form calls to the same backend over
 * HttpURLConnection. rows, footer and spinning read a pull-to-refresh ListView through its
 * adapter. waitFor drives the main looper, so replies delivered from background threads reach the
 * views before a condition is read.
 */
package com.sl.ixdaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import backend.BackendServer;

import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.LocalDataStore;
import com.sl.ixdaza.engine.util.StringCodec;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the browse tests: a fresh backend, the demo user's session, waiting for replies. */
public final class BrowseTestSupport {

	/** Fresh seed; the app holds the given token, logged in as the demo user when login is true. */
	public static BackendServer session(String token, boolean login) throws Exception {
		BackendServer server = BackendServer.start();
		// reset puts the server back to its seed data, so every test starts from the same rows
		// whatever earlier tests changed.
		server.reset();
		Context context = RuntimeEnvironment.getApplication();
		RequestParams.saveToken(context, token);
		LocalDataStore prefs = new LocalDataStore(context);
		// IsLogout is written false on every call, so a true value left by an earlier test is not
		// carried into this one.
		prefs.putBoolean("IsLogout", false, context);
		if (login) {
			// Logs in over the API with the same token the app holds, sending the password as its
			// MD5 digest. A non-zero code fails the setup at once.
			assertEquals(0, api("UserLogin", token, "username=13800138000&password=" + StringCodec.md5("123456")).getInt("code"));
			// The user id and name are written to prefs directly, because the api call above never
			// touches the app's stored login state.
			prefs.putInt("userId", 100001, context);
			prefs.putString("UserName", "股市新手", context);
		}
		return server;
	}

	/** Calls the API directly, as another client of the same session would. */
	public static JSONObject api(String method, String token, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/api?method=" + method).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The token leads the body and is joined to the caller's fields with &. An empty form
			// gives "token=x&". The form is sent as given, so callers must pass it already
			// URL-encoded.
			out.write(("token=" + token + "&" + form).getBytes("UTF-8"));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** Rows of a pull-to-refresh list, without its header and footer. */
	public static int rows(ListView list) {
		// A ListView wrapped with headers and footers counts them in its adapter, so they are
		// subtracted. For example, one header, one footer and nine items gives 11 - 2 = 9. A list
		// with no adapter yet counts as empty.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The load-more footer of a pull-to-refresh list; a click on it asks for the next page. */
	public static View footer(ListView list) {
		// Takes the last adapter position as the footer, so the list must already have an adapter
		// and a footer view.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Whether a pull-to-refresh list still shows its refresh or load-more progress. */
	public static boolean spinning(ListView list) {
		// Position 0 is read as the refresh header and the last position as the load-more footer.
		// Either progress bar being visible counts as spinning.
		return list.getAdapter().getView(0, null, list).findViewById(R.id.head_progressBar).getVisibility() == View.VISIBLE
				|| footer(list).findViewById(R.id.footer_progress).getVisibility() == View.VISIBLE;
	}

	/** Runs the main looper until the condition holds (HTTP replies come from other threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 600 rounds with a 25 ms sleep in each, about 15 seconds of waiting, before the
		// test fails.
		for (int i = 0; i < 600; i++) {
			// Idles first so work posted to the main looper by HTTP threads runs before the
			// condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}
}
