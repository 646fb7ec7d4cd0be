/*
 * Hides the fragment's progress indicator on its handler after a request times out.
 */
package com.sl.ixdaza.ui.my;

final class TimeOutRunnable implements Runnable {
	final UserCenterFragment owner;
	
	TimeOutRunnable(UserCenterFragment owner) {
		this.owner = owner;
	}

    @Override
    public void run() {
    	owner.hide();
    }
}
