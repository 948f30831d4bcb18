/*
 * Table, column and database names shared by the question queries in DbHelper and the results
 * table built by ResultDb.
 */
package com.obnonia.edu.database;

public class DbConst {
	public static String TBL_QUES = "";
	public final static String Q_NUM = "QuestionNumber";

	public static final String ID = "_id";

	public static final String MODE = "mode";
	public static final String TIME_STAMP = "timestamp";
	public static final String SCORE = "score";
	public static final String QUEST_LIST = "questList";
	public static final String TBL_RESULT = "resultTbl";

	public static final String RES_DB_NAME = "resultDb";
	/**
	 * Raising this version makes ResultDbHelper.onUpgrade drop and rebuild the results table,
	 * which discards stored results.
	 */
	public static final int RES_DB_VERSION = 10;

}
