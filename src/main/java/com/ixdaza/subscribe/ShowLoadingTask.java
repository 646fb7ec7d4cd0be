/*
 * Runnable posted by showLoading that makes the activity's loadingView VISIBLE when it runs.
 */
package com.ixdaza.subscribe;

import android.view.View;

final class ShowLoadingTask implements Runnable {

	final BaseActivity activity;

	ShowLoadingTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.loadingView.setVisibility(View.VISIBLE);		
	}

}
