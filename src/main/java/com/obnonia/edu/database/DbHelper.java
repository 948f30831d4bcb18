/*
 * Reads quiz questions from a database opened through a DataBaseHelper adapter and kept in static
 * fields. init must run before any query, and close releases the adapter. Each query reads the
 * table named by DbConst.TBL_QUES, filters on its QuestionNumber column, and copies columns 1 to 7
 * of a row into a Quest, skipping column 0.
 */
package com.obnonia.edu.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnonia.edu.data.Quest;

import java.util.ArrayList;

public class DbHelper {
	private static SQLiteDatabase db;
	private static DataBaseHelper dbAdapter;

	public static void init(final Context ctx) {
		dbAdapter = new DataBaseHelper(ctx);
		db = dbAdapter.openDataBase();
		Log.e("OPEN", "OPENDB" + db);
	}

	public static void close() {
		dbAdapter.close();
	}

	/**
	 * Returns the first row whose question number matches, or null when none matches; the cursor
	 * is closed on both paths.
	 */
	public static Quest getQuestion(final int num) {
		final String where = DbConst.Q_NUM + "=?";
		final String[] whereArg = { num + "" };
		final Cursor c = db.query(DbConst.TBL_QUES, null, where, whereArg, null,
				null, null);
		if (c.moveToFirst()) {
			final Quest quest = new Quest();
			quest.setNum(c.getInt(1));
			quest.setQuest(c.getString(2));
			quest.setOptA(c.getString(3));
			quest.setOptB(c.getString(4));
			quest.setOptC(c.getString(5));
			quest.setOptD(c.getString(6));
			quest.setAns(c.getString(7));
			c.close();
			return quest;
		} else {
			c.close();
			return null;
		}
	}

	/**
	 * Builds an IN list of quoted numbers from numStart to numEnd inclusive, so 3 and 5 give
	 * '3','4','5'.
	 */
	public static ArrayList<Quest> getRestQuestions(final int numStart,
			final int numEnd) {
		int num = numStart;
		final StringBuilder b = new StringBuilder();
		while (num <= numEnd) {
			b.append("'").append(num++).append("',");
		}
		// Drops the trailing comma. With numStart greater than numEnd the builder is empty, and
		// deleteCharAt(-1) throws.
		b.deleteCharAt(b.length() - 1);
		final ArrayList<Quest> list = new ArrayList<Quest>();
		final String where = DbConst.Q_NUM + " IN (" + b.toString() + ")";

		final Cursor c = db.query(DbConst.TBL_QUES, null, where, null, null,
				null, null);

		// The query has no ORDER BY, so the list follows the order SQLite returns rather than
		// question number.
		while (c.moveToNext()) {
			final Quest q = new Quest();
			q.setNum(c.getInt(1));
			q.setQuest(c.getString(2));
			q.setOptA(c.getString(3));
			q.setOptB(c.getString(4));
			q.setOptC(c.getString(5));
			q.setOptD(c.getString(6));
			q.setAns(c.getString(7));
			list.add(q);
		}
		c.close();
		return list;
	}

	public static int getQuestionCount() {
		final Cursor c = db.rawQuery("select count(*) from "
				+ DbConst.TBL_QUES, null);
		// Stays 0 if the count query yields no row.
		int count = 0;
		if (c.moveToFirst()) {
			count = c.getInt(0);
		}
		c.close();
		return count;

	}
}
