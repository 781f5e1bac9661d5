/*
 * Sends real mail end to end. A GreenMail SMTP server listens on the same smtp_host and smtp_port
 * strings that EmailSender reads, with one account whose login and password match the details the
 * first test stores. Each test fills the SendingActivity form through SendingActivityTest's
 * helpers and takes the service intent the form started. It runs EmailSender on that intent, then
 * checks what the server received.
 */
package com.meldezo.datacollectorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmailSenderTest {

	Context app = RuntimeEnvironment.getApplication();
	GreenMail smtp;

	@Before
	public void startSmtp() {
		smtp = new GreenMail(new ServerSetup(Integer.parseInt(app.getString(R.string.smtp_port)),
				app.getString(R.string.smtp_host), ServerSetup.PROTOCOL_SMTP));
		// The login and password are the ones saveUserDetails stores below, so EmailSender's
		// authenticated send is accepted.
		smtp.setUser("me@example.com", "me@example.com", "secret");
		smtp.start();
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	/**
	 * Writes a three-byte file into the app files directory; only the attachment names are
	 * checked, never the content.
	 */
	File image(String name) throws Exception {
		File file = new File(app.getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {1, 2, 3});
		out.close();
		return file;
	}

	void sendForm(String... paths) {
		SendingActivity form = SendingActivityTest.openForm(paths);
		SendingActivityTest.send(form, "Acme", "0123456789", "info@acme.com", "1 Main St", "Tools");
		// Builds EmailSender from the intent the form queued and delivers it with startCommand,
		// which leads to onHandleIntent.
		Robolectric.buildService(EmailSender.class, shadowOf(form).getNextStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void mailsTheDetailsWithTheImagesAttached() throws Exception {
		new DataBaseHelper(app).saveUserDetails("me@example.com", "secret", "office@example.com");
		sendForm(image("a.jpg").getPath(), image("b.jpg").getPath());

		// Waits up to 10 seconds for one message to arrive.
		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		MimeMessage message = smtp.getReceivedMessages()[0];
		assertEquals("me@example.com", message.getFrom()[0].toString());
		assertEquals("office@example.com", message.getAllRecipients()[0].toString());
		assertEquals("Acme", message.getSubject());
		MimeMultipart content = (MimeMultipart) message.getContent();
		// Line endings are turned from CRLF into LF before comparing. The business type is not one
		// of send's fields, so its expected value is the one the form supplies.
		assertEquals("Business name: Acme\nContact number: 0123456789\nE-mail: info@acme.com\nAddress: 1 Main St\n"
				+ "Business type: Home-Improvement Contractor\nDescription: Tools\n",
				content.getBodyPart(0).getContent().toString().replace("\r\n", "\n"));
		// One text part plus one part per image: 1 + 2 = 3.
		assertEquals(3, content.getCount());
		// Compared as sets, so the order of the attachments does not matter.
		assertEquals(new HashSet<String>(Arrays.asList("a.jpg", "b.jpg")), new HashSet<String>(
				Arrays.asList(content.getBodyPart(1).getFileName(), content.getBodyPart(2).getFileName())));
	}

	@Test
	public void sendsNothingWithoutStoredDetails() throws Exception {
		// Nothing is saved in this test, so EmailSender stops at its size check and the 2 second
		// wait must see no mail.
		sendForm(image("a.jpg").getPath());
		assertFalse(smtp.waitForIncomingEmail(2000, 1));
	}
}
