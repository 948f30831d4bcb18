/*
 * A data holder for one finished test: its mode and score as display strings, when it was saved,
 * and the questions as answered. Because Result, ArrayList and Quest are all Serializable, the
 * whole test can be turned into bytes in one piece.
 */
package com.obnonia.edu.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One finished test as saved in the results database.
 */
public class Result implements Serializable {

	private String mode, score;
	/**
	 * Epoch milliseconds.
	 */
	private long timestamp;
	private ArrayList<Quest> qList;

	public String getMode() {
		return mode;
	}

	public void setMode(final String mode) {
		this.mode = mode;
	}

	public String getScore() {
		return score;
	}

	public void setScore(final String score) {
		this.score = score;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}

	public ArrayList<Quest> getqList() {
		return qList;
	}

	public void setqList(final ArrayList<Quest> qList) {
		this.qList = qList;
	}
}
