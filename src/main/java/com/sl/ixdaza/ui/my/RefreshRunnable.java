package com.sl.ixdaza.ui.my;

final class RefreshRunnable implements Runnable {
	final UserCenterFragment owner;
	
	RefreshRunnable(UserCenterFragment owner) {
		this.owner = owner;
	}
	
    @Override
    public void run() {
        owner.hide();
    }

}
