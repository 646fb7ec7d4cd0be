package com.ixdaza.config;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.ixdaza.subscribe.PhoneApplication;
import com.sl.ixdaza.ui.bean.AppConfigure;

/**
 * 全局唯一，用于保存app配置信息
 */
public final class AppConfigHolder {
	private static AppConfigure confignModel = null;

	/**
	 * Loads the stored config when none is held yet; null while none was ever stored.
	 */
	public static AppConfigure getConfig() {
		if (confignModel == null) {

			DbUtils db = DbUtils.create(PhoneApplication.getAppContext());

			try {
				confignModel = db.findFirst(Selector.from(AppConfigure.class));
			} catch (DbException e) {

				e.printStackTrace();
			}
		}
		return confignModel;
	}

	public static void setConfig(AppConfigure c) {
		if (c == null) {
			return;
		}
		DbUtils db = DbUtils.create(PhoneApplication.getAppContext());
		try {

			// The table is ensured before saving. The cache changes only if both calls succeed; a
			// failure keeps the previous value.
			db.createTableIfNotExist(AppConfigure.class);
			db.saveOrUpdate(c);
			confignModel = c;

		} catch (DbException e) {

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
