/*
 * Handles the "是" button of the logout dialog. It reuses or creates the fragment's request
 * manager, shows progress and sends the logout request with code 1, whose reply
 * CallbackSuccessRunnable handles.
 */
package com.sl.ixdaza.ui.my;

import android.content.DialogInterface;

import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final UserCenterFragment owner;
	
    LogoutConfirmListener(UserCenterFragment owner) {
    	this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (owner.request == null) {
        	owner.request = new HttpRequestManager(owner.activity);
        }
        owner.show();
		RequestParams params = new RequestParams(owner.activity);
        // The manager is shared with fetchUserInfo, so the callback is set again before each
        // request.
        owner.request.setCallback(owner);
        owner.request.request(ApiUrls.userLoginOutUrl, 1, params.params);
        owner.suppressTimeoutToast = false;
	}

}
