/*
 * Tests the private chat between the logged-in user and a lecturer: the thread list, the
 * conversation screen, sending with a count of remaining messages, refused and blank sends,
 * push-opened replies and drafts. Before each test the backend is reset and a login is posted
 * under a fixed token, which the app then uses for user 100001. chatWith opens a conversation from
 * a MessageBean extra, and chats renders the adapter contents plus the bottom on-screen row. hint
 * reads the input's hint, and await polls a condition while draining the main looper.
 */
package com.sl.ixdaza.ui.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixdaza.subscribe.PhoneApplication;
import com.ixdaza.subscribe.R;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.StringCodec;
import com.sl.ixdaza.ui.bean.ChatBean;
import com.sl.ixdaza.ui.bean.MessageBean;
import com.sl.ixdaza.ui.regist.LoginRegistActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

	private BackendServer server;

	@Before
	public void login() throws Exception {
		server = BackendServer.start();
		server.reset();
		// The login is sent under the same token that is later saved for the app, so the app's
		// requests count as logged in.
		HttpURLConnection login = (HttpURLConnection) new URL("http://api.service.example/api?method=UserLogin").openConnection();
		login.setDoOutput(true);
		try (OutputStream out = login.getOutputStream()) {
			out.write(("token=chat-test&username=13800138000&password=" + StringCodec.md5("123456")).getBytes());
		}
		// Reading the reply makes the login complete before the token is saved; its content is not
		// checked.
		login.getInputStream().readAllBytes();
		RequestParams.saveToken(PhoneApplication.getAppContext(), "chat-test");
		UserSession.setUserId(100001);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms, idling the main looper each time so posted callbacks run,
		// then asserts the condition.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The chats of the conversation, oldest first, and the text of the row at the bottom of the screen. */
	private static String chats(MyMessageDetail detail) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < detail.chatAdapter.getCount(); i++) {
			texts.append(((ChatBean) detail.chatAdapter.getItem(i)).getMessageContent()).append('|');
		}
		ListView list = detail.listView;
		// Each chat is followed by '|', then the bottom row's text is appended. For example, one
		// chat "早上好" that is also drawn at the bottom gives "早上好|早上好".
		return list.getChildCount() == 0 ? texts.toString()
				: texts.append(((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_message_content)).getText()).toString();
	}

	private static String hint(MyMessageDetail detail) {
		return String.valueOf(((TextView) detail.findViewById(R.id.etContent)).getHint());
	}

	private static MyMessageDetail chatWith(long lectureId) {
		MessageBean bean = new MessageBean();
		bean.setLectureId(lectureId);
		bean.setUserId(100001);
		// The conversation screen reads its lecturer and user from the "message_model" extra.
		return Robolectric.buildActivity(MyMessageDetail.class, new Intent().putExtra("message_model", bean)).setup().get();
	}

	@Test
	public void threadFromTheListShowsItsHistory() throws Exception {
		// Seeds a lecturer reply on the backend, so the thread exists before any screen loads.
		server.lecturerReply(100001, 1000005, "早上好");
		MyMessageList list = Robolectric.buildActivity(MyMessageList.class).setup().get();
		// adapter stays null until the first load, hence the null check before counting.
		await(() -> list.adapter != null && list.adapter.getCount() == 2);
		// Skipping header views makes first the index of the first thread row.
		int first = list.listView.getHeaderViewsCount();
		assertTrue(((TextView) list.listView.getChildAt(first).findViewById(R.id.tv_content)).getText().toString().endsWith(" 早上好"));

		list.listView.performItemClick(null, first, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		MyMessageDetail detail = Robolectric.buildActivity(MyMessageDetail.class, intent).setup().get();
		await(() -> chats(detail).equals("早上好|早上好"));
	}

	@Test
	public void sentMessagesReachTheServerAndAPushedReplyShows() throws Exception {
		server.lecturerReply(100001, 1000005, "早上好");
		MyMessageDetail detail = chatWith(1000005);
		// Five messages remain before any send.
		await(() -> chats(detail).equals("早上好|早上好") && hint(detail).equals("您还有5次留言机会"));

		// 两条留言接连发送，中间不拉列表
		((TextView) detail.findViewById(R.id.etContent)).setText("请问明天怎么操作？");
		detail.sendBtn.performClick();
		// waitingChatBean returning to null marks the send finished, which must happen before the
		// next send is accepted.
		await(() -> hint(detail).equals("您还有4次留言机会") && detail.waitingChatBean == null);
		((TextView) detail.findViewById(R.id.etContent)).setText("仓位多少合适？");
		detail.sendBtn.performClick();
		await(() -> hint(detail).equals("您还有3次留言机会") && detail.waitingChatBean == null);
		// The three chats, then the bottom row repeating the newest one.
		assertEquals("早上好|请问明天怎么操作？|仓位多少合适？|仓位多少合适？", chats(detail));
		// Index 0 on the backend is the seeded reply, so the two sends are at 1 and 2 in order.
		assertEquals("请问明天怎么操作？", server.chat(100001, 1000005).getJSONObject(1).getString("content"));
		assertEquals("仓位多少合适？", server.chat(100001, 1000005).getJSONObject(2).getString("content"));
		// 讲师的行不显示发送状态
		assertEquals(View.GONE, detail.listView.getChildAt(0).findViewById(R.id.fl_send_state).getVisibility());

		// 打开着的会话收到该讲师的 Type 3 推送
		server.lecturerReply(100001, 1000005, "逢低吸纳");
		// A notification-opened broadcast whose extra names lecturer 1000005 and Type 3, as a
		// tapped push would deliver.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"Id\":1000005,\"Type\":3}");
		detail.sendBroadcast(push);
		await(() -> chats(detail).equals("早上好|请问明天怎么操作？|仓位多少合适？|逢低吸纳|逢低吸纳"));
		// 合并后的会话存入本地库
		List<ChatBean> saved = detail.db.findAll(Selector.from(ChatBean.class).where(WhereBuilder.b("lectureId", "=", 1000005)));
		// Four chats are saved for this lecturer: the reply, two sends and the pushed reply.
		assertEquals(4, saved.size());
		assertEquals("逢低吸纳", saved.get(3).getMessageContent());
	}

	@Test
	public void oneSendAtATimeAndARefusedSendCanBeResent() throws Exception {
		MyMessageDetail detail = chatWith(1000008);
		TextView input = (TextView) detail.findViewById(R.id.etContent);
		input.setText("能开通留言吗？");
		detail.sendBtn.performClick();
		// The second send comes while the first is pending, so it is refused and the text stays in
		// the input.
		input.setText("还在吗？");
		detail.sendBtn.performClick();
		assertEquals("还在吗？", input.getText().toString());

		// 该讲师未开通留言：服务器拒绝，留言标为发送失败，可以重发
		await(() -> detail.waitingChatBean == null);
		assertTrue(ShadowToast.showedToast(detail.getString(R.string.last_sending_haventfinish)));
		assertTrue(ShadowToast.showedToast("该讲师暂未开通留言"));
		// -101 marks a failed send. Tapping its status icon resends the same row, which shows -102
		// while in flight, with no duplicate row added.
		assertEquals(-101, ((ChatBean) detail.chatAdapter.getItem(0)).getSendState());
		detail.listView.getChildAt(0).findViewById(R.id.iv_send_status).performClick();
		assertEquals(-102, detail.waitingChatBean.getSendState());
		assertEquals(1, detail.chatAdapter.getCount());
		await(() -> detail.waitingChatBean == null);
	}

	@Test
	public void emptyOrBlankMessageIsNotSent() throws Exception {
		MyMessageDetail detail = chatWith(1000006);
		await(() -> hint(detail).equals("您还有5次留言机会"));
		TextView input = (TextView) detail.findViewById(R.id.etContent);
		input.setText("你好");
		// Send is enabled only while the input has text. Clearing it puts leftCount in the hint
		// view.
		assertTrue(detail.sendBtn.isEnabled());
		input.setText("");
		assertFalse(detail.sendBtn.isEnabled());
		assertEquals(String.valueOf(detail.leftCount), detail.hintView.getText().toString());

		input.setText("   ");
		// A blank send clears the input and queues nothing.
		detail.sendBtn.performClick();
		assertEquals("", input.getText().toString());
		assertEquals(null, detail.waitingChatBean);
		assertEquals(0, detail.chatAdapter.getCount());
	}

	@Test
	public void loggedOutUserIsSentToRegister() {
		// An empty token counts as logged out: the list redirects to register and finishes.
		RequestParams.saveToken(PhoneApplication.getAppContext(), "");
		MyMessageList list = Robolectric.buildActivity(MyMessageList.class).setup().get();
		assertEquals(LoginRegistActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void unsentDraftsStayInTheThreadListAndItsReceiverGoesWithThePause() throws Exception {
		server.lecturerReply(100001, 1000005, "早上好");
		// 两个会话里打了字没发就离开：各存一条草稿，服务器上没有这两个会话
		for (long lecture : new long[] { 1000006, 1000008 }) {
			MessageBean bean = new MessageBean();
			bean.setLectureId(lecture);
			bean.setUserId(100001);
			ActivityController<MyMessageDetail> chat = Robolectric.buildActivity(MyMessageDetail.class, new Intent().putExtra("message_model", bean)).setup();
			((TextView) chat.get().findViewById(R.id.etContent)).setText("草稿");
			// Pausing and stopping the conversation is what stores the typed text as a draft.
			chat.pause().stop();
		}
		ActivityController<MyMessageList> c = Robolectric.buildActivity(MyMessageList.class).setup();
		await(() -> c.get().adapter != null && c.get().adapter.getCount() == 4);

		// 被对话框盖住又回来，再离开：不留下接收器
		c.pause().resume().pause().stop();
		// Lists receivers still registered for the conversation's update action; none may belong
		// to the list screen.
		for (Object receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(MyMessageDetail.messageReceiverAction))) {
			assertFalse(receiver instanceof MyMessageList.MessageUpdateReceiver);
		}
	}
}
