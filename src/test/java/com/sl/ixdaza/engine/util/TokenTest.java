/*
 * Checks that deviceInfo1 returns the JSON it was given, and that deviceInfo on a fresh Token then
 * returns that same JSON whatever argument it gets.
 */
package com.sl.ixdaza.engine.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {

	@Test
	public void deviceInfoReturnsWhatDeviceInfo1Kept() {
		// The native library "device" is built by the build and found on java.library.path.
		String json = "{\"machineId\":\"m1\",\"memo\":\"jpush\",\"uuid\":\"android\"}";
		assertEquals(json, new Token(RuntimeEnvironment.getApplication()).deviceInfo1(json));
		assertEquals(json, new Token(RuntimeEnvironment.getApplication()).deviceInfo("imei"));
	}
}
