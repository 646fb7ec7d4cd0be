/*
 * Describes the OS by prefixing Build.VERSION.RELEASE with "android ". getInstance creates one
 * instance lazily on its first call.
 */
package com.ixdaza.subscribe;

import android.content.Context;
import android.os.Build;

/**
 * 系统版本信息，随设备信息上报。
 */
public final class VersionFlags {

	private static VersionFlags instance;

	private VersionFlags() {
	}

	public static VersionFlags getInstance() {
		if (instance == null) {
			instance = new VersionFlags();
		}
		return instance;
	}

	/**
	 * 系统描述，如 "android 15"。
	 */
	public static String getOsInfo(Context context) {
		return "android " + Build.VERSION.RELEASE;
	}
}
