/*
 * Runnable posted by showMessageRes that shows a short toast of a string resource on the handler's
 * thread.
 */
package com.ixdaza.subscribe;

import android.content.Context;
import android.widget.Toast;

final class ShowToastResTask implements Runnable {
	final Context context;
	final int resId;

	ShowToastResTask(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}

	@Override
	public final void run() {

		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

}
