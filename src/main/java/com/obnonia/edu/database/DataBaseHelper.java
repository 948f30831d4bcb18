/*
 * Builds the question database by reading a tab-separated asset and making one table for each
 * distinct first field. SQLiteOpenHelper calls onCreate only when the database does not exist yet.
 * The version is fixed at 1 and onUpgrade is empty, so later changes to the asset do not reach a
 * database that was already created.
 */
package com.obnonia.edu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The question database. It is built from the asset questions.txt when first opened.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "questions.db";
	private static final String ASSET = "questions.txt";
	/**
	 * Columns 2 to 7 of each question table, read by position in DbHelper.
	 */
	private static final String[] COLUMNS = { "question", "optA", "optB",
			"optC", "optD", "answer" };
	private final Context ctx;

	public DataBaseHelper(final Context ctx) {
		super(ctx, DB_NAME, null, 1);
		this.ctx = ctx;
	}

	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}

	/**
	 * Each line of the asset is one question: table, question, options A to D and the answer
	 * letter, tab separated. Questions are numbered from 1 in file order within each table.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Maps each table name already seen to the last number given in it; a missing key means
		// that table has not been created yet.
		final HashMap<String, Integer> counts = new HashMap<String, Integer>();
		try {
			final BufferedReader in = new BufferedReader(new InputStreamReader(
					ctx.getAssets().open(ASSET), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				// A line needs at least seven fields, or f[i + 1] below throws and the creation
				// stops; split also drops trailing empty fields, so an empty answer field counts
				// as a missing one.
				final String[] f = line.split("\t");
				Integer num = counts.get(f[0]);
				if (num == null) {
					num = 0;
					final StringBuilder create = new StringBuilder("create table ");
					create.append(f[0]).append("(").append(DbConst.ID)
							.append(" integer primary key autoincrement, ")
							.append(DbConst.Q_NUM).append(" integer");
					for (final String col : COLUMNS) {
						create.append(", ").append(col).append(" text");
					}
					db.execSQL(create.append(")").toString());
				}
				// Pre-increment, so a table's first line gets 1 and its second 2. For example,
				// three lines for ques_time get Q_NUM 1, 2 and 3.
				counts.put(f[0], ++num);
				final ContentValues values = new ContentValues();
				values.put(DbConst.Q_NUM, num);
				for (int i = 0; i < COLUMNS.length; i++) {
					values.put(COLUMNS[i], f[i + 1]);
				}
				db.insert(f[0], null, values);
			}
			in.close();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
	}
}
