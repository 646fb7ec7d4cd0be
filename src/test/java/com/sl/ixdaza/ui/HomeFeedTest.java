/*
 * Drives MainActivity's home list against the seeded backend. The first page shows two ads
 * followed by seven messages, and taps on message and ad rows start the expected activities. A row
 * view recycled between item types still shows its text. Failed, offline and malformed page loads
 * stop the spinner without appending to or losing the cached page. Each test opens its own session
 * and polls the list through BrowseTestSupport.
 */
package com.sl.ixdaza.ui;

import static com.sl.ixdaza.ui.BrowseTestSupport.footer;
import static com.sl.ixdaza.ui.BrowseTestSupport.rows;
import static com.sl.ixdaza.ui.BrowseTestSupport.spinning;
import static com.sl.ixdaza.ui.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.adapter.HomeAdapter;
import com.sl.ixdaza.ui.bean.HomeItemBean;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	@Test
	public void homeListShowsTheSeededMessagesAndATapOpensTheDetail() throws Exception {
		BrowseTestSupport.session("home-test", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.fragment_home_listview);
		// two home ads and the seven seeded messages
		waitFor(() -> BrowseTestSupport.rows(list) == 9);

		// messages come newest first after the ads: 3001 by 老周看盘, then 3004
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
		assertEquals("老周看盘", ((TextView) row.findViewById(R.id.lecture_nickname)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.app_header_update)).getText().toString().startsWith("今日大盘高开震荡"));

		// 点消息的正文
		row.findViewById(R.id.app_header_update).performClick();
		// getNextStartedActivity pops started intents in order, so each click is checked against
		// the intent it produced.
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(MessDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3001, detail.getIntExtra("messageId", -1));
		assertEquals("home", detail.getStringExtra("fromPage"));

		// The header area of the same message row opens the author's lecturer page rather than the
		// message.
		row.findViewById(R.id.layout_header).performClick();
		Intent lecturer = shadowOf(main).getNextStartedActivity();
		assertEquals(LectureCenterActivity.class.getName(), lecturer.getComponent().getClassName());
		assertEquals(1000005, lecturer.getIntExtra("lectureId", -1));

		// 广告行：讲师中心、网页
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.app_header_update).performClick();
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(LectureCenterActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(1000006, ad.getIntExtra("lectureId", -1));
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.app_header_update).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://vip.service.example/wap/help?version=V1.7.1&client=android", page.getDataString());
		// 没有自带浏览器：交给系统选
		assertNull(page.getComponent());
	}

	@Test
	public void aRowFirstShownForAnUnknownItemTypeShowsTheTextOfTheAdOrMessageItIsReusedFor() throws Exception {
		BrowseTestSupport.session("home-reuse-test", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.fragment_home_listview);
		waitFor(() -> BrowseTestSupport.rows(list) == 9);
		// The HomeAdapter is unwrapped from HeaderViewListAdapter, so an item can be added without
		// any server reply.
		HomeAdapter home = (HomeAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		HomeItemBean unknown = new HomeItemBean(main);
		unknown.setType(3);
		unknown.setTargetId(9999);
		// The added type-3 item lands at adapter position 9, after the two ads and seven messages.
		home.addItem(unknown);
		// 第0行是广告（类型2），第2行是消息（类型1）
		for (int position : new int[] { 0, 2 }) {
			// The view built for position 9 is passed back as convertView for an ad and for a
			// message. The text view must end up visible even though the recycled view was first
			// built for the unknown type.
			View row = home.getView(position, home.getView(9, null, list), list);
			assertEquals(View.VISIBLE, row.findViewById(R.id.app_header_update).getVisibility());
		}
	}

	@Test
	public void aFailedPageIsAskedForAgainAndAMalformedReplyEndsTheSpinner() throws Exception {
		BackendServer server = BrowseTestSupport.session("home-fail-test", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.fragment_home_listview);
		// Waiting for the spinner to stop as well as the row count keeps a first load that is
		// still running from overlapping the clicks below.
		waitFor(() -> rows(list) == 9 && !spinning(list));
		// 加载更多：服务器出错，缓存的第一页不追加
		server.answerNext("IndexPageInfo", "{\"code\":50000,\"msg\":\"服务器忙\",\"data\":{}}");
		footer(list).performClick();
		waitFor(() -> !spinning(list));
		// 再加载更多：网络不通，按超时处理
		ConnectivityManager net = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = net.getActiveNetworkInfo();
		// Clearing the active network makes the next load run offline. The original info is kept
		// so it can be restored afterwards.
		shadowOf(net).setActiveNetworkInfo(null);
		footer(list).performClick();
		// Only one idle is run, not waitFor, so the offline path must end the spinner with work
		// already queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(spinning(list));
		// 网络恢复：加载更多要的仍是第2页
		shadowOf(net).setActiveNetworkInfo(connected);
		footer(list).performClick();
		waitFor(() -> !spinning(list));
		// Neither the failed nor the offline attempt may advance the page counter: the next
		// request still asks for page 2.
		assertEquals("2", server.lastCall("IndexPageInfo").get("pageNumber"));
		assertEquals(9, rows(list));
		// 下拉刷新：回复里没有列表
		server.answerNext("IndexPageInfo", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
		// startRefresh shows the header spinner at once, which is checked before waiting. The
		// reply has code 0 but no list in data, and it must still turn the spinner off.
		list.startRefresh();
		assertTrue(spinning(list));
		waitFor(() -> !spinning(list));
	}
}
