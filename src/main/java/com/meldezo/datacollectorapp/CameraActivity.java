/*
 * Opens the device camera, shows it through a Preview added to the preview frame, and saves each
 * JPEG the shutter button captures as a temp file in the app's files directory. imagePaths gathers
 * those files, with the file name as key and the full path as value. The next button passes that
 * Bundle to SendingActivity under "image_path". The flash toggle writes the static Preview.flash
 * and then re-applies the camera parameters.
 */
package com.meldezo.datacollectorapp;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the camera preview and takes pictures; their file paths go on to SendingActivity.
 */
public class CameraActivity extends Activity {

	/**
	 * Set from whether Camera.open returned a camera; it is static, so the class holds one value
	 * however many instances exist.
	 */
	static boolean cam_enabled;
	Camera camera;
	Preview preview;
	/**
	 * Gains one entry per saved picture; createTempFile gives names unique within the directory,
	 * so keys never overwrite each other.
	 */
	Bundle imagePaths = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_view);
		camera = Camera.open();
		cam_enabled = camera != null;
		preview = new Preview(this, camera);
		((FrameLayout) findViewById(R.id.preview)).addView(preview);

		findViewById(R.id.cam_btton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the JPEG callback is passed, so the shutter and raw stages do nothing; the
				// preview stops after a capture, which is why jpegCallback restarts it.
				camera.takePicture(null, null, jpegCallback);
			}
		});
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sending = new Intent(CameraActivity.this, SendingActivity.class);
				sending.putExtra("image_path", imagePaths);
				startActivity(sending);
			}
		});
		findViewById(R.id.flashcam).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Preview.flash = ((ToggleButton) v).isChecked();
				// Re-applies the current parameters so the new Preview.flash value reaches the
				// running camera.
				preview.configureCameraParameters(camera.getParameters(), preview.isPortrait());
			}
		});
	}

	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera cam) {
			try {
				File image = File.createTempFile("image", ".jpg", getFilesDir());
				FileOutputStream out = new FileOutputStream(image);
				out.write(data);
				out.close();
				imagePaths.putString(image.getName(), image.getPath());
			} catch (IOException e) {
				Log.d("", "frm picture taken: " + e);
			}
			// Runs even when saving failed, so the preview resumes after every capture.
			cam.startPreview();
		}
	};
}
