/*
 * Exercises the app's own PullToRefreshListView with twenty rows. A downward pull starts one
 * refresh, and reaching the last row starts one load-more. stopLoadMore and onRefreshComplete
 * bring the state back to DONE. showNoMoreData blocks load-more until the next refresh.
 */
package com.sl.ixdaza.engine.control;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	// PullToRefreshListView.state: header LOADING while refreshing, DONE when idle
	static final int LOADING = 2, DONE = 3, LOADING_MORE = 5;

	PullToRefreshListView list;
	ArrayAdapter<String> adapter;
	int refreshes, loads;

	@Before
	public void showListOfTwentyRows() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		list = new PullToRefreshListView(activity, null);
		activity.setContentView(list);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		addRows(20);
		list.setAdapter(adapter);
		// MyLecActivity calls startRefresh again inside onRefresh
		list.setOnRefreshListener(() -> { refreshes++; list.startRefresh(); });
		list.setOnLoadMoreListener(() -> loads++);
		idle();
	}

	@Test
	public void pullRefreshesAndReachingTheEndLoadsMore() {
		// Down at y=10, a small move, then a move to y=700 and a release: the list is pulled down
		// 690 px before letting go.
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 20);
		touch(MotionEvent.ACTION_MOVE, 700);
		touch(MotionEvent.ACTION_UP, 700);
		assertEquals(1, refreshes);
		assertEquals(LOADING, list.state);
		list.onRefreshComplete();
		assertEquals(DONE, list.state);

		list.setSelection(list.getCount() - 1);
		idle();
		idle();
		assertEquals(1, loads);
		assertEquals(LOADING_MORE, list.state);
		// With 40 rows, the selected row 19 is no longer last, so stopping the load must not fire
		// another one and loads stays 1.
		addRows(20);
		list.stopLoadMore();
		idle();
		assertEquals(1, loads);
		assertEquals(DONE, list.state);
	}

	@Test
	public void noMoreDataStopsLoadingUntilTheNextRefresh() {
		list.setSelection(list.getCount() - 1);
		idle();
		// From here on, load-more stays off: leaving the end and coming back does not call it.
		list.showNoMoreData();
		list.setSelection(0);
		idle();
		list.setSelection(list.getCount() - 1);
		idle();
		assertEquals(1, loads);

		// A refresh turns it back on; because the list still sits at its last row, load-more fires
		// again without any scrolling.
		list.startRefresh();
		list.onRefreshComplete();
		idle();
		assertEquals(2, loads);
	}

	void addRows(int n) {
		for (int i = 0; i < n; i++) {
			// Labels continue from the current count, so rows stay unique across calls.
			adapter.add("row " + adapter.getCount());
		}
	}

	void touch(int action, float y) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	/**
	 * Moves the main looper clock forward by 100 ms and runs whatever falls due.
	 */
	static void idle() {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
