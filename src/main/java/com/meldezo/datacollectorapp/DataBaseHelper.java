package com.meldezo.datacollectorapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the user details in one row of user_details: id, sender e-mail (also the SMTP login),
 * password, recipient e-mail.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context) {
		super(context, "datacollector.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user_details (id INTEGER PRIMARY KEY, email TEXT, password TEXT, recipient TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Saves the details, replacing the stored row. */
	public void saveUserDetails(String email, String password, String recipient) {
		ContentValues values = new ContentValues();
		values.put("id", 1);
		values.put("email", email);
		values.put("password", password);
		values.put("recipient", recipient);
		getWritableDatabase().replace("user_details", null, values);
	}

	/** Returns a cursor on the table's rows, or null when it has none. */
	public Cursor getResults(String table) {
		Cursor c = getReadableDatabase().query(table, null, null, null, null, null, null);
		if (c.getCount() == 0) {
			c.close();
			return null;
		}
		return c;
	}
}
