/*
 * Holds app-wide static references to the base context, default preferences and resources, and
 * opens and closes the databases. init opens only ResultDb, but clear closes DbHelper too, so
 * DbHelper must already be initialised.
 */
package com.obnonia.edu.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.obnonia.edu.database.DbHelper;
import com.obnonia.edu.database.ResultDb;

public class StaticData {
	public static Resources res;
	public static SharedPreferences pref;
	public static Context baseCtx;

	private StaticData() {
	}

	
	public static void init(final Activity ctx) {
		baseCtx = ctx.getBaseContext();
		pref = PreferenceManager.getDefaultSharedPreferences(baseCtx);
		res = baseCtx.getResources();
		ResultDb.init(baseCtx);
	}

	public static void clear() {
		ResultDb.close();
		DbHelper.close();
		// Ends the process after both databases are closed.
		System.exit(0);
	}
}
