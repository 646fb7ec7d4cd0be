/*
 * Tests SeachLecActivity's lecturer search without a logged-in user, working through its fields to
 * type a keyword, press search, page and replay history. A search leaves the search button
 * unclickable until its reply is handled, and every wait here rests on that. A blank keyword
 * toasts a prompt, and a search with no match toasts an empty result. Load-more and a hand-run
 * page-2 reply append below the first page.
 */
package com.sl.ixdaza.ui;

import static com.sl.ixdaza.ui.BrowseTestSupport.rows;
import static com.sl.ixdaza.ui.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchLecturersTest {

	/**
	 * Idles once so the click's posted work starts, then waits for the button to become clickable
	 * again, which marks the reply as handled.
	 */
	private static void search(SeachLecActivity screen, String keyword) throws Exception {
		screen.keywordInput.setText(keyword);
		screen.searchButton.performClick();
		ShadowLooper.idleMainLooper();
		waitFor(() -> screen.searchButton.isClickable());
	}

	@Test
	public void aSearchByNameFindsTheLecturerAndNoMatchShowsTheEmptyResult() throws Exception {
		BrowseTestSupport.session("search-test", false);
		SeachLecActivity screen = Robolectric.buildActivity(SeachLecActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.search_result_lv);

		// A single space counts as a blank keyword and gets the prompt toast instead of a search.
		search(screen, " ");
		assertEquals("输入讲师名称", ShadowToast.getTextOfLatestToast());

		search(screen, "短线");
		assertEquals(1, rows(list));
		int first = list.getHeaderViewsCount();
		TextView name = (TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.lecture_nickname);
		assertEquals("短线王", name.getText().toString());
		// performItemClick takes an adapter position, so the header count is included in it.
		list.performItemClick(null, first, 0);
		Intent lecturer = shadowOf(screen).getNextStartedActivity();
		assertEquals(LectureCenterActivity.class.getName(), lecturer.getComponent().getClassName());
		assertEquals(1000008, lecturer.getIntExtra("lectureId", -1));

		// a new search starts again at page 1
		search(screen, "李");
		assertEquals(1, rows(list));

		// 一页的结果，列表自己上拉加载一次；再从搜索历史点“李”
		search(screen, "短线");
		new SearchLoadMoreListener(screen).onLoadMore();
		// The history list is scanned for the 李 entry. Clicking it must refill the keyword box and
		// run that search, which ends with one row.
		for (int i = 0; i < screen.historyAdapter.getCount(); i++) {
			if (screen.historyAdapter.getItem(i).equals("李")) {
				screen.historyListView.performItemClick(null, i, i);
			}
		}
		ShadowLooper.idleMainLooper();
		waitFor(() -> screen.searchButton.isClickable());
		assertEquals("李", screen.keywordInput.getText().toString());
		assertEquals(1, rows(list));

		search(screen, "没有这个人");
		assertEquals(0, rows(list));
		assertEquals("没有找到相关讲师", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadMoreAsksForTheLastPageAndAppendsIt() throws Exception {
		BrowseTestSupport.session("search-paging-test", false);
		SeachLecActivity screen = Robolectric.buildActivity(SeachLecActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.search_result_lv);
		search(screen, "李");
		assertEquals(1, rows(list));

		// a second page is added below the first
		new SearchResultHandler(new SearchCallback(screen), "{\"code\":0,\"data\":{\"lectureInfoPage\":{\"pagination\":"
				+ "{\"pageNO\":2,\"pageSum\":2},\"lectureInfos\":[{\"nickname\":\"短线王\",\"lectureId\":1000008}]}}}").run();
		ShadowLooper.idleMainLooper();
		assertEquals(2, rows(list));

		// after page 1 of two, load-more asks for page 2
		screen.pageNo = 1;
		screen.pageCount = 2;
		new SearchLoadMoreListener(screen).onLoadMore();
		assertEquals(2, screen.pageNo);
		assertFalse(screen.searchButton.isClickable());
		// Waiting for the button lets that request finish before the test ends.
		waitFor(() -> screen.searchButton.isClickable());
	}
}
