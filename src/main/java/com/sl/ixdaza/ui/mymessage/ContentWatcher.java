/*
 * After each edit, hintView shows detail.leftCount minus the text length, and sendBtn is enabled
 * only when that result is at least 0 and below leftCount, so an empty editor cannot send.
 */
package com.sl.ixdaza.ui.mymessage;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdaza.subscribe.R;

final class ContentWatcher implements TextWatcher {
	ContentWatcher(MyMessageDetail detail) {
		this.detail = detail;
	}
	
	final MyMessageDetail detail;
	
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	public final void onTextChanged(CharSequence s, int start, int before,int count) {
		
	}
	
	public final void afterTextChanged(Editable s) {
		
		int len = s.length();
		int leftCount = detail.leftCount - len;
		// Example with leftCount 10: four characters give 6, shown in gray and enabled. Empty text
		// gives 10 and eleven characters give -1; both are red and disabled.
		if (leftCount < 0 || leftCount >= detail.leftCount) {
			detail.hintView.setTextColor(detail.getResources().getColor(R.color.the_red));
			detail.sendBtn.setEnabled(false);
		} else {
			detail.hintView.setTextColor(detail.getResources().getColor(R.color.the_deep_gray));
			detail.sendBtn.setEnabled(true);
		}
		detail.hintView.setText(String.valueOf(leftCount));
	}
}
