/*
 * Dismisses the dialog it is set on; as the negative button of the unfollow prompt it sends no
 * request.
 */
package com.sl.ixdaza.ui.lecture;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final LectureCenterActivity activity;
	DismissDialogListener(LectureCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
