/*
 * Checks UploadTask end to end against a local BackendServer. After a login that binds a token, a
 * temporary photo is posted to the avatar upload URL and must come back byte for byte from the
 * avatarUrl the server returns. An unreachable address must end in the failure callback with its
 * fixed message.
 */
package com.sl.ixdaza.engine.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.util.StringCodec;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

	/**
	 * One-slot holder that the anonymous listener can assign; null means no reply has arrived yet.
	 */
	private final String[] reply = new String[1];

	private final UploadListener listener = new UploadListener() {
		public void onUploadSuccess(String result) {
			reply[0] = result;
		}

		public void onUploadFailure(String result) {
			// The prefix tells failure replies apart from success bodies in the assertions.
			reply[0] = "failure: " + result;
		}
	};

	@Test
	public void avatarIsPostedAsMultipartAndAnUnreachableServerFails() throws Exception {
		BackendServer.start();
		String api = "http://api.service.example/api?method=";
		HttpURLConnection login = (HttpURLConnection) new URL(api + "UserLogin").openConnection();
		login.setDoOutput(true);
		try (OutputStream out = login.getOutputStream()) {
			// Form body with the password sent as StringCodec.md5 of the plain text; the upload
			// URL repeats this token.
			out.write(("token=upload-test&username=13800138000&password=" + StringCodec.md5("123456")).getBytes());
		}
		// A code of 0 is the server's success answer, checked for both the login and the upload.
		assertEquals(0, new JSONObject(new String(login.getInputStream().readAllBytes())).getInt("code"));

		File photo = File.createTempFile("avatar", ".jpg");
		// These bytes are checked only for coming back unchanged.
		byte[] jpeg = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, '\r', '\n', '-', '-', (byte) 0xff, (byte) 0xd9 };
		Files.write(photo.toPath(), jpeg);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject json = new JSONObject(upload(activity, api + ApiUrls.uploadAvatarUrl + "&token=upload-test", photo));
		assertEquals(0, json.getInt("code"));
		try (InputStream in = new URL(json.getJSONObject("data").getString("avatarUrl")).openStream()) {
			assertArrayEquals(jpeg, in.readAllBytes());
		}

		assertEquals("failure: 上传失败!", upload(activity, "http://127.0.0.1:1/api", photo));
	}

	private String upload(Activity activity, String url, File photo) throws InterruptedException {
		// Cleared so a reply from the previous call is not mistaken for this one.
		reply[0] = null;
		new UploadTask(activity, listener, url).execute(photo.getPath());
		// Polls up to 200 times with 50 ms sleeps, about 10 s in all, idling the main looper so
		// the listener's callback can run; null comes back if no reply arrives.
		for (int i = 0; i < 200 && reply[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return reply[0];
	}
}
