/*
 * Every method is empty or returns a fixed value; the JPush SDK's init, by contrast, starts its
 * push service and registers the device.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the push service SDK, which can't be had here. It registers nothing and sends
 * nothing: the device never gets a registration id. A push delivery is a broadcast to
 * PhoneReceiver with the actions and extras below, sent by a test or a run.
 */
public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	/** Not registered with a push server: empty. */
	public static String getRegistrationID(Context context) {
		return "";
	}

	/** Not registered with a push server: empty. */
	public static String getUdid(Context context) {
		return "";
	}
}
