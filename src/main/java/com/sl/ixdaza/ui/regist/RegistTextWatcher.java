/*
 * Re-enables the send-code button whenever the watched text changes. If an earlier failed
 * send-code reply made the button unclickable, it becomes clickable again with the input_bg
 * background. beforeTextChanged and onTextChanged do nothing.
 */
package com.sl.ixdaza.ui.regist;

import android.text.Editable;
import android.text.TextWatcher;

import com.sl.ixdaza.R;

final class RegistTextWatcher implements TextWatcher {
	final RegistActivity activity;

	RegistTextWatcher(RegistActivity a) {
		this.activity = a;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (!this.activity.sendCodeButton.isClickable()) {
			this.activity.sendCodeButton.setClickable(true);
			this.activity.sendCodeButton.setBackgroundResource(R.drawable.input_bg);
		}
	}
}
