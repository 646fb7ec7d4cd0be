/*
 * Opens LectureCenterActivity for a tapped search result and passes the lecture's id as the
 * "lectureId" int extra. The row position is lowered by one to get the index into searchAdapter.
 */
package com.sl.ixdaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sl.ixdaza.ui.lecture.LectureCenterActivity;

final class LectureItemClickListener implements AdapterView.OnItemClickListener
{
	final SeachLecActivity activity;
	
	LectureItemClickListener(SeachLecActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(activity, LectureCenterActivity.class);
		Bundle bundle = new Bundle();
		// the list's first row is the pull-to-refresh header
		bundle.putInt("lectureId", activity.searchAdapter.getItemAt(position - 1).getLectureId());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
