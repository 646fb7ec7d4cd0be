/*
 * Receives the outcome of the request sent by RecommendView.loadItems. Success, failure and
 * timeout each hide the progress view and set needsLoad back to true so a later update() can
 * request again. Reply bodies are parsed on the view's handler, by MarvellousResponseTask or
 * MarvellousErrorTask.
 */
package com.sl.ixdaza.ui.recommend;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.engine.http.ResponseCallback;

final class MarvellousRequestCallback implements ResponseCallback {
	final RecommendView view;
	MarvellousRequestCallback(RecommendView view) {
		this.view = view;
	}

	/**
	 * A login-required reply is ignored: the progress view stays shown and needsLoad keeps the
	 * false value loadItems gave it.
	 */
	public final void onCallbackAskLogin(int requestCode, String response) {
	}
	public final void onCallbackFailed(int requestCode, String response) {
		view.needsLoad = true;
		view.hide();
		view.handler.post(new MarvellousErrorTask(this, response));
	}

	public final void onCallbackSuccessed(int requestCode, String response) {
		view.hide();
		view.needsLoad = true;
		view.handler.post(new MarvellousResponseTask(this, response));
	}

	public final void onCallbackTimeOut() {
		view.hide();
		view.needsLoad = true;
		BaseActivity.showMessage("请求超时！",view.activity );
	}
}
