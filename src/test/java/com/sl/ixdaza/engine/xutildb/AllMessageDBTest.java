/*
 * Checks that AllMessageDB keeps read state per message and user. A message starts unread, and
 * insertData reports one row. After that only the exact pair 3001 and 100001 reads as read;
 * another user or another message stays unread.
 */
package com.sl.ixdaza.engine.xutildb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllMessageDBTest {

	@Test
	public void aMessageMarkedReadIsReadForThatUserOnly() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(AllMessageDB.isReaded(context, 3001, "100001"));

		assertEquals(1, AllMessageDB.insertData(context, 3001, 0, "100001"));

		assertTrue(AllMessageDB.isReaded(context, 3001, "100001"));
		assertFalse(AllMessageDB.isReaded(context, 3001, "100002"));
		assertFalse(AllMessageDB.isReaded(context, 3002, "100001"));
	}
}
