package com.ixdaza.config;

import com.lidroid.xutils.a.b_2;
import com.lidroid.xutils.a_2;
import com.lidroid.xutils.db.b.g;
import com.ixdaza.subscribe.PhoneApplication;
import com.sl.ixdaza.ui.bean.AppConfigure;

/**
 * 全局唯一，用于保存app配置信息
 */
public final class AppConfigHolder {
	private static AppConfigure confignModel = null;

	/**
	 * Yields null until setConfig has succeeded in this process.
	 */
	public static AppConfigure getConfig() {
		if (confignModel == null) {

			a_2 db = a_2.a(PhoneApplication.getAppContext());

			try {
				db.a(g.a(AppConfigure.class));
			} catch (b_2 e) {

				e.printStackTrace();
			}
		}
		return confignModel;
	}

	public static void setConfig(AppConfigure c) {
		if (c == null) {
			return;
		}
		a_2 db = a_2.a(PhoneApplication.getAppContext());
		try {

			// The table is ensured before saving. The cache changes only if both calls succeed; a
			// failure keeps the previous value.
			db.a(AppConfigure.class);
			db.b(c);
			confignModel = c;

		} catch (b_2 e) {

		}

	}

	public static boolean isConfigLoaded() {
		if (confignModel == null) {
			return false;
		} else {
			return true;
		}
	}
}
