/*
 * A data holder for one multiple-choice question: its number, its text, four option texts, the
 * right answer's letter and, once the test is taken, the user's letter and whether it was right.
 * Nothing here checks that ansCorrect agrees with ans and userAns, so whoever records an answer
 * sets both. knowArea is copied from the static DbConst.TBL_QUES when the object is built, so it
 * holds whichever table was current at that moment.
 */
package com.obnonia.edu.data;

import com.obnonia.edu.database.DbConst;

import java.io.Serializable;

/**
 * One multiple-choice question with the user's answer. Serializable, so a whole test can be
 * passed in an intent and saved in the results database.
 */
public class Quest implements Serializable {

	private int num;
	private String quest, optA, optB, optC, optD, ans, userAns;
	/**
	 * Defaults to false, so a question that is never answered counts as wrong.
	 */
	private boolean ansCorrect;
	/**
	 * The question table it was read from, which names its topic.
	 */
	private final String knowArea = DbConst.TBL_QUES;

	public int getNum() {
		return num;
	}

	public void setNum(final int num) {
		this.num = num;
	}

	public String getQuest() {
		return quest;
	}

	public void setQuest(final String quest) {
		this.quest = quest;
	}

	public String getOptA() {
		return optA;
	}

	public void setOptA(final String optA) {
		this.optA = optA;
	}

	public String getOptB() {
		return optB;
	}

	public void setOptB(final String optB) {
		this.optB = optB;
	}

	public String getOptC() {
		return optC;
	}

	public void setOptC(final String optC) {
		this.optC = optC;
	}

	public String getOptD() {
		return optD;
	}

	public void setOptD(final String optD) {
		this.optD = optD;
	}

	/**
	 * The right option's letter, A to D.
	 */
	public String getAns() {
		return ans;
	}

	public void setAns(final String ans) {
		this.ans = ans;
	}

	/**
	 * The letter the user chose, or null when unanswered.
	 */
	public String getUserAns() {
		return userAns;
	}

	public void setUserAns(final String userAns) {
		this.userAns = userAns;
	}

	public boolean isAnsCorrect() {
		return ansCorrect;
	}

	public void setAnsCorrect(final boolean ansCorrect) {
		this.ansCorrect = ansCorrect;
	}

	public String getKnowArea() {
		return knowArea;
	}
}
