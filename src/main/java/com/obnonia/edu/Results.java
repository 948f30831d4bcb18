/*
 * Scores the shared static QUEST_LIST on a worker thread and shows three things: the overall pass
 * or fail text, one progress bar per knowledge area, and one button per question that opens
 * ResultViewer. Each compute step runs on the worker thread and posts its view changes with
 * runOnUiThread. Unless the mode is TEST_RESULT, a Result record is built with a timestamp, score
 * and mode. It is saved through ResultDb.addResult only on first creation, not when the activity
 * is rebuilt. Nothing here fills QUEST_LIST, so the caller must fill it before starting this
 * activity.
 */
package com.obnonia.edu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnonia.edu.data.Quest;
import com.obnonia.edu.data.Result;
import com.obnonia.edu.database.ResultDb;
import com.obnonia.edu.util.Const;

import java.util.ArrayList;
import java.util.HashMap;

public class Results extends Activity implements View.OnClickListener {

	/**
	 * Every step reads this one static list, and setResultView hands the same list object to the
	 * Result record through setqList.
	 */
	public static final ArrayList<Quest> QUEST_LIST = new ArrayList<Quest>();
	private Result result;
	private int from;
	private boolean restored;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.results);

		// The mode sets the pass threshold and decides whether a Result is built and saved; it is
		// 0 when the extra is missing.
		from = getIntent().getIntExtra("testMode", 0);
		// Rebuilt, for example after a rotation: the record was saved the first time.
		restored = savedInstanceState != null;

		Button btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		btnLeft.setBackgroundResource(R.drawable.done);
		((TextView) findViewById(R.id.lblHeader)).setText("Results");

		Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();

		// The worker calls calculateResult, setKnowArea and setQuestions in that order, so their
		// UI posts reach the main thread in the same order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				setResultView();
			}
		}).start();
	}

	// calculate and add datas
	private void setResultView() {

		// create result object
		if (from != Const.TEST_RESULT) {
			// TEST_RESULT leaves result null, which is why every use of result below is guarded by
			// from != Const.TEST_RESULT.
			result = new Result();
			result.setTimestamp(System.currentTimeMillis());
			result.setqList(QUEST_LIST);
		}

		calculateResult();
		setKnowArea();
		setQuestions();

		// add to database
		if (from != Const.TEST_RESULT && !restored) {
			// Only study and exam set a mode name; any other mode reaching here is saved without
			// one.
			switch (from) {
			case Const.TEST_STUDY:
				result.setMode("Study");
				break;
			case Const.TEST_EXAM:
				result.setMode("Exam");
				break;
			}
			ResultDb.addResult(result);
		}
	}

	private void calculateResult() {

		int count = 0;
		for (Quest q : QUEST_LIST) {
			if (q.isAnsCorrect())
				count++;
		}

		// The cast avoids integer division, so 7 of 10 correct gives 70.0. An empty list gives
		// 0.0/0 = NaN, both threshold tests fail, and Math.round(NaN) shows 0%.
		double percent = ((double) count / QUEST_LIST.size()) * 100;
		Log.e("Percent", percent + " --");

		String res;
		// exam mode needs 50% to pass, other modes 40%
		if ((from != Const.TEST_EXAM && percent >= 40)
				|| (from == Const.TEST_EXAM && percent >= 50)) {
			res = "You Passed!";
			if (from != Const.TEST_RESULT)
				result.setScore("Passed (" + Math.round(percent) + "%)");
		} else {
			res = "You did NOT Pass!";
			if (from != Const.TEST_RESULT)
				result.setScore("Failed (" + Math.round(percent) + "%)");
		}

		res += "\n" + Math.round(percent) + "%";
		res += "\nCorrect: " + count + " Incorrect: "
				+ (QUEST_LIST.size() - count);
		// The anonymous Runnable can only capture a final local, so res is copied here.
		final String finalRes = res;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView lbl = (TextView) findViewById(R.id.lblResult);
				lbl.setText(finalRes);
			}
		});
	}

	private void setKnowArea() {

		// Questions are grouped by their knowledge-area string; since this is a HashMap, the area
		// rows appear in no fixed order.
		final HashMap<String, AreaCount> map = new HashMap<String, Results.AreaCount>();

		for (Quest q : QUEST_LIST) {
			String ka = q.getKnowArea();

			AreaCount t = map.get(ka);
			if (t == null)
				t = new AreaCount();
			if (q.isAnsCorrect())
				t.correct++;
			t.total++;
			// Putting the counter back each time also stores it when the area is first seen.
			map.put(ka, t);
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LinearLayout parent = (LinearLayout) findViewById(R.id.viewKnow);
				for (String k : map.keySet()) {
					AreaCount t = map.get(k);

					TextView lbl = new TextView(Results.this);
					lbl.setTextColor(Color.BLACK);
					// Every counter was created together with a total++, so total is at least 1
					// and there is no division by zero; for example, 3 of 4 correct shows 75%.
					double d = ((double) t.correct / t.total) * 100;
					lbl.setText(k + ": " + t.correct + "/" + t.total
							+ " correct (" + Math.round(d) + "%)");
					parent.addView(lbl);

					ProgressBar pro = new ProgressBar(Results.this, null,
							android.R.attr.progressBarStyleHorizontal);
					// The max is the area's question count, so the bar fills to the correct
					// fraction.
					pro.setMax(t.total);
					pro.setProgress(t.correct);
					pro.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					parent.addView(pro);
				}
			}
		});
	}

	private void setQuestions() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LinearLayout parent = (LinearLayout) findViewById(R.id.viewMain);
				int i = 0;
				for (final Quest q : QUEST_LIST) {
					i++;
					// Numbers are 1-based in list order and are stored on the Quest itself, so the
					// copy passed to ResultViewer carries its number.
					q.setNum(i);
					Button b = new Button(Results.this);
					b.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					b.setBackgroundResource(R.drawable.main_btn_press);
					b.setPadding(5, 0, 5, 0);
					b.setTextSize(18);
					b.setTypeface(Typeface.DEFAULT_BOLD);
					b.setText("Question " + q.getNum());
					if (q.isAnsCorrect())
						b.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.correct, 0, R.drawable.ic_arrow, 0);
					else
						b.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.incorrect, 0, R.drawable.ic_arrow, 0);
					parent.addView(b);
					b.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(Results.this,
									ResultViewer.class);
							i.putExtra("quest", q);
							startActivity(i);
						}
					});
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLeft) {
			finish();
		}
	}

	/**
	 * Holds the per-area counters that setKnowArea fills and then reads on the UI thread.
	 */
	private class AreaCount {
		int correct, total;
	}
}
