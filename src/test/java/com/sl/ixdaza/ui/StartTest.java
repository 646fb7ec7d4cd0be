/*
 * Drives the launch flow against the local backend. On a first run the splash screen hands over to
 * the help pages, and two left swipes through them start the main screen. In the main screen each
 * bottom tab swaps the single child of the content frame for its own layout, and a second splash
 * launch skips help. handOver builds an activity, advances the main looper by three seconds so
 * delayed hand-offs fire, and returns the intent that was started. swipeLeft fakes a short
 * leftward drag.
 */
package com.sl.ixdaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startBackend() {
		// Runs before each test, so the activities' requests have a server to reach.
		BackendServer.start();
	}

	@Test
	public void firstRunShowsHelpThenMainWhoseTabsSwitch_laterRunsGoStraightToMain() {
		Intent help = handOver(SplashActivity.class, null);
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

		HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		View page = helpActivity.findViewById(R.id.img_help);
		swipeLeft(page);
		// Idled so any page change posted to the main looper has run before currentPage is read.
		ShadowLooper.idleMainLooper();
		assertEquals(1, helpActivity.currentPage);
		// On the last help page a left swipe starts MainActivity instead of turning the page.
		swipeLeft(page);
		Intent main = shadowOf(helpActivity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		FrameLayout content = (FrameLayout) mainActivity.findViewById(R.id.main_content);
		assertNotNull(content.findViewById(R.id.fragment_home_listview));
		// tabs and shown are parallel arrays: clicking tabs[i] must make shown[i] findable in the
		// content frame. A child count of 1 proves the previous tab's view was replaced, not
		// stacked. Home comes last, so the loop ends where it started.
		int[] tabs = { R.id.main_tab_recommend, R.id.main_tab_message, R.id.main_tab_mine, R.id.main_tab_home };
		int[] shown = { R.id.layout_my_message, R.id.message_tab_text, R.id.user_avatal, R.id.fragment_home_listview };
		for (int i = 0; i < tabs.length; i++) {
			mainActivity.findViewById(tabs[i]).performClick();
			assertNotNull(content.findViewById(shown[i]));
			assertEquals(1, content.getChildCount());
		}

		// 第二次启动不再显示帮助页
		Intent again = handOver(SplashActivity.class, null);
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
	}

	private static Intent handOver(Class<? extends Activity> launcher, Intent intent) {
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Three seconds of simulated time lets a delayed hand-off fire. getNextStartedActivity
		// gives null if nothing was started, and the callers then fail on getComponent.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void swipeLeft(View view) {
		long now = SystemClock.uptimeMillis();
		// DOWN at x=300 and UP at x=100 on the same y, 100 ms apart: a 200px move to the left.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}
}
