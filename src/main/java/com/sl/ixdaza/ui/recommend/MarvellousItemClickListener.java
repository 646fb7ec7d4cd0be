/*
 * Opens the target of a tapped featured row, using the MarvellousBean that RecommendView.showItems
 * stored as the row's tag. targetType "0" starts LectureCenterActivity with an int lectureId, "1"
 * starts MessDetailActivity with messageId and fromPage "jingcai", and any other type does
 * nothing.
 */
package com.sl.ixdaza.ui.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sl.ixdaza.ui.MessDetailActivity;
import com.sl.ixdaza.ui.bean.MarvellousBean;
import com.sl.ixdaza.ui.lecture.LectureCenterActivity;

final class MarvellousItemClickListener implements View.OnClickListener {
	final RecommendView view;
	MarvellousItemClickListener(RecommendView view) {
		this.view = view;
	}
	public final void onClick(View itemView) {
		MarvellousBean marvellousitem = (MarvellousBean) itemView.getTag();
		Bundle bundle = new Bundle();
		if (marvellousitem.getTargetType().equals("0")) {
			Intent intent = new Intent();
			intent.setClass(view.activity,
					LectureCenterActivity.class);
			// The ID is kept as a string. The "-1" default parses to -1, and a non-numeric string
			// throws NumberFormatException here.
			bundle.putInt("lectureId", Integer
					.parseInt(marvellousitem.getLectureId()));
			intent.putExtras(bundle);
			view.activity.startActivity(intent);
		} else if (marvellousitem.getTargetType().equals("1")) {
			Intent intent = new Intent();
			intent.setClass(view.activity, MessDetailActivity.class);
			bundle.putInt("messageId", Integer.parseInt(marvellousitem
					.getMessageId()));

			bundle.putString("fromPage", "jingcai");

			intent.putExtras(bundle);
			view.activity.startActivity(intent);
		}
	}
}
