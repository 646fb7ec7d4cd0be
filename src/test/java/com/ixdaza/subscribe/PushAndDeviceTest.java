/*
 * Drives the push and device flows under Robolectric against a local BackendServer. A notification
 * tap must open the screen for its type with its ids, and a connection broadcast must store the
 * push registration id for upload. Device registration and update must store the token the server
 * answers. MessageService must keep its heartbeat posted until it is destroyed.
 */
package com.ixdaza.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.LocalDataStore;
import com.sl.ixdaza.engine.util.MessageService;
import com.sl.ixdaza.engine.xutildb.AllMessageDB;
import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.my.MyChargeJinActivity;
import com.sl.ixdaza.ui.mymessage.MyMessageDetail;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushAndDeviceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends a notification-opened broadcast whose extra is {"Id":id,"Type":type}; for example,
	 * tap(3005, 0) gives {"Id":3005,"Type":0}. It runs the main looper so the receiver handles the
	 * broadcast and returns the activity that was started, failing if there is none.
	 */
	private Intent tap(int id, int type) {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"Id\":" + id + ",\"Type\":" + type + "}");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull("type " + type + " opens a screen", started);
		return started;
	}

	/**
	 * Polls up to 500 times with 20 ms sleeps, about 10 s in all, idling the main looper each
	 * round so that callbacks posted from request threads run; fails if the condition is still
	 * false.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void aTappedNotificationOpensTheScreenOfItsTypeWithItsItem() {
		// The session user id is what the read record is keyed by, hence "100001" in the isReaded
		// check.
		UserSession.setUserId(100001);
		// The activity stack is emptied before tapping; the message screen is then expected with
		// toMain set to 1.
		ActivityStack.finishAll();

		// Type 0 opens MessDetailActivity with the item as messageId and marks it read for the
		// current user.
		Intent message = tap(3005, 0);
		assertEquals(MessDetailActivity.class.getName(), message.getComponent().getClassName());
		assertEquals(3005, message.getIntExtra("messageId", -1));
		assertEquals(1, message.getIntExtra("toMain", -1));
		assertTrue(AllMessageDB.isReaded(app, 3005, "100001"));

		// Type 1 opens the lecture center with the item as lectureId.
		Intent lecture = tap(1000006, 1);
		assertEquals(LectureCenterActivity.class.getName(), lecture.getComponent().getClassName());
		assertEquals(1000006, lecture.getIntExtra("lectureId", -1));

		// Type 2 opens the service list; its Id of 0 is not checked.
		assertEquals(MyChargeJinActivity.class.getName(), tap(0, 2).getComponent().getClassName());

		// Type 3 opens the chat screen with a MessageBean built from the item as lecture id and
		// from the session user, both read back as longs.
		Intent chat = tap(1000007, 3);
		assertEquals(MyMessageDetail.class.getName(), chat.getComponent().getClassName());
		MessageBean model = (MessageBean) chat.getSerializableExtra("message_model");
		assertEquals(1000007L, model.getLectureId());
		assertEquals(100001L, model.getUserId());
	}

	@Test
	public void aConnectionChangeSendsThePushIdWithTheNextScreen() throws Exception {
		BackendServer server = BackendServer.start();
		// The token saved first is the key under which the server later files the push id.
		RequestParams.saveToken(app, "tk-connection");
		// The connection broadcast stores the current registration id as jpush_id and sets
		// IsAskUpdateJpushID, which marks the id as still to be sent.
		app.sendBroadcast(new Intent("cn.jpush.android.intent.CONNECTION"));
		shadowOf(Looper.getMainLooper()).idle();
		LocalDataStore store = new LocalDataStore(app);
		assertEquals(JPushInterface.getRegistrationID(app), store.getString("jpush_id", app));
		assertTrue(store.getBoolean("IsAskUpdateJpushID", app));

		// Opening LectureCenterActivity sends the pending push id; the flag must be cleared once
		// the server holds the id for this token.
		Robolectric.buildActivity(LectureCenterActivity.class).setup();
		await(() -> server.pushId("tk-connection") != null);
		assertFalse(store.getBoolean("IsAskUpdateJpushID", app));
	}

	@Test
	public void deviceRegistrationStoresTheTokenLaterRequestsSend() throws Exception {
		BackendServer.start();
		// An empty token is saved first, so a non-empty one can only come from the registration.
		RequestParams.saveToken(app, "");
		LectureCenterActivity activity = Robolectric.buildActivity(LectureCenterActivity.class).setup().get();

		activity.registerDeviceAsync(activity);
		await(() -> !RequestParams.getToken(activity).isEmpty());
		String token = RequestParams.getToken(activity);
		assertTrue(token.startsWith("tk"));
		assertEquals(token, new LocalDataStore(app).getString("token", app));
		// The token is the first parameter RequestParams builds, so later requests carry it.
		assertEquals(token, new RequestParams(activity).params.get(0).getValue());
	}

	@Test
	public void aDeviceUpdateStoresTheTokenTheServerAnswers() throws Exception {
		BackendServer server = BackendServer.start();
		RequestParams.saveToken(app, "");
		LectureCenterActivity activity = Robolectric.buildActivity(LectureCenterActivity.class).setup().get();

		// Starts from an empty stored token, so the stored value the test waits for must come from
		// the server's answer.
		activity.sendDeviceInfo();
		// TokenCallback saves on the request's thread: wait for the stored token.
		await(() -> !new LocalDataStore(app).getString("token", app).isEmpty());
		assertEquals(RequestParams.getToken(activity), new LocalDataStore(app).getString("token", app));
		// The update also delivers a push id, which the server files under the stored token.
		assertNotNull(server.pushId(RequestParams.getToken(activity)));
	}

	@Test
	public void theMessageServiceHeartbeatRunsUntilTheServiceStops() {
		// The service is only created, never started, yet its heartbeat is already posted.
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		// Three steps of 3 s each; after every step, checkRunnable must still be pending on the
		// static handler.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertTrue(MessageService.handler.hasCallbacks(MessageService.checkRunnable));
		}
		// Destroying the service must remove the pending callback, which ends the heartbeat.
		service.destroy();
		assertFalse(MessageService.handler.hasCallbacks(MessageService.checkRunnable));
	}
}
