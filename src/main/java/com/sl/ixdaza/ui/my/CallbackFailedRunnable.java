/*
 * Runnable that calls hide() on the UserCenterFragment it was built with.
 */
package com.sl.ixdaza.ui.my;

final class CallbackFailedRunnable implements Runnable {
	final UserCenterFragment owner;
	
	CallbackFailedRunnable(UserCenterFragment owner) {
		this.owner = owner;
	}
	
    @Override
    public void run() {
        owner.hide();
    }

}
