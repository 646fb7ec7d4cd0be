/*
 * Receives the result of the avatar upload started by UserCenterFragment.onActivityResult. On
 * success with code 0, it stores the new avatar URL under HeadUrl and draws it in the fragment's
 * avatar view. Any reply that parses shows the server's msg, and an upload failure shows its text
 * directly.
 */
package com.sl.ixdaza.ui.my;

import com.ixdaza.subscribe.BaseActivity;
import com.sl.ixdaza.engine.upload.UploadListener;
import com.sl.ixdaza.engine.util.image.ImageLoader;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadCallback implements UploadListener {
	final UserCenterFragment owner;
	
	AvatarUploadCallback(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onUploadSuccess(String msg) {
		try {
            JSONObject json = new JSONObject(msg);
            if (json.getInt("code") == 0) {
                JSONObject jsonObject = json.getJSONObject("data");
                String avatarUrl = jsonObject.getString("avatarUrl");
                owner.activity.prefs.putString("HeadUrl", avatarUrl,  owner.activity);
                ImageLoader.getInstance().display(avatarUrl, owner.avatar);
            }
            // Rebuilds msg from its default-charset bytes, decoded as UTF-8. If the body is not
            // JSON, nothing is shown.
            BaseActivity.showMessage(new String(json.getString("msg").getBytes(), "utf-8"), owner.activity);
		} catch (JSONException e) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onUploadFailure(String msg) {
        BaseActivity.showMessage(msg, owner.activity);
    }

}
