/*
 * Receives the outcome of a chat history request for a MyMessageDetail and hands each one to
 * chatHandler as a runnable: a parsed page goes to DetailMergeRunnable, a failure to
 * DetailFailRunnable, a timeout to DetailTimeOutRunnable. The stored type tells the merge to
 * append the page (1) or prepend it (any other value); login requests are ignored.
 */
package com.sl.ixdaza.ui.mymessage;

import android.util.Log;

import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.JsonParser;
import com.sl.ixdaza.ui.bean.MessageDetailBean;

final class DetailCallback implements ResponseCallback {
	
	DetailCallback(MyMessageDetail detail, int type) {
		this.detail = detail;
		this.type = type;
	}
	
	final MyMessageDetail detail;
	final int type;
	
	public final void onCallbackSuccessed(int requestCode, String response) {
		Log.e("","requestMyMessageDetail onCallbackSuccessed = " + response);
		// autoScroll is set before the merge runs, and DetailMergeRunnable clears it again for
		// prepended pages, so only appended pages leave it true.
		detail.autoScroll = true;
		final MessageDetailBean bean = JsonParser.parseMessageDetail(response,this.detail);
		// A page that arrives while messageDetailBean is still null is parsed but never merged or
		// shown.
		if (detail.messageDetailBean != null) {
			// 更新
			detail.chatHandler.post(new DetailMergeRunnable(this, bean));
		}
	}
	
	public final void onCallbackFailed(int requestCode, String response) {
		detail.chatHandler.post(new DetailFailRunnable(this));
	}
	
	public final void onCallbackTimeOut() {
		detail.chatHandler.post(new DetailTimeOutRunnable(this));
	}
	
	public final void onCallbackAskLogin(int requestCode, String response) {
		
	}
}
