/*
 * Acts as the yes button of the unfollow prompt, sending an unfollow for the activity's current
 * lecturer through followOrUnfollow with false.
 */
package com.sl.ixdaza.ui.lecture;

import android.content.DialogInterface;

final class UnfollowConfirmListener implements
		DialogInterface.OnClickListener {
	final LectureCenterActivity activity;
	UnfollowConfirmListener(LectureCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.followOrUnfollow(activity.lectureId,false);
		
	}
}
