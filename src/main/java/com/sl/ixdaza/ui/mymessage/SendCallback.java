package com.sl.ixdaza.ui.mymessage;

import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.JsonParser;

/**
 * Forwards send responses to chatHandler. A server reply with a nonzero code still goes to
 * SendResultRunnable, which handles it as a failure.
 */
final class SendCallback implements ResponseCallback {
	SendCallback(MyMessageDetail detail) {
		this.detail = detail;
	}
	
	final MyMessageDetail detail;
	
	public final void onCallbackSuccessed(int requestCode, String response) {
		int code = JsonParser.getCode(response);
		detail.chatHandler.post(new SendResultRunnable(this,code,response));
	}
	
	public final void onCallbackFailed(int requestCode, String response) {
		detail.chatHandler.post(new SendFailRunnable(this, response));
	}
	
	public final void onCallbackTimeOut() {
		detail.chatHandler.post(new SendTimeOutRunnable(this));
	}
	
	public final void onCallbackAskLogin(int requestCode, String response) {
		
	}
}
