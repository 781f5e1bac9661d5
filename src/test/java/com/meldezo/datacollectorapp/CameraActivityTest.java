/*
 * Drives CameraActivity against the shadow camera. Two shutter clicks must give two saved files
 * that are handed to SendingActivity, with the preview running again afterwards. The Preview
 * surface callbacks must set the display orientation, the picture and preview sizes and the flash
 * mode, follow a display rotation, and release the camera.
 */
package com.meldezo.datacollectorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	/**
	 * Preview.flash is static, so it is reset after each test; otherwise a flash click would carry
	 * into the next test.
	 */
	@After
	public void flashOff() {
		Preview.flash = false;
	}

	@Test
	public void capturedPicturesGoToTheForm() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		activity.findViewById(R.id.cam_btton).performClick();
		activity.findViewById(R.id.cam_btton).performClick();
		activity.findViewById(R.id.next).performClick();

		Intent sending = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendingActivity.class.getName(), sending.getComponent().getClassName());
		Bundle paths = sending.getBundleExtra("image_path");
		assertEquals(2, paths.size());
		for (String key : paths.keySet()) {
			assertTrue(new File(paths.getString(key)).exists());
		}
		// Shows the JPEG callback restarted the preview after the last capture.
		assertTrue(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void previewConfiguresAndReleasesTheCamera() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		Camera camera = activity.camera;
		Preview preview = activity.preview;
		// Gives the preview a fake holder whose getSurface returns a new Surface, then feeds that
		// holder to the callbacks below.
		preview.mHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Surface getSurface() {
				return new Surface();
			}
		};
		preview.surfaceCreated(preview.mHolder);
		preview.surfaceChanged(preview.mHolder, 0, 480, 640);
		// At the default rotation, a 480 by 640 surface must give 90 degrees.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		Camera.Parameters params = camera.getParameters();
		List<Camera.Size> sizes = params.getSupportedPictureSizes();
		// The last entry of the supported picture sizes must be the one chosen.
		assertEquals(sizes.get(sizes.size() - 1), params.getPictureSize());
		assertTrue(params.getSupportedPreviewSizes().contains(params.getPreviewSize()));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, params.getFlashMode());

		activity.findViewById(R.id.flashcam).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());

		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		preview.surfaceChanged(preview.mHolder, 0, 640, 480);
		// Once the display is rotated to 270, the same camera must report 180 degrees.
		assertEquals(180, shadowOf(camera).getDisplayOrientation());

		preview.surfaceDestroyed(preview.mHolder);
		// surfaceDestroyed must release the camera.
		assertTrue(shadowOf(camera).isReleased());
	}
}
