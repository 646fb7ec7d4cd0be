/*
 * Receives the outcome of a follow request sent from a lecture row and hands the work back to the
 * adapter's handler. A timeout shows a message, re-enables the button and posts a label reset. A
 * success posts the reply body to FollowResultRunnable, which reaches the adapter, the button and
 * the item through this object's fields.
 */
package com.sl.ixdaza.ui.adapter;

import android.view.View;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.R;
import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.ui.bean.MoreLecItem;

final class FollowCallback implements ResponseCallback {
	final MoreLecClickListener listener;
	final View view;
	final MoreLecItem item;
	
	FollowCallback(MoreLecClickListener listener, View view, MoreLecItem item) {
		this.listener = listener;
		this.view = view;
		this.item = item;
	}
	
	@Override
	public final void onCallbackFailed(int status, String msg) {
		
	}

	@Override
	public final void onCallbackAskLogin(int status, String msg) {
		
	}

	@Override
	public final void onCallbackTimeOut() {
		BaseActivity.showMessageRes(R.string.time_out_network, listener.adapter.activity);
		view.setClickable(true);
		listener.adapter.handler.post(new FollowResetRunnable(this));
	}

	@Override
	public final void onCallbackSuccessed(int status, String json) {
		listener.adapter.handler.post(new FollowResultRunnable(this, json));
	}
}
