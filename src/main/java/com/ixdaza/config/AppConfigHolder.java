/*
 * Keeps one app configuration in a static field, backed by the first AppConfigure row in the
 * database. getConfig reads that row on first use and caches it. setConfig saves a new one and
 * replaces the cache only after the save succeeds. isConfigLoaded checks the cache without
 * touching the database.
 */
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
	private static AppConfigure configModel = null;

	/**
	 * Loads the stored config when none is held yet; null while none was ever stored.
	 */
	public static AppConfigure getConfig() {
		if (configModel == null) {

			DbUtils db = DbUtils.create(PhoneApplication.getAppContext());

			try {
				// If the table has no row the field stays null, so each later call queries again
				// until a config is stored.
				configModel = db.findFirst(Selector.from(AppConfigure.class));
			} catch (DbException e) {

				e.printStackTrace();
			}
		}
		return configModel;
	}

	public static void setConfig(AppConfigure config) {
		if (config == null) {
			return;
		}
		DbUtils db = DbUtils.create(PhoneApplication.getAppContext());
		try {

			db.createTableIfNotExist(AppConfigure.class);
			db.saveOrUpdate(config);
			configModel = config;

		} catch (DbException e) {

		}

	}

	public static boolean isConfigLoaded() {
		if (configModel == null) {
			return false;
		} else {
			return true;
		}
	}
}
