/*
 * Reads and writes the current user's fields through LocalDataStore under fixed keys. Setters
 * always use the application context from PhoneApplication, while getters use the context passed
 * in, and every call builds a new LocalDataStore. Login status combines the stored user name with
 * the IsLogout flag.
 */
package com.ixdaza.subscribe;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sl.ixdaza.engine.util.LocalDataStore;

/**
 * 当前登录用户的信息，存取于本地数据（与登录回调写入的键相同）。
 */
public final class UserSession {

	private UserSession() {
	}

	/**
	 * Builds a new store on every call from the application context, which is why the setters take
	 * no Context argument.
	 */
	private static LocalDataStore store() {
		return new LocalDataStore(PhoneApplication.getAppContext());
	}

	private static void putString(String key, String value) {
		store().putString(key, value, PhoneApplication.getAppContext());
	}

	private static String getString(String key, Context context) {
		return new LocalDataStore(context).getString(key, context);
	}

	public static void setUserName(String userName) {
		putString("UserName", userName);
	}

	public static String getUserName(Context context) {
		return getString("UserName", context);
	}

	public static void setUserId(int userId) {
		store().putInt("userId", userId, PhoneApplication.getAppContext());
	}

	/**
	 * 用户ID，未登录时为-1。
	 */
	public static int getUserId(Context context) {
		// This int key is spelled "userId" in lower camel case, unlike the capitalised string
		// keys, and must match what the login callback writes.
		return new LocalDataStore(context).getInt("userId", context);
	}

	public static void setMobilePhone(String mobilePhone) {
		putString("MobilePhone", mobilePhone);
	}

	/**
	 * 登录及绑定的手机号。
	 */
	public static String getMobilePhone(Context context) {
		return getString("MobilePhone", context);
	}

	public static void setPassword(String password) {
		putString("Password", password);
	}

	public static void setAvatar(String headUrl) {
		putString("HeadUrl", headUrl);
	}

	public static String getHeadUrl(Context context) {
		return getString("HeadUrl", context);
	}

	/**
	 * 本地保存的token。
	 */
	public static String getToken(Context context) {
		return getString("token", context);
	}

	/**
	 * 用户是否已退出登录。
	 */
	public static boolean needsLogin(Context context) {
		// Returns the stored IsLogout flag, which clearSession writes as false.
		return new LocalDataStore(context).getBoolean("IsLogout", context);
	}

	/**
	 * 有用户名且未退出登录即为已登录；登录失效时用户名被清空。
	 */
	public static boolean isLoggedIn(Context context) {
		// For example, a stored user name with IsLogout false gives true, while an empty user name
		// gives false whatever the flag holds.
		return !TextUtils.isEmpty(getUserName(context)) && !needsLogin(context);
	}

	/**
	 * 登录成功后清除退出登录状态。
	 */
	public static void clearSession() {
		store().putBoolean("IsLogout", false, PhoneApplication.getAppContext());
	}

	/**
	 * 返回时是否需要先打开主界面：当前界面是任务中唯一的界面（如从通知直接打开）。
	 */
	public static boolean shouldStartMain(Context context) {
		// The context must be an Activity, otherwise the cast throws ClassCastException.
		return ((Activity) context).isTaskRoot();
	}

	public static void setShowReadAndNoRead(boolean show) {
		store().putBoolean("IsShowReadOrNoRead", show, PhoneApplication.getAppContext());
	}

	/**
	 * 是否区分显示已读与未读消息。
	 */
	public static boolean isShowReadAndNoRead(Context context) {
		return new LocalDataStore(context).getBoolean("IsShowReadOrNoRead", context);
	}
}
