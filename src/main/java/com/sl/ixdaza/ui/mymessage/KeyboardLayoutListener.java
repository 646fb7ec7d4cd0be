/*
 * On each global layout, sets the chat list's transcript mode from the height gap between the root
 * view and rootLayout.
 */
package com.sl.ixdaza.ui.mymessage;

import android.view.ViewTreeObserver;
import android.widget.ListView;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	KeyboardLayoutListener(MyMessageDetail detail) {
		this.detail = detail;
	}
	
	final MyMessageDetail detail;
	
	public final void onGlobalLayout() {
        
        int heightDiff = detail.rootLayout.getRootView().getHeight() - detail.rootLayout.getHeight();
        // Example: 1920 minus 1100 gives 820, so new rows always scroll into view; a gap of 150 or
        // less restores normal mode.
        if (heightDiff > 150) {
        	// 大小超过150时，一般为显示虚拟键盘事件
        	detail.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
        	detail.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        }
	}
}
