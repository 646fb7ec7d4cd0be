/*
 * On any focus change, whether gained or lost, calls LoginActiiviy.encryptPasswordInput unless
 * passwordEncrypted is already true.
 */
package com.sl.ixdaza.ui.regist;

import android.view.View;

final class LoginFocusListener implements View.OnFocusChangeListener {
	final LoginActiiviy activity;

	LoginFocusListener(LoginActiiviy a) {
		this.activity = a;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!this.activity.passwordEncrypted) {
			LoginActiiviy.encryptPasswordInput(this.activity);
		}
	}
}
