/*
 * Handles the "否" button of the logout dialog by only dismissing the dialog, so the user stays
 * logged in.
 */
package com.sl.ixdaza.ui.my;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final UserCenterFragment owner;
	
	LogoutCancelListener(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}
