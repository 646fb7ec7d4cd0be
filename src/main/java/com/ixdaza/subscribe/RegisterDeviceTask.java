/*
 * Runnable posted by registerDeviceAsync. It builds registration parameters and sends them to
 * deviceRegUrl through RequestSender, and RegisterResponseHandler saves the returned token. Like
 * sendDeviceInfo, it reuses a stored device record or builds a JSON record from a fallback id
 * chain and passes it through deviceInfo1, and it adds the manifest channel as canal. Unlike
 * sendDeviceInfo, it uses the loopj RequestParams and the registration endpoint.
 */
package com.ixdaza.subscribe;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.RequestSender;
import com.sl.ixdaza.engine.util.Token;

/**
 * 设置参数，注册设备号
 */
final class RegisterDeviceTask implements Runnable {

	final BaseActivity activity;

	final Context context;

	RegisterDeviceTask(BaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void run() {

		RequestParams params = null;
		Token tokenStore = new Token(context.getApplicationContext());
		TelephonyManager tm = (TelephonyManager) this.activity
				.getSystemService(BaseActivity.TELEPHONY_SERVICE);
		
		String device = tm.getDeviceId();
		params = new RequestParams();
		
		String data = tokenStore.deviceInfo(device);

		if (data == null || "".equals(data.trim())) {

			String regId = JPushInterface.getRegistrationID(this.context);
			if (regId == null || "".equals(regId.trim())) {
				
				regId = ((TelephonyManager) this.activity.getSystemService(BaseActivity.TELEPHONY_SERVICE)).getDeviceId();
				if(regId == null || regId.trim().equals("")){
					regId = "no" + System.currentTimeMillis();
				}
			}

			// In this record, memo is the raw telephony device id and os is fixed text, whereas
			// sendDeviceInfo uses the push udid and the VersionFlags value.
			data = tokenStore.deviceInfo1("{"
					+ "\"machineId\":\"" 
					+ regId
					+ "\",\"memo\":\"" + tm.getDeviceId() + "\""
					+ ",\"uuid\":\"android\",\"clientVersion\":\"1.7.1\""
					+ ",\"os\":\"" + "android" + "\"" + "}");

			params.put("data", data);

		}
		// Runs on both paths, so the fallback path passes "data" to params.put twice.
		params.put("data", data);
		String appCanal = BaseActivity.getMetaData(this.context, "UMENG_CHANNEL");
		params.put("canal", appCanal);
		
		RequestSender.send(ApiUrls.deviceRegUrl, params,
				new RegisterResponseHandler(this));

	}
	
}
