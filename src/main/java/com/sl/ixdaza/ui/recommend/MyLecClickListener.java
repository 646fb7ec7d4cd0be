/*
 * Starts MyLecActivity from RecommendView's activity on a tap; the clicked view itself is not
 * used.
 */
package com.sl.ixdaza.ui.recommend;

import android.content.Intent;
import android.view.View;

// 点击我的关注的回调
final class MyLecClickListener implements View.OnClickListener {
	final RecommendView view;

	MyLecClickListener(RecommendView recommendview) {
		view = recommendview;
	}

	public final void onClick(View view1) {
		view.activity.startActivity(new Intent(view.activity,
				MyLecActivity.class));
	}
}
