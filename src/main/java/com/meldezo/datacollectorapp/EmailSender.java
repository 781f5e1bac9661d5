/*
 * Runs on the IntentService worker thread and sends one SMTP message per intent. The stored
 * sender, password and recipient arrive in the "details" list, the six form values in "inputs",
 * and the image files in "image_path". The first input becomes the subject, and all six are
 * written as labelled lines in a text part. Each image is added as an attached part, and the send
 * logs in with the sender address and password.
 */
package com.meldezo.datacollectorapp;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Mails the business details and the images with the stored user details, through the SMTP server
 * that the smtp_host and smtp_port strings name.
 */
public class EmailSender extends IntentService {

	/**
	 * Order must match the "inputs" list, since label i is paired with inputs.get(i); inputs
	 * therefore needs at least six entries.
	 */
	private static final String[] LABELS = {"Business name", "Contact number", "E-mail", "Address",
			"Business type", "Description"};

	public EmailSender() {
		super("EmailSender");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ArrayList<String> details = intent.getStringArrayListExtra("details");
		ArrayList<String> inputs = intent.getStringArrayListExtra("inputs");
		// Indices 0 to 2 are read below, so a list with fewer than three entries ends here with a
		// log line and no mail.
		if (details.size() < 3) {
			Log.d("", "frm email sender: no user details stored, nothing sent");
			return;
		}
		Properties props = new Properties();
		props.put("mail.smtp.host", getString(R.string.smtp_host));
		props.put("mail.smtp.port", getString(R.string.smtp_port));
		// Auth is on, so Transport.send below logs in with the user and password it is given.
		props.put("mail.smtp.auth", "true");
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(details.get(0)));
			message.setRecipients(Message.RecipientType.TO, details.get(2));
			message.setSubject(inputs.get(0));
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < LABELS.length; i++) {
				// For example, a first input of "Acme" gives the line "Business name: Acme".
				body.append(LABELS[i]).append(": ").append(inputs.get(i)).append("\n");
			}
			MimeMultipart content = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body.toString());
			content.addBodyPart(text);
			for (String path : intent.getStringArrayListExtra("image_path")) {
				MimeBodyPart image = new MimeBodyPart();
				image.attachFile(path);
				content.addBodyPart(image);
			}
			message.setContent(content);
			// The sender address doubles as the SMTP login; any error while building or sending is
			// only logged.
			Transport.send(message, details.get(0), details.get(1));
		} catch (MessagingException | IOException e) {
			Log.d("", "frm email sender: " + e);
		}
	}
}
