/*
 * Tests SendingActivity and provides two static helpers that EmailSenderTest reuses: openForm
 * starts the form with a Bundle of image paths, and send fills five fields and clicks push. A
 * valid send must put the saved details, the form inputs and the paths into EmailSender's intent,
 * show a toast and start MainActivity. Each invalid field must give its own toast and start no
 * service. Back must ask for confirmation before leaving.
 */
package com.meldezo.datacollectorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendingActivityTest {

	static SendingActivity openForm(String... paths) {
		Bundle images = new Bundle();
		for (String path : paths) {
			// Each path is both key and value, so the form gets the path whichever of the two it
			// reads.
			images.putString(path, path);
		}
		return Robolectric.buildActivity(SendingActivity.class,
				new Intent().putExtra("image_path", images)).setup().get();
	}

	/**
	 * fields holds name, number, e-mail, address and description, in that order; a sixth element,
	 * as in the cases table, is ignored.
	 */
	static void send(SendingActivity form, String... fields) {
		form.name.setText(fields[0]);
		form.number.setText(fields[1]);
		form.email.setText(fields[2]);
		form.address.setText(fields[3]);
		form.description.setText(fields[4]);
		form.findViewById(R.id.push).performClick();
	}

	@Test
	public void storedDetailsAndInputsGoToTheMailService() {
		// An earlier row is stored first, so the test shows the save below replaces it instead of
		// the old values coming through.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).saveUserDetails("old@example.com", "old", "old@example.com");
		ConfigureActivity configure = Robolectric.buildActivity(ConfigureActivity.class).setup().get();
		configure.email.setText("me@example.com");
		configure.password.setText("secret");
		configure.recipient.setText("office@example.com");
		configure.findViewById(R.id.save).performClick();
		assertTrue(configure.isFinishing());

		SendingActivity form = openForm("/a.jpg", "/b.jpg");
		send(form, "Acme", "0123456789", "info@acme.com", "1 Main St", "Tools");

		Intent mail = shadowOf(form).getNextStartedService();
		assertEquals(EmailSender.class.getName(), mail.getComponent().getClassName());
		// The details list is the saved row without its id: sender, password, recipient.
		assertEquals(Arrays.asList("me@example.com", "secret", "office@example.com"),
				mail.getStringArrayListExtra("details"));
		// Business type is never typed in; the form supplies "Home-Improvement Contractor" itself,
		// placed at index 4 between address and description.
		assertEquals(Arrays.asList("Acme", "0123456789", "info@acme.com", "1 Main St",
				"Home-Improvement Contractor", "Tools"), mail.getStringArrayListExtra("inputs"));
		// Compared as sets, because Bundle key order is not fixed.
		assertEquals(new HashSet<String>(Arrays.asList("/a.jpg", "/b.jpg")),
				new HashSet<String>(mail.getStringArrayListExtra("image_path")));
		assertEquals("Data forwarded to mail", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void formOpensWithNothingStored() {
		// With no saved row the details list is empty, which is what makes EmailSender skip
		// sending.
		assertTrue(openForm("/a.jpg").details.isEmpty());
	}

	@Test
	public void eachWrongFieldGivesItsMessageAndSendsNothing() {
		SendingActivity form = openForm("/a.jpg");
		// Each row breaks one field, and its element 5 is the toast that must result.
		String[][] cases = {
				{"", "0123456789", "info@acme.com", "1 Main St", "Tools", "Bussiness name should enter"},
				{"Acme 2", "0123456789", "info@acme.com", "1 Main St", "Tools", "Bussiness name should be alphabetical"},
				{"Acme", "", "info@acme.com", "1 Main St", "Tools", "Contact number should enter"},
				{"Acme", "01234", "info@acme.com", "1 Main St", "Tools", "Contact number should have numbers only and of size 10"},
				{"Acme", "0123456789", "", "1 Main St", "Tools", "E-mail should enter"},
				{"Acme", "0123456789", "info@acme", "1 Main St", "Tools", "please check ur E-mail"},
				{"Acme", "0123456789", "info@acme.com", "", "Tools", "Address should enter"},
				{"Acme", "0123456789", "info@acme.com", "1 Main St", "", "Description should enter"}};
		for (String[] c : cases) {
			send(form, c);
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
			// No service intent may be queued after any failing row.
			assertNull(shadowOf(form).getNextStartedService());
		}
	}

	@Test
	public void backAsksBeforeLeavingTheForm() {
		SendingActivity form = openForm("/a.jpg");
		form.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancel only dismisses the dialog; the form must stay open.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(form.isFinishing());

		form.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		Intent main = shadowOf(form).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Exit must start MainActivity with exactly FLAG_ACTIVITY_CLEAR_TOP set and finish the
		// form.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
		assertTrue(form.isFinishing());
	}
}
