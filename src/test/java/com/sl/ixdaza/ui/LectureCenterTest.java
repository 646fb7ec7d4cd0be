/*
 * Exercises LectureCenterActivity for a lecturer id passed in the intent. Follow and unfollow must
 * reach the backend. A resume with the reload flag set must refetch the message rows. A link
 * message with picture markup in its list text must still show its text. A failed refresh must
 * stop the spinner and toast the server's message. Every test opens the screen through one helper
 * that waits until the title is filled.
 */
package com.sl.ixdaza.ui;

import static com.sl.ixdaza.ui.BrowseTestSupport.rows;
import static com.sl.ixdaza.ui.BrowseTestSupport.spinning;
import static com.sl.ixdaza.ui.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.adapter.LectureCenterAdapter;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LectureCenterTest {

	/**
	 * Clears the static RefreshFlags.refreshLecture before building, because an earlier test may
	 * have left it set. Returns once the title text is non-empty, which shows that the lecturer
	 * reply has been applied.
	 */
	private static ActivityController<LectureCenterActivity> open(int lectureId) throws Exception {
		RefreshFlags.refreshLecture = false;
		ActivityController<LectureCenterActivity> c = Robolectric.buildActivity(LectureCenterActivity.class,
				new Intent().putExtra("lectureId", lectureId)).setup();
		TextView title = (TextView) c.get().findViewById(R.id.txt_title);
		waitFor(() -> title.getText().length() > 0);
		return c;
	}

	@Test
	public void followThenUnfollowChangesTheFollowedList() throws Exception {
		BackendServer server = BrowseTestSupport.session("lecture-test", true);
		LectureCenterActivity lecture = open(1000008).get();
		assertEquals("短线王", ((TextView) lecture.findViewById(R.id.txt_title)).getText().toString());
		Button follow = (Button) lecture.findViewById(R.id.btn_follow);

		follow.performClick();
		waitFor(() -> follow.getText().toString().equals("取消关注"));
		// server.follows reads the backend's record for user 100001, so the follow is checked at
		// the server and not only on the button label.
		assertTrue(server.follows(100001).contains(1000008));

		// unfollowing asks first
		follow.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> follow.getText().toString().equals("关  注"));
		assertFalse(server.follows(100001).contains(1000008));
	}

	@Test
	public void aRefreshReplacesTheMessageRows() throws Exception {
		BrowseTestSupport.session("lecture-refresh-test", true);
		ActivityController<LectureCenterActivity> c = open(1000008);
		ListView list = (ListView) c.get().findViewById(R.id.lv_items);
		// The first message row sits right after the list's header views.
		int row = list.getHeaderViewsCount();
		assertEquals("0", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.like_count_view)).getText().toString());

		// message 3007 is liked elsewhere; coming back with the reload flag set shows the new count
		BrowseTestSupport.api("voteMessage", "lecture-refresh-test", "messageId=3007");
		TextView title = (TextView) c.get().findViewById(R.id.txt_title);
		// The title is blanked so the wait below can tell the reloaded reply from the one already
		// shown.
		title.setText("");
		RefreshFlags.refreshLecture = true;
		// The pause and resume happen with the flag set. The wait then needs a refilled title, one
		// row, and a like count of 1 from the fresh reply.
		c.pause().resume();
		waitFor(() -> title.getText().length() > 0 && BrowseTestSupport.rows(list) == 1
				&& "1".equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.like_count_view)).getText().toString()));
	}

	@Test
	public void aLinkMessageWhoseListTextHasAPictureAddressIsShown() throws Exception {
		BrowseTestSupport.session("lecture-picture-test", true);
		// 宽屏手机（启动页按屏幕设置尺寸）：列表文字不截短
		RuntimeEnvironment.setQualifiers("xxhdpi");
		RefreshFlags.getInstance().init(RuntimeEnvironment.getApplication());
		ListView list = (ListView) open(1000005).get().findViewById(R.id.lv_items);
		LectureCenterAdapter adapter = (LectureCenterAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Picture markup is given only to type-2 items, and the shown text must begin with the
			// words before the img tag.
			if (adapter.getItemAt(i).getType() == 2) {
				adapter.getItemAt(i).setContentForList("周末复盘<img src=\"http://img.example/a.png\"/>");
				TextView text = (TextView) adapter.getView(i, null, list).findViewById(R.id.content_view);
				assertTrue(text.getText().toString().startsWith("周末复盘"));
			}
		}
		// Restores mdpi and runs init again, because the setting is held by the RefreshFlags
		// singleton and would otherwise reach later tests.
		RuntimeEnvironment.setQualifiers("mdpi");
		RefreshFlags.getInstance().init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aFailedRefreshEndsTheSpinnerAndShowsTheServersMessage() throws Exception {
		BackendServer server = BrowseTestSupport.session("lecture-fail-test", true);
		PullToRefreshListView list = (PullToRefreshListView) open(1000008).get().findViewById(R.id.lv_items);
		waitFor(() -> rows(list) == 1 && !spinning(list));
		// The queued error reply answers the refresh. Its msg must appear as a toast, and the one
		// row loaded earlier must stay.
		server.answerNext("LecturerInfoCenter", "{\"code\":50000,\"msg\":\"服务器忙\",\"data\":{}}");
		list.startRefresh();
		waitFor(() -> !spinning(list));
		assertTrue(ShadowToast.showedToast("服务器忙"));
		assertEquals(1, rows(list));
	}
}
