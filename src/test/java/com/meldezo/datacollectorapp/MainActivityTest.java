/*
 * Checks that each MainActivity button starts its screen: button1 opens the camera and user_btn
 * the user details form.
 */
package com.meldezo.datacollectorapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buttonsOpenCameraAndUserDetails() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		main.findViewById(R.id.button1).performClick();
		assertEquals(CameraActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// getNextStartedActivity removes the intent it returns, so this read sees only the
		// user_btn click.
		main.findViewById(R.id.user_btn).performClick();
		assertEquals(ConfigureActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
