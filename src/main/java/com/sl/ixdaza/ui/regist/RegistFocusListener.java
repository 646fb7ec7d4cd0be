/*
 * Shows RegistActivity's history list only while the watched field has focus and the list holds at
 * least one child view. Losing focus, or an empty list, sets it to GONE.
 */
package com.sl.ixdaza.ui.regist;

import android.view.View;

final class RegistFocusListener implements View.OnFocusChangeListener {
	final RegistActivity activity;

	RegistFocusListener(RegistActivity a) {
		this.activity = a;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (this.activity.historyList.getChildCount() > 0) {
				this.activity.historyList.setVisibility(View.VISIBLE);
			} else {
				this.activity.historyList.setVisibility(View.GONE);
			}
		} else {
			this.activity.historyList.setVisibility(View.GONE);
		}
	}
}
