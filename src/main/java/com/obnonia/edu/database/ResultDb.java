/*
 * Stores quiz results in a separate SQLite database and stops the row count from growing past 20
 * by overwriting the oldest result. init creates the single instance and opens a writable database
 * through the nested SQLiteOpenHelper, which creates the table on first use and drops and rebuilds
 * it on a version change. Every static method goes through that instance, so init must come first,
 * and close releases the helper.
 */
package com.obnonia.edu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obnonia.edu.data.Result;
import com.obnonia.edu.util.Utils;

public class ResultDb {
	private static ResultDb instance = null;
	private Context ctx;
	private ResultDbHelper dbHelper;
	private SQLiteDatabase db;

	public static void init(final Context ctx) {
		ResultDb.instance = new ResultDb();
		instance.ctx = ctx;
		// open sets dbHelper as a side effect, and close depends on it.
		instance.db = instance.open();
	}

	private ResultDb() {

	}

	public SQLiteDatabase open() throws SQLException {
		dbHelper = new ResultDbHelper(ctx);
		return dbHelper.getWritableDatabase();
	}

	public static void close() {
		instance.dbHelper.close();
	}

	/**
	 * Newest results come first; the caller owns the returned cursor and must close it.
	 */
	public static Cursor getAllResults() {
		return instance.db.query(DbConst.TBL_RESULT, null, null, null, null,
				null, DbConst.TIME_STAMP + " DESC");
	}

	public static void addResult(final Result re) {
		final ContentValues values = new ContentValues();
		values.put(DbConst.MODE, re.getMode());
		values.put(DbConst.TIME_STAMP, re.getTimestamp());
		// The question list is stored as a serialised blob.
		values.put(DbConst.QUEST_LIST, Utils.serialiseObj(re.getqList()));
		values.put(DbConst.SCORE, re.getScore());

		Cursor c = instance.db.rawQuery("select count(*) from "
				+ DbConst.TBL_RESULT, null);
		int count = 0;
		if (c.moveToFirst()) {
			count = c.getInt(0);
		}
		c.close();
		// At 20 or more rows, the new values overwrite the row with the smallest timestamp instead
		// of adding a row, so 20 rows stay 20. Every row tied at that timestamp is overwritten.
		if (count >= 20) {
			// update
			c = instance.db.rawQuery("select min(" + DbConst.TIME_STAMP
					+ ") from " + DbConst.TBL_RESULT, null);
			if (c.moveToFirst()) {

				final String time = c.getString(0);
				instance.db.update(DbConst.TBL_RESULT, values, DbConst.TIME_STAMP
						+ "=?", new String[] { time });
			}
			c.close();

		} else {
			// insert new
			instance.db.insert(DbConst.TBL_RESULT, null, values);

		}

	}

	private static class ResultDbHelper extends SQLiteOpenHelper {

		ResultDbHelper(final Context context) {
			super(context, DbConst.RES_DB_NAME, null, DbConst.RES_DB_VERSION);
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			// Builds the schema: an autoincrement _id, then mode, timestamp and score as text and
			// the question list as a blob.
			final StringBuffer create = new StringBuffer("create table ");
			create.append(DbConst.TBL_RESULT).append("(");
			create.append(DbConst.ID).append(" integer primary key autoincrement");
			create.append(", ").append(DbConst.MODE).append(" text");
			create.append(", ").append(DbConst.TIME_STAMP).append(" text");
			create.append(", ").append(DbConst.SCORE).append(" text");
			create.append(", ").append(DbConst.QUEST_LIST).append(" blob");
			create.append(")");
			db.execSQL(create.toString());
		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			// Any version change, up or down the onUpgrade path, discards all stored results.
			db.execSQL("DROP TABLE IF EXISTS " + DbConst.TBL_RESULT);
			onCreate(db);
		}
	}
}
