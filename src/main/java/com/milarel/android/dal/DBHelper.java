/*
 * Copies the prebuilt SQLite file from the app's assets to the database path the first time, then
 * opens that copy read-write. openDatabase opens an existing file rather than creating one, so
 * createDatabase has to run before it. close shuts the handle opened by openDatabase and then any
 * handle the base helper holds.
 */
package com.milarel.android.dal;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the quiz database that ships in assets. createDatabase copies it to the app's database
 * path on first start, so scores written later are kept.
 */
public class DBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "quiz.db";

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DBHelper(Context context) {
		// The null factory gives default cursors; 1 is the schema version handed to the base
		// helper.
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	public void createDatabase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// An existing file is kept as it is, together with any scores written to it, and the asset
		// is not copied again.
		if (dbFile.exists())
			return;
		// This creates the databases folder on a fresh install; the result of mkdirs is not
		// checked.
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		try {
			OutputStream out = new FileOutputStream(dbFile);
			try {
				byte[] buffer = new byte[8192];
				int length;
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				while ((length = in.read(buffer)) > 0)
					out.write(buffer, 0, length);
			}
			finally {
				out.close();
			}
		}
		finally {
			in.close();
		}
	}

	public void openDatabase() throws SQLException {
		String path = myContext.getDatabasePath(DB_NAME).getPath();
		// SQLiteDatabase.openDatabase throws an SQLException subclass when the file is missing or
		// cannot be opened.
		myDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		// The field stays null until openDatabase has run.
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * Left empty because every table comes from the shipped file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
