/*
 * Runs on the thread that created it and sets the loader's TextView to the Spanned carried by
 * messages whose what is 0x101.
 */
package com.sl.ixdaza.engine.http;

import android.os.Handler;
import android.os.Message;

final class TextUpdateHandler extends Handler {
	final HtmlTextLoader owner;
	
	TextUpdateHandler(HtmlTextLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0x101) {
			owner.textView.setText((CharSequence) msg.obj);
		}
		super.handleMessage(msg);
	}
};
