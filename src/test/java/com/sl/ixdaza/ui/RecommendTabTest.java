/*
 * Opens MainActivity's recommend tab and waits for the featured items, which are laid out as
 * children of one container. A lecturer item must open LectureCenterActivity with its id. A
 * message item must open MessDetailActivity with fromPage set to jingcai. The all-lecturers entry
 * must open MyLecActivity.
 */
package com.sl.ixdaza.ui;

import static com.sl.ixdaza.ui.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sl.ixdaza.R;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;
import com.sl.ixdaza.ui.main.MainActivity;
import com.sl.ixdaza.ui.recommend.MyLecActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendTabTest {

	@Test
	public void recommendTabListsTheFeaturedItemsAndOpensThem() throws Exception {
		BrowseTestSupport.session("recommend-test", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_recommend).performClick();
		ViewGroup items = (ViewGroup) main.findViewById(R.id.layout_content);
		// three featured items with a divider between each two
		waitFor(() -> items.getChildCount() == 5);
		assertEquals("价值投资李老师", ((TextView) items.getChildAt(0).findViewById(R.id.txtv_name)).getText().toString());
		assertEquals("今日策略", ((TextView) items.getChildAt(4).findViewById(R.id.txtv_name)).getText().toString());

		// Intents started while the main screen loaded are cleared, so the next pop is the one
		// from this click.
		shadowOf(main).clearNextStartedActivities();
		items.getChildAt(0).performClick();
		Intent lecturer = shadowOf(main).getNextStartedActivity();
		assertEquals(LectureCenterActivity.class.getName(), lecturer.getComponent().getClassName());
		assertEquals(1000006, lecturer.getIntExtra("lectureId", -1));
		items.getChildAt(4).performClick();
		Intent message = shadowOf(main).getNextStartedActivity();
		assertEquals(MessDetailActivity.class.getName(), message.getComponent().getClassName());
		assertEquals(3001, message.getIntExtra("messageId", -1));
		assertEquals("jingcai", message.getStringExtra("fromPage"));

		main.findViewById(R.id.layout_AllLec).performClick();
		assertEquals(MyLecActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
