/*
 * Integer codes for the test modes and the result screen, 1 to 5, plus string keys for passing
 * state between parts of the app.
 */
package com.obnonia.edu.util;

public class Const {
	public final static int TEST_STUDY = 1;
	public final static int TEST_EXAM = 2;
	public final static int TEST_STRESS = 3;
	public final static int TEST_KNOW = 4;

	public final static int TEST_RESULT = 5;
	/**
	 * Same string as DbConst.QUEST_LIST.
	 */
	public static final String QUEST_LIST = "questList";
	public static final String IS_END = "isEnd";
	public static final String IS_SHOW_ALERT = "isAlert";
	public static final String QUEST_COUNT = "questCount";
	public static final String QUEST = "quest";
	public static final String TEST_MODE = "testMode";
	public static final String TIME = "time";
	public static final String FROM_RESULT = "fromResult";
}
