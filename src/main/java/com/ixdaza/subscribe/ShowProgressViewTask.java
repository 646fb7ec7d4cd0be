package com.ixdaza.subscribe;

import android.view.View;

/**
 * Reads target.container when it runs, after the null check in show.
 */
final class ShowProgressViewTask implements Runnable {

	final ProgressView target;

	ShowProgressViewTask(ProgressView target) {
		this.target = target;
	}

	@Override
	public final void run() {
		this.target.container.setVisibility(View.VISIBLE);
	}

}
