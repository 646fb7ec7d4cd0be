/*
 * Exercises the message tab of the main screen against the local backend. The followed and bought
 * sub-tabs load, and an ask-login answer clears the session while a fresh login reloads the list.
 * Rows open the message detail and are coloured read or unread per the setting, malformed or empty
 * pages stop the refresh spinner, and load-more paging keeps a page number per sub-tab. Each test
 * sets up a session with BrowseTestSupport.session. followedList then builds a MainActivity, opens
 * the message tab and waits for the followed rows. The colour helpers read a row's text colour
 * either from a fresh adapter view or from the row actually laid out.
 */
package com.sl.ixdaza.ui.messages;

import static com.sl.ixdaza.ui.BrowseTestSupport.rows;
import static com.sl.ixdaza.ui.BrowseTestSupport.spinning;
import static com.sl.ixdaza.ui.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.BrowseTestSupport;
import com.sl.ixdaza.ui.main.MainActivity;
import com.sl.ixdaza.ui.my.SetNoReadedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageTabFragmentTest {

	@Test
	public void followedAndBoughtMessagesLoad() throws Exception {
		BrowseTestSupport.session("tab-test", true);
		// 关注了 1000005、1000006：3001–3006 共6条
		MainActivity main = (MainActivity) followedList().getContext();
		main.findViewById(R.id.order_tab_text).performClick();
		ListView bought = (ListView) main.findViewById(R.id.order_list_view);
		// Waits for any rows first, then asserts the exact count, so a slow load is not mistaken
		// for a wrong one.
		waitFor(() -> rows(bought) > 0);
		assertEquals(1, rows(bought));
		TextView text = (TextView) bought.getAdapter().getView(1, null, bought).findViewById(R.id.content_view);
		assertTrue(text.getText().toString().startsWith("【锦囊】明日重点关注"));
	}

	@Test
	public void theTabLoadsAgainAfterAnAskLoginAnswer() throws Exception {
		BrowseTestSupport.session("ask-login-test", true);
		// A token the backend does not know is stored before the activity is built, so the tab's
		// first request gets the ask-login answer.
		RequestParams.saveToken(RuntimeEnvironment.getApplication(), "unknown-token");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_message).performClick();
		TextView prompt = (TextView) main.findViewById(R.id.login_prompt_text);
		// 服务器要求重新登录：登录信息被清除，消息页提示登录
		waitFor(() -> !UserSession.isLoggedIn(main));
		// 回调先把重置排进主线程，再清登录信息：先让重置跑完
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting the sub-tab again after the session is gone makes it show the login prompt
		// instead of a list.
		main.findViewById(R.id.message_tab_text).performClick();
		assertEquals("您还没有登录\n只有登录了这里才会有消息哦", prompt.getText().toString());

		// The same session is set up again, and the existing activity must fetch the six followed
		// rows just by reselecting the sub-tab.
		BrowseTestSupport.session("ask-login-test", true);
		main.findViewById(R.id.message_tab_text).performClick();
		ListView followed = (ListView) main.findViewById(R.id.message_list_view);
		waitFor(() -> rows(followed) == 6);
	}

	@Test
	public void aRowOpensTheMessageAndIsShownReadPerTheSetting() throws Exception {
		BrowseTestSupport.session("read-test", true);
		// The read/unread distinction starts off, so an opened row still uses the unread colour.
		UserSession.setShowReadAndNoRead(false);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.main_tab_message).performClick();
		ListView followed = (ListView) main.get().findViewById(R.id.message_list_view);
		waitFor(() -> rows(followed) == 6);
		// Position 1 opens message 3001, the first of the followed messages, which is why row 1
		// counts as read afterwards.
		followed.performItemClick(null, 1, 1);
		Intent detail = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(MessDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3001, detail.getIntExtra("messageId", -1));
		assertEquals("mymessage", detail.getStringExtra("fromPage"));
		// 不区分已读未读时，读过的消息也按未读显示
		assertEquals(color(R.color.message_content_unread), contentColor(followed, 1));

		// 我的 → 已读消息设置，打开后经标签栏回到消息页；再关闭后回来
		for (int marked : new int[] { R.color.message_content_read, R.color.message_content_unread }) {
			// Each pass flips the setting once: first on, so opened row 1 shows the read colour;
			// then off, back to unread. Row 2 was never opened, so it stays unread in both passes.
			main.get().findViewById(R.id.main_tab_mine).performClick();
			// main is paused while the settings screen runs and resumed afterwards, so the tab
			// sees a resume after the setting changed.
			main.pause();
			SetNoReadedActivity setting = Robolectric.buildActivity(SetNoReadedActivity.class).setup().get();
			setting.findViewById(R.id.set_noreaded_activity_switch).performClick();
			main.resume();
			main.get().findViewById(R.id.main_tab_message).performClick();
			// 标签页换回后的布局在主线程排队
			shadowOf(Looper.getMainLooper()).idle();
			// shownColor reads the laid-out row, which catches a stale view that a fresh getView
			// would hide.
			assertEquals(color(marked), shownColor(followed, 1));
			assertEquals(color(R.color.message_content_unread), contentColor(followed, 2));
		}
	}

	@Test
	public void aMalformedOrEmptyPageEndsTheSpinner() throws Exception {
		// session returns the backend, whose answerNext substitutes canned replies for the next
		// request of a method.
		BackendServer server = BrowseTestSupport.session("tab-bad-test", true);
		PullToRefreshListView followed = (PullToRefreshListView) followedList();
		MainActivity main = (MainActivity) followed.getContext();
		// 第二条缺少整数字段：已解析的一条照样显示
		String broken = "{\"code\":0,\"msg\":\"\",\"data\":{\"myMessageInfo\":[{\"isRecommended\":0,\"lectureId\":1000005,"
				+ "\"likeCount\":0,\"messageId\":3001,\"picCount\":0,\"type\":1,\"nickname\":\"老周看盘\"},{\"lectureId\":1000005}]}}";
		// The refresh below consumes this reply. It is queued again before the bought sub-tab
		// sends its own request.
		server.answerNext("MyMessage", broken);
		followed.startRefresh();
		waitFor(() -> !spinning(followed));
		assertEquals(1, rows(followed));
		server.answerNext("MyMessage", broken);
		main.findViewById(R.id.order_tab_text).performClick();
		ListView bought = (ListView) main.findViewById(R.id.order_list_view);
		waitFor(() -> !spinning(bought));
		assertEquals(1, rows(bought));

		// 只关注了还没发过消息的讲师：刷新后列表清空
		BrowseTestSupport.api("FollowLecture", "tab-bad-test", "lectureId=1000007");
		BrowseTestSupport.api("CancelFollowLecture", "tab-bad-test", "lectureId=1000005");
		BrowseTestSupport.api("CancelFollowLecture", "tab-bad-test", "lectureId=1000006");
		// Switches back to the followed sub-tab, so the empty page lands in that list.
		main.findViewById(R.id.message_tab_text).performClick();
		followed.startRefresh();
		waitFor(() -> !spinning(followed));
		assertEquals(0, rows(followed));
	}

	@Test
	public void loadMoreAsksForThePageAfterTheShownTabsRows() throws Exception {
		BackendServer server = BrowseTestSupport.session("tab-page-test", true);
		ListView followed = followedList();
		MainActivity main = (MainActivity) followed.getContext();
		// The fragment is reached through the list's click listener, which holds it in its
		// fragment field, so its paging state can be read.
		MessageTabFragment tab = ((MessageItemClickListener) followed.getOnItemClickListener()).fragment;
		main.findViewById(R.id.order_tab_text).performClick();
		ListView bought = (ListView) main.findViewById(R.id.order_list_view);
		waitFor(() -> rows(bought) == 1);
		// 已购标签再翻一页，回到关注标签：它只有第1页
		new FooterLoadListener(tab).onLoadMore();
		waitFor(() -> !tab.isLoading);
		main.findViewById(R.id.message_tab_text).performClick();
		// pageNumber follows the shown sub-tab: the bought sub-tab moved on, but switching back
		// restores followed's page 1.
		assertEquals(1, tab.pageNumber);
		// 下一页出错：页码退回第1页，下次加载要的仍是第2页
		server.answerNext("MyMessage", "{\"code\":50000,\"msg\":\"服务器忙\",\"data\":{}}");
		new FooterLoadListener(tab).onLoadMore();
		waitFor(() -> !tab.isLoading);
		// Idled so the failure handling posted to the main thread has run before pageNumber is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tab.pageNumber);
	}

	/** The colour of the row view that the list shows, as it was last laid out. */
	static int shownColor(ListView list, int position) {
		// Subtracting the first visible position turns an adapter position into a child index.
		// getChildAt gives null for a row that is off screen, and this then fails with a
		// NullPointerException.
		TextView text = (TextView) list.getChildAt(position - list.getFirstVisiblePosition())
				.findViewById(R.id.content_view);
		return text.getCurrentTextColor();
	}

	static ListView followedList() throws InterruptedException {
		// Builds a new MainActivity on every call. Callers get it back by casting the list's
		// context.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_message).performClick();
		ListView followed = (ListView) main.findViewById(R.id.message_list_view);
		// Returns only once all six followed rows are present, so callers start from a fully
		// loaded list.
		waitFor(() -> rows(followed) == 6);
		return followed;
	}

	static int color(int id) {
		// Resolves a colour resource to the ARGB int that getCurrentTextColor reports, so the two
		// compare directly.
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	static int contentColor(ListView list, int position) {
		// Builds a fresh row from the adapter, so it shows what the adapter would render now
		// rather than what is on screen.
		TextView text = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.content_view);
		return text.getCurrentTextColor();
	}
}
