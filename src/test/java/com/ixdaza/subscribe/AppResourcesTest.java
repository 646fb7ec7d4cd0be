/*
 * Checks that Robolectric builds the manifest's PhoneApplication, that its static context is that
 * same instance, and that the app's layouts and strings resolve.
 */
package com.ixdaza.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

	@Test
	public void applicationComesFromTheManifestAndItsLayoutsInflate() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PhoneApplication);
		assertEquals(RuntimeEnvironment.getApplication(), PhoneApplication.getAppContext());

		View help = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(com.sl.ixdaza.R.layout.activity_help, null);
		// The layout comes from com.sl.ixdaza.R but the view id from com.ixdaza.subscribe.R; both
		// must name the same view.
		assertTrue(help.findViewById(R.id.img_help) instanceof ImageView);
		// A number written in the code still names its resource.
		assertEquals("复制", RuntimeEnvironment.getApplication().getString(2131296280));
	}
}
