package com.sl.ixdaza.ui.mymessage;

/**
 * Passes the computed count to updateLeftCountHint through chatHandler.
 */
final class LeftCountRunnable implements Runnable {
	LeftCountRunnable(LeftCountCallback callback, int leftCount) {
		this.callback = callback;
		this.leftCount = leftCount;
	}
	
	final LeftCountCallback callback;
	final int leftCount;
	
	public final void run() {
		callback.detail.updateLeftCountHint(leftCount);
	}
}
