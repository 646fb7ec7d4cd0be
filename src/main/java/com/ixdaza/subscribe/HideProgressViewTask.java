/*
 * Runnable posted by ProgressView.hide that sets the target's container to GONE on the handler's
 * thread.
 */
package com.ixdaza.subscribe;

import android.view.View;

final class HideProgressViewTask implements Runnable {

	final ProgressView target;

	HideProgressViewTask(ProgressView target) {
		this.target = target;
	}

	@Override
	public final void run() {
		this.target.container.setVisibility(View.GONE);
	}

}
