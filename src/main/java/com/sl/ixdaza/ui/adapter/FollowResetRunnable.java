/*
 * Posted on a follow timeout; puts the follow label back on the callback's view, which must be a
 * Button.
 */
package com.sl.ixdaza.ui.adapter;

import android.widget.Button;

final class FollowResetRunnable implements Runnable {
	final FollowCallback callback;
	
	FollowResetRunnable(FollowCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		((Button)callback.view).setText("关   注");
	}
}
