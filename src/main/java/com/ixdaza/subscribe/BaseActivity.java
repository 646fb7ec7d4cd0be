/*
 * Base for the app's screens. It gives each activity a preference store, an optional loading view
 * shown and hidden through posts to a shared static Handler, and a list of HTTP tasks that are
 * cancelled when the screen finishes. It also offers static helpers for toasts, network and memory
 * checks and manifest meta-data. Screen tracking goes through ActivityStack, and the back key
 * finishes the newest tracked screen. sendDeviceInfo posts device data to the update endpoint, and
 * registerDeviceAsync posts a RegisterDeviceTask to the handler.
 */
package com.ixdaza.subscribe;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sl.ixdaza.engine.http.ApiUrls;
import com.sl.ixdaza.engine.http.HttpPostTask;
import com.sl.ixdaza.engine.http.HttpRequestManager;
import com.sl.ixdaza.engine.http.RequestParams;
import com.sl.ixdaza.engine.util.LocalDataStore;
import com.sl.ixdaza.engine.util.Token;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected List<HttpPostTask> httpTasks;

	/**
	 * Created when the class loads, so it is bound to that thread's looper; showMessage,
	 * showMessageRes, showLoading, hideLoading and registerDeviceAsync all post their tasks here.
	 */
	public static Handler handler = new Handler();

	public LocalDataStore prefs;

	/**
	 * Null by default; showLoading and hideLoading do nothing until a subclass assigns it.
	 */
	public LinearLayout loadingView;
	
	public boolean loaded;

	public BaseActivity() {
		httpTasks = new ArrayList<HttpPostTask>();
	}

	public static void removeActivity(BaseActivity activity) {
		// Calling getInstance first makes sure the shared stack exists before the static finish
		// call reads it.
		ActivityStack.getInstance().finishActivity(activity);
	}

	public static void addActivity(BaseActivity activity) {
		ActivityStack.getInstance().pushActivity(activity);
	}

	public static void finishAllActivities() {
		ActivityStack.getInstance().finishAll();
	}

	@Override
	public void onStart() {
		super.onStart();		
	}

	public static void showMessage(String message, Context context) {
		// Posting lets worker threads call this; depending on the text, ShowToastTask may also
		// open the login screen.
		BaseActivity.handler.post(new ShowToastTask(message, context));
	}

	public static void showMessageRes(int stringId, Context context) {
		BaseActivity.handler.post(new ShowToastResTask(context, stringId));
	}

	public static void showToast(String message, Context context) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		else {
			return false;
		}
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Converts bytes to kilobytes by integer division: 3,145,728 bytes gives 3072.
		return mi.availMem / 1024;
	}

	public final void addHttpTask(HttpPostTask task) {
		httpTasks.add(task);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = new LocalDataStore(this);
		this.loaded = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first event of a held back key. finishTop finishes the newest tracked
		// screen, which may not be this one, and returning true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			ActivityStack.getInstance().finishTop();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// Cancels and clears this screen's HTTP tasks before the platform finish; finishActivity
		// below skips this step.
		cancelHttpTasks();
		super.finish();

	}

	public final void finishActivity() {
		super.finish();
	}

	public final void cancelHttpTasks() {
		// Walks from the end so each removal only shrinks the list behind the index; with three
		// tasks it reads indexes 2, 1, 0 and leaves the list empty.
		for (int i = this.httpTasks.size(); i > 0; --i) {
			HttpPostTask task = this.httpTasks.get(i - 1);
			task.cancel();
			this.httpTasks.remove(task);
		}
	}

	public final void showLoading() {
		if (this.loadingView != null) {
			handler.post(new ShowLoadingTask(this));
		}
	}

	public final void hideLoading() {
		if (this.loadingView != null) {
			handler.post(new HideLoadingTask(this));
		}
	}

	public final void sendDeviceInfo() {

		Token tokenStore = new Token(this.getApplicationContext());
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);  
		String device = tm.getDeviceId();
		
		RequestParams params = new RequestParams(this);

		// PhoneReceiver stores this value on the push connection event; prefs is set in onCreate,
		// so this method must run after it.
		final String pushId = this.prefs.getString(
				"jpush_id", this);
		params.addParam("pushToken", pushId);
		
		String appCanal = getMetaData(this, "UMENG_CHANNEL");
		params.addParam("canal", appCanal);
		
		String data = tokenStore.deviceInfo(device);

		// A non-blank stored record for this device is sent as it is; otherwise a JSON record is
		// built and passed through deviceInfo1.
		if (data == null || data.trim().equals("")) {

			// The machine id falls back from the push registration id to the telephony device id,
			// and then to "no" followed by the current time in milliseconds.
			String regId = JPushInterface.getRegistrationID(this);
			if (regId == null || regId.trim().equals("")) {
				TelephonyManager manager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
				regId = manager.getDeviceId();
				if(regId == null || regId.trim().equals("")){
					regId = "no" + System.currentTimeMillis();
				}		
			}
			String uuid = JPushInterface.getUdid(this);

			VersionFlags.getInstance();
			String osver = VersionFlags.getOsInfo(this);

			data = tokenStore.deviceInfo1("{" + "\"machineId\":\"" + regId
					+ "\",\"memo\":\"jpush" + uuid + "\""
					+ ",\"uuid\":\"android\",\"clientVersion\":\"1.7.1\""
					+ ",\"os\":\"" + osver + "\"" + "}");
			params.addParam("data", data);

		} else {
			params.addParam("data", data);
		}
		// 发送到服务器
		HttpRequestManager manager = new HttpRequestManager(this,
				new TokenCallback(this));
		manager.request(ApiUrls.deviceUpdateUrl, 1,
				params.params);

	}

	/**
	 * 异步注册设备号
	 * 
	 * @param context
	 */
	public final void registerDeviceAsync(Context context) {
		RegisterDeviceTask task = new RegisterDeviceTask(this, context);
		// Posting only defers the task to the handler's thread; the request itself is sent through
		// RequestSender.
		handler.post(task);
	}
	
	// Reads a string meta-data value from the application manifest
	public static String getMetaData(Context context, String key) {
		// key must not be null; a blank key or a null context returns null, and so does a missing
		// package, meta-data bundle or key.
		if (context == null || key.trim().equals("")) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(key);
					}
				}

			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}

}
