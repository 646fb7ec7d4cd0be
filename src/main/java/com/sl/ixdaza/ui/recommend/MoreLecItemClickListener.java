/*
 * Opens LectureCenterActivity for a tapped row of the second tab's list, passing that row's
 * lecture id as the int extra lectureId.
 */
package com.sl.ixdaza.ui.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.sl.ixdaza.ui.bean.MoreLecItem;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;

final class MoreLecItemClickListener implements OnItemClickListener {
	
	final MyLecActivity activity;
	
	MoreLecItemClickListener(MyLecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, LectureCenterActivity.class);
		Bundle extras = new Bundle();
		// the list's first row is its header
		MoreLecItem item = activity.moreLectureAdapter.getItemAt(position - 1);
		// A row whose JSON had no lectureId was stored with 0 by MoreLecResultTask, so 0 is sent
		// then.
		extras.putInt("lectureId", item.getLectureId());
		intent.putExtras(extras);
		activity.startActivity(intent);
	}

}
