/*
 * Handles a successful response for UserCenterFragment on the fragment's handler, switching on the
 * request code it was given. Code 0 is the user-info reply from fetchUserInfo and fills the name,
 * phone and avatar. Code 1 is the logout reply from LogoutConfirmListener: it clears the session,
 * re-registers the device and restarts MainActivity. Code 2 only redraws the avatar from
 * data.avatarUrl, and any JSON parse failure is printed and leaves the views unchanged.
 */
package com.sl.ixdaza.ui.my;

import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.ixdaza.subscribe.BaseActivity;
import com.ixdaza.subscribe.UserSession;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.Token;
import com.sl.ixdaza.engine.util.image.ImageLoader;
import com.sl.ixdaza.ui.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class CallbackSuccessRunnable implements Runnable {
	final UserCenterFragment owner;
	final int code;
	final String result;
	
	CallbackSuccessRunnable(UserCenterFragment owner, int code, String result) {
		this.owner = owner;
		this.code = code;
		this.result = result;
	}
	
    @Override
    public void run() {
        // Dismisses the progress shown before the request. This runs before any parsing, so the
        // progress goes away even when the body fails to parse.
        owner.hide();
		try {
            switch (code) {
                case 0:
                    JSONObject json = new JSONObject(this.result).getJSONObject("data");
                    // With no userInfo object there is nothing to show, so the current texts and
                    // avatar are kept.
                    if (json.isNull("userInfo")) {
                        break;
                    }
                    if (json.isNull("userInfo")) {
                        owner.username.setText("");
                        owner.phoneNumber.setText("");
                    } else {
                        JSONObject userInfo = json.getJSONObject("userInfo");
                        // Null fields become a single space rather than empty text. For example, a
                        // null mobilePhone shows " ".
                        String name = userInfo.isNull("username") ? " " : userInfo.getString("username");
                        String phone = userInfo.isNull("mobilePhone") ? " " : userInfo.getString("mobilePhone");
                        owner.username.setText(name);
                        owner.phoneNumber.setText(phone);
                        // The avatar URL is stored in HeadUrl so the fragment constructor can draw
                        // it next time, and it is also kept in UserSession.
                        if (!userInfo.isNull("avatar")) {
                        	String avatarUrl = userInfo.getString("avatar");
                            owner.activity.prefs.putString("HeadUrl", avatarUrl,  owner.activity);
                            UserSession.setAvatar(avatarUrl);
                            ImageLoader.getInstance().display(avatarUrl, owner.avatar);
                        }
                    }
                    break;
                case 1:
                    json = new JSONObject(this.result);
                    BaseActivity.showMessage(json.getString("msg"), owner.activity);
                    if (json.getInt("code") == 0) {
                        JSONObject data = json.getJSONObject("data");
                        // On success every open activity is finished, and the session is reset to
                        // no user (name null, id -1), with IsLogout recorded in prefs.
                        BaseActivity.finishAllActivities();
                        UserSession.setUserName(null);
                        UserSession.setUserId(-1);
                        owner.activity.prefs.putBoolean("IsLogout", true, owner.activity);
                        
                        // The logout reply may carry a new token. A missing or null one is saved
                        // as null.
                        String newToken = !data.isNull("token") ? data.getString("token") : null;
                        RequestParams.saveToken(owner.activity, newToken);
                        
                        // Builds the device-update request. pushToken comes from the stored
                        // jpush_id, and data is the first usable of three sources. Example: if
                        // deviceInfo returns blank, JPush has no registration ID and the phone
                        // reports no device ID, machineId becomes "no" plus the current
                        // milliseconds.
                        RequestParams phoneParams = new RequestParams(owner.activity);
                        Token token = new Token(owner.activity.getApplicationContext());
                        String deviceId = ((TelephonyManager) owner.activity.getSystemService("phone")).getDeviceId();
                        phoneParams.addParam("pushToken", owner.activity.prefs.getString("jpush_id", owner.activity));
                        String deviceData = token.deviceInfo(deviceId);
                        if (deviceData != null && !deviceData.trim().equals("")) {
                            phoneParams.addParam("data", deviceData);
                        } else {
                            String udid = JPushInterface.getRegistrationID(owner.activity);
                            // Second choice: the JPush registration ID as machineId, with "jpush"
                            // followed by the JPush UDID as memo.
                            if (udid != null && !udid.trim().equals("")) {
                                phoneParams.addParam("data", token.deviceInfo1("{\"machineId\":\"" + udid + "\",\"memo\":\"jpush" + JPushInterface.getUdid(owner.activity) + "\"}"));
                            } else {
                                // Last choice: the telephony device ID, or a time-based value when
                                // it is null or blank, so machineId is not empty.
                                deviceId = ((TelephonyManager) owner.activity.getSystemService("phone")).getDeviceId();
                                if (deviceId == null || deviceId.trim().equals("")) {
                                	deviceId = "no" + System.currentTimeMillis();
                                }
                                phoneParams.addParam("data", token.deviceInfo1("{\"machineId\":\"" + deviceId + "\",\"memo\":\"" + JPushInterface.getUdid(owner.activity) + "\"}"));
                            }
                        }
                        // PushTokenCallback saves any token the device update returns.
                        new HttpRequestManager(owner.activity, new PushTokenCallback(owner)).request(ApiUrls.deviceUpdateUrl, 1, phoneParams.params);
                        // MainActivity is opened with FLAG_ACTIVITY_NEW_TASK after the old
                        // activities were finished.
                        Intent intent = new Intent(owner.activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        owner.activity.startActivity(intent);
                    } else {
                        BaseActivity.showMessage(json.getString("msg"), owner.activity);
                    }
                    break;
                case 2:
                    // Code 2 returns right away; only the avatar view changes.
                    JSONObject avatarData = new JSONObject(this.result).getJSONObject("data");
                    ImageLoader.getInstance().display(avatarData.getString("avatarUrl"), owner.avatar);
                    return;
                default:
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
