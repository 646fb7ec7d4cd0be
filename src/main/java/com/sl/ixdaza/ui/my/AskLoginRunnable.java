/*
 * Runs on the fragment's handler when a request asks for login. It shows the response's msg as a
 * short toast, then starts device registration through the owning activity.
 */
package com.sl.ixdaza.ui.my;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class AskLoginRunnable implements Runnable {
	final UserCenterFragment owner;
	final String message;
	
	AskLoginRunnable(UserCenterFragment owner, String message) {
		this.owner = owner;
		this.message = message;
	}

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(this.message);
            Toast.makeText(this.owner.activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
        }
        // This line is reached even when the body is not JSON, because the JSONException is
        // swallowed.
        this.owner.activity.registerDeviceAsync(this.owner.activity);
    }
}
