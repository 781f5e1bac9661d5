/*
 * Launcher screen with two buttons: button1 starts CameraActivity and user_btn starts
 * ConfigureActivity, both with no extras.
 */
package com.meldezo.datacollectorapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: opens the camera to capture a business, or the user details to configure.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CameraActivity therefore begins with an empty image Bundle.
				startActivity(new Intent(MainActivity.this, CameraActivity.class));
			}
		});
		findViewById(R.id.user_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, ConfigureActivity.class));
			}
		});
	}
}
