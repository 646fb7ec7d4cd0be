/*
 * Exercises the library PullToRefreshListView in Mode.BOTH, as the chat screen uses it. Repeated
 * programmatic refreshes start only once, and onRefreshComplete returns the view to RESET. A pull
 * up from the bottom calls onRefreshFinished rather than onRefreshStarted.
 */
package com.sl.ixdaza.engine.control.pulltorefreshlibrary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	int started, finished;

	@Test
	public void chatListRefreshesFromTheTopAndFromTheBottom() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PullToRefreshListView ptr = new PullToRefreshListView(activity, null);
		activity.setContentView(ptr);
		shadowOf(getMainLooper()).idle();
		ptr.setMode(Mode.BOTH);
		ptr.setOnRefreshListener(new RefreshCallbacks<ListView>() {
			public void onRefreshStarted() { started++; }
			public void onRefreshFinished() { finished++; }
		});

		// MyMessageDetail: setRefreshing on open and on a new reply, onRefreshComplete once shown
		ptr.setRefreshing();
		// A second setRefreshing while the view is already refreshing does not call
		// onRefreshStarted again.
		ptr.setRefreshing();
		assertEquals(1, started);
		ptr.onRefreshComplete();
		assertEquals(PullState.RESET, ptr.state);

		// pull up from the bottom past the footer's height
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 380 },
				{ MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } }) {
			// Each row holds an action and a y; the finger moves up 300 px, from 400 to 100,
			// before release.
			ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], 50, e[1], 0));
		}
		assertEquals(1, finished);
		assertEquals(1, started);
		// The bottom pull leaves the view REFRESHING until onRefreshComplete is called.
		assertEquals(PullState.REFRESHING, ptr.state);
		ptr.onRefreshComplete();
		assertEquals(PullState.RESET, ptr.state);
	}
}
