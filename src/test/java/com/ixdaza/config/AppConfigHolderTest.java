/*
 * Checks that AppConfigHolder persists: after reflection wipes its static in-memory copy,
 * getConfig must still return what setConfig stored, read back from the database.
 */
package com.ixdaza.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sl.ixdaza.ui.bean.AppConfigure;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigHolderTest {

	@Test
	public void aStoredConfigIsLoadedAgainByTheNextProcess() throws Exception {
		Field held = AppConfigHolder.class.getDeclaredField("configModel");
		held.setAccessible(true);
		// The field is static, so set ignores the instance; clearing it first must give null,
		// which means the store starts empty.
		held.set(null, null);
		assertNull(AppConfigHolder.getConfig());

		AppConfigure config = new AppConfigure();
		config.setUserSendMessageToLectureLimit(50);
		AppConfigHolder.setConfig(config);

		// The next process holds nothing in memory, only the database.
		held.set(null, null);
		assertEquals(50, AppConfigHolder.getConfig().getUserSendMessageToLectureLimit());
		// Cleared again so the loaded copy does not carry over into other tests.
		held.set(null, null);
	}
}
