/*
 * Covers MyLecActivity's two tabs, followed lecturers and the others, each a pull-to-refresh list
 * fed by its own paged API call. Following from the second tab must remove that lecturer there,
 * record the follow at the backend, and show the lecturer first in the followed tab after it
 * reloads. Each tab keeps its own page state: an empty refresh clears the second tab's rows, and
 * going back to the filled followed tab asks for that list's next page.
 */
package com.sl.ixdaza.ui;

import static com.sl.ixdaza.ui.BrowseTestSupport.footer;
import static com.sl.ixdaza.ui.BrowseTestSupport.rows;
import static com.sl.ixdaza.ui.BrowseTestSupport.spinning;
import static com.sl.ixdaza.ui.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ixdaza.subscribe.RefreshFlags;
import com.sl.ixdaza.R;
import com.sl.ixdaza.engine.control.PullToRefreshListView;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.recommend.MyLecActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LecturerListsTest {

	@Test
	public void followingFromTheAllLecturersTabMovesTheLecturerToTheFollowedTab() throws Exception {
		BackendServer server = BrowseTestSupport.session("lists-test", true);
		// The static dirty flag is cleared before the screen is built, so state left by an earlier
		// test does not alter the first loads.
		RefreshFlags.myLectureDirty = false;
		MyLecActivity screen = Robolectric.buildActivity(MyLecActivity.class).setup().get();
		ListView followed = (ListView) screen.findViewById(R.id.my_lecture_list_view);
		ListView others = (ListView) screen.findViewById(R.id.more_lecture_list_view);
		// The seed has user 100001 following two lecturers at the start.
		waitFor(() -> rows(followed) == 2);
		View row = followed.getAdapter().getView(followed.getHeaderViewsCount(), null, followed);
		assertEquals("价值投资李老师", ((TextView) row.findViewById(R.id.txtv_nickName)).getText().toString());
		// The lecturer info area of a row opens that lecturer's center page, carrying the lecturer
		// id.
		row.findViewById(R.id.layout_lecInfo).performClick();
		Intent lecturer = shadowOf(screen).getNextStartedActivity();
		assertEquals(LectureCenterActivity.class.getName(), lecturer.getComponent().getClassName());
		assertEquals(1000006, lecturer.getIntExtra("lectureId", -1));

		// The second tab's list fills only after the tab is clicked. The seed leaves one
		// unfollowed lecturer there.
		screen.findViewById(R.id.lecture_tab_2).performClick();
		waitFor(() -> rows(others) == 1);
		// Following from this tab must drop the row from it, leaving zero rows, and the backend
		// must record the follow.
		others.getAdapter().getView(others.getHeaderViewsCount(), null, others).findViewById(R.id.follow_button).performClick();
		waitFor(() -> rows(others) == 0);
		assertTrue(server.follows(100001).contains(1000008));

		screen.findViewById(R.id.lecture_tab_1).performClick();
		// Back on the first tab the list is fetched again, and the new follow comes first of three
		// rows.
		waitFor(() -> rows(followed) == 3);
		row = followed.getAdapter().getView(followed.getHeaderViewsCount(), null, followed);
		assertEquals("短线王", ((TextView) row.findViewById(R.id.txtv_nickName)).getText().toString());
	}

	@Test
	public void anEmptyRefreshClearsTheTabAndAFilledTabAsksForItsOwnNextPage() throws Exception {
		BackendServer server = BrowseTestSupport.session("lists-page-test", true);
		RefreshFlags.myLectureDirty = false;
		MyLecActivity screen = Robolectric.buildActivity(MyLecActivity.class).setup().get();
		ListView followed = (ListView) screen.findViewById(R.id.my_lecture_list_view);
		PullToRefreshListView others = (PullToRefreshListView) screen.findViewById(R.id.more_lecture_list_view);
		// Both lists are waited on until idle, so no first-page reply can arrive after the queued
		// empty reply below.
		waitFor(() -> rows(followed) == 2 && !spinning(followed));
		screen.findViewById(R.id.lecture_tab_2).performClick();
		waitFor(() -> rows(others) == 1 && !spinning(others));
		// 刷新得到空的一页：旧行清掉，转圈停止
		server.answerNext("GetLectureInfosByPage", "{\"code\":0,\"msg\":\"\",\"data\":{\"lectureInfoPage\":{\"pagination\":{\"pageCount\":0},\"lectureInfos\":[]}}}");
		others.startRefresh();
		waitFor(() -> !spinning(others));
		assertEquals(0, rows(others));
		// 这个标签翻到第2页，回到已关注标签：它要的是自己的第2页
		footer(others).performClick();
		waitFor(() -> !spinning(others));
		screen.findViewById(R.id.lecture_tab_1).performClick();
		// Switching tabs sends a MyLectureInfosByPage request. The wait ends once its last call is
		// no longer for page 1, and that page must be 2, the one after the followed tab's loaded
		// first page.
		waitFor(() -> !"1".equals(server.lastCall("MyLectureInfosByPage").get("pageNumber")));
		assertEquals("2", server.lastCall("MyLectureInfosByPage").get("pageNumber"));
	}
}
