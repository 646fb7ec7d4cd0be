package com.sl.ixdaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.BackendServer;

import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.StringCodec;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Shared by the message, detail and order tests: the demo user logged in on the backend stand-in. */
public final class MessageJobs {
	public static final int USER = 100001;

	/** Fresh server data; the app holds the demo user's session under this token. */
	public static BackendServer login(String token) throws Exception {
		BackendServer server = BackendServer.start();
		server.reset();
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/api?method=UserLogin").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("token=" + token + "&username=13800138000&password=" + StringCodec.md5("123456")).getBytes());
		}
		assertEquals(0, new JSONObject(new String(c.getInputStream().readAllBytes())).getInt("code"));
		Context app = RuntimeEnvironment.getApplication();
		RequestParams.saveToken(app, token);
		UserSession.setUserName("股市新手");
		UserSession.setUserId(USER);
		UserSession.clearSession();
		return server;
	}

	/** Runs the main looper until the condition holds (HTTP answers on other threads). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	private MessageJobs() {
	}
}
