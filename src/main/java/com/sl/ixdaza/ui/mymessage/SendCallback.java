package com.sl.ixdaza.ui.mymessage;

import com.sl.ixdaza.engine.http.ResponseCallback;
import com.sl.ixdaza.engine.util.JsonParser;

/**
 * Forwards send responses to handler2. A server reply with a nonzero code still goes to
 * SendResultRunnable, which handles it as a failure.
 */
final class SendCallback implements ResponseCallback {
	SendCallback(MyMessageDetail detail) {
		this.detail = detail;
	}
	
	final MyMessageDetail detail;
	
	public final void onCallbackSuccessed(int requestCode, String response) {
		int code = JsonParser.getCode(response);
		detail.handler2.post(new SendResultRunnable(this,code,response));
	}
	
	public final void onCallbackFailed(int requestCode, String response) {
		detail.handler2.post(new SendFailRunnable(this, response));
	}
	
	public final void onCallbackTimeOut() {
		detail.handler2.post(new SendTimeOutRunnable(this));
	}
	
	public final void onCallbackAskLogin(int requestCode, String response) {
		
	}
}
