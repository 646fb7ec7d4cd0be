/*
 * After a failed follow request, this only re-decides the message button, which shows when the
 * lecture is followed and the chat flag is 1.
 */
package com.sl.ixdaza.ui.lecture;

import android.view.View;

final class FollowFailureTask implements Runnable {
	final FollowCallback callback;
	FollowFailureTask(FollowCallback callback){
		this.callback = callback;
	}
	@Override
	public final void run() {
		if((callback.activity.followed==true)&&(callback.activity.userLectureMessageFlag==1)){
			callback.activity.messageButton.setVisibility(View.VISIBLE);
		} else {
			callback.activity.messageButton.setVisibility(View.GONE);
		}
	}
}
