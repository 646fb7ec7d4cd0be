/*
 * Receives the outcome of one follow or unfollow request and posts it to the main-thread handler
 * as a task. The task carries this callback, so it can read isFollow to learn which way the
 * request went.
 */
package com.sl.ixdaza.ui.lecture;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.engine.http.ResponseCallback;

final class FollowCallback implements ResponseCallback {
	final LectureCenterActivity activity;
	/**
	 * True for a follow request and false for an unfollow; the tasks use it to decide which state
	 * to keep or restore.
	 */
	final boolean isFollow;
	FollowCallback(LectureCenterActivity activity,boolean isFollow){
		this.activity = activity;
		this.isFollow = isFollow;
	}
	@Override
	public final void onCallbackFailed(int action, String errorMessage) {
		BaseActivity.handler.post(new FollowFailureTask(this));
	}
	
	@Override
	public final void onCallbackAskLogin(int action, String errorMessage) {
		
	}
	@Override
	public final void onCallbackTimeOut() {
		//交给主线程处理网络超时消息
		BaseActivity.handler.post(new FollowTimeOutTask(this));
	}
	@Override
	public final void onCallbackSuccessed(int action, String data) {
		//交给主线程处理网络请求成功消息
		BaseActivity.handler.post(new FollowResponseTask(this, data));
	}
}
