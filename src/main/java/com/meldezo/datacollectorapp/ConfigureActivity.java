/*
 * Reads the sender e-mail, password and recipient from three text fields and, on save, writes them
 * through DataBaseHelper, which replaces any earlier row, then closes this screen.
 */
package com.meldezo.datacollectorapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Stores the user's sender e-mail, its password and the recipient e-mail that the mail is sent with.
 */
public class ConfigureActivity extends Activity {

	EditText email, password, recipient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configure);
		email = (EditText) findViewById(R.id.editText11);
		password = (EditText) findViewById(R.id.editText12);
		recipient = (EditText) findViewById(R.id.editText13);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataBaseHelper help = new DataBaseHelper(ConfigureActivity.this);
				help.saveUserDetails(email.getText().toString(), password.getText().toString(),
						recipient.getText().toString());
				// The helper is created per click and closed straight after the write, so no open
				// database outlives the save.
				help.close();
				finish();
			}
		});
	}
}
