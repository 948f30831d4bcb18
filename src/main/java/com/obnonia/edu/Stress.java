/*
 * Setup screen where the user picks how many questions to take and how much time to allow, then
 * starts CustomQuest. Questions come from the "questList" extra, or from DbHelper when that extra
 * is absent, and are shuffled once. In exam mode the time bar spans two hours and shows hours;
 * otherwise it keeps the layout's range and shows minutes and seconds. The chosen questions go to
 * CustomQuest through the static tempList, while time and mode go as intent extras.
 */
package com.obnonia.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnonia.edu.custom.CustomQuest;
import com.obnonia.edu.data.Quest;
import com.obnonia.edu.database.DbHelper;
import com.obnonia.edu.util.Const;

import java.util.ArrayList;
import java.util.Collections;

public class Stress extends Activity implements View.OnClickListener {

	private ArrayList<Quest> qList;
	private boolean isExam;
	private SeekBar seekQuest, seekTime;
	/**
	 * Static hand-off to the next screen, assigned on the worker thread before startActivity is
	 * posted.
	 */
	public static ArrayList<Quest> tempList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stress);

		TextView lblHeader = (TextView) findViewById(R.id.lblHeader);
		// A missing extra counts as stress mode.
		isExam = getIntent().getIntExtra("testMode", Const.TEST_STRESS) == Const.TEST_EXAM;
		if (isExam) {
			lblHeader.setText("Test Mode");
			((TextView) findViewById(R.id.lbl))
					.setText("Choose total amount of time:");
		} 

		Button btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		btnLeft.setBackgroundResource(R.drawable.home);
		Button btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.right);
		
		final TextView lblQuest = (TextView) findViewById(R.id.lblQuest);
		final TextView lblTime = (TextView) findViewById(R.id.lblTime);

		seekQuest = (SeekBar) findViewById(R.id.seekQuest);
		seekTime = (SeekBar) findViewById(R.id.seekTime);
		if (isExam) {
			// The value is in seconds: the max is 7200, and the bar starts at 3600, shown as "1
			// hours 0 minutes 0 seconds".
			seekTime.setMax(2 * 60 * 60);
			seekTime.setProgress(seekTime.getMax() / 2);
			int hr, min, sec;
			int val = seekTime.getProgress();
			// For example, 3725 gives hr 1, min (3725-3600)/60 = 2, sec 5.
			hr = val / (60 * 60);
			min = (val - (hr * 60 * 60)) / 60;
			sec = val - ((hr * 60 * 60) + (min * 60));
			lblTime.setText(hr + " hours " + min + " minutes " + sec
					+ " seconds");
		}

		qList = (ArrayList<Quest>) getIntent().getSerializableExtra("questList");
		// Falls back to the database only when the caller passed no list.
		if (qList == null) {
			qList = DbHelper.getRestQuestions(
					1, DbHelper.getQuestionCount());
		}
		
		// Shuffling once makes the prefix taken on start a random sample of the chosen size.
		Collections.shuffle(qList);
		// The bar starts at the full list, so by default every question is used.
		seekQuest.setMax(qList.size());
		seekQuest.setProgress(qList.size());
		lblQuest.setText(qList.size() + " Questions");

		final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (seekBar.getId() == R.id.seekQuest) {
					lblQuest.setText(progress + " Questions");
				} else {
					int hr, min, sec;
					if (isExam) {
						hr = progress / (60 * 60);
						min = (progress - (hr * 60 * 60)) / 60;
						sec = progress - ((hr * 60 * 60) + (min * 60));
						lblTime.setText(hr + " hours " + min + " minutes "
								+ sec + " seconds");
					} else {
						// For example, 95 shows "1 minutes 35 seconds".
						min = progress / 60;
						sec = progress - (min * 60);
						lblTime.setText(min + " minutes " + sec + " seconds");

					}
				}
			}
		};
		seekQuest.setOnSeekBarChangeListener(listener);
		seekTime.setOnSeekBarChangeListener(listener);

	}

	@Override
	public void onClick(View v) {
		// The home button, and any click other than btnRight, simply finishes.
		if (v.getId() == R.id.btnRight) {
			final Intent i = new Intent(this, CustomQuest.class);
			i.putExtra("time", seekTime.getProgress());
			if (!isExam) {
				i.putExtra("testMode", Const.TEST_STRESS);

			} else {
				i.putExtra("testMode", Const.TEST_EXAM);
			}

			new Thread(new Runnable() {

				@Override
				public void run() {
					// The subList is copied into a new list, so tempList is not a view of qList; a
					// progress of 0 gives an empty list.
					tempList = new ArrayList<Quest>(qList.subList(0,
							seekQuest.getProgress()));
				
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// This runs after tempList is set, and finish removes this setup
							// screen from the back stack.
							startActivity(i);
							finish();
						}
					});
				}
			}).start();
		} else
			finish();

	}
}
