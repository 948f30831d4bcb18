/*
 * Runs a question session: questions are loaded on a background thread, shuffled on a fresh start,
 * and shown one per page in a ViewPager, with one QuestFragment per question. The fragments record
 * answers straight into the Quest objects in qList, so that list carries the answers to the saved
 * state and to Results. In exam and stress modes a CountDownTimer drives the time label and
 * progress bar. The session ends through onFinish, which passes qList to Results.
 */
package com.obnonia.edu.custom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnonia.edu.R;
import com.obnonia.edu.Results;
import com.obnonia.edu.Stress;
import com.obnonia.edu.data.Quest;
import com.obnonia.edu.database.DbHelper;
import com.obnonia.edu.util.Const;
import com.obnonia.edu.util.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class CustomQuest extends FragmentActivity implements View.OnClickListener{

	/**
	 * Written by the loading thread and then read on the UI thread; each Quest also holds the
	 * user's answer.
	 */
	private ArrayList<Quest> qList;
	private TextView lblHeader;
	private Button btnLeft, btnPrev, btnNext;
	private ViewPager mPager;
	private int quesCount;
	private QuestPagerAdapter mAdapter;
	private int mode;
	private int hours, minutes, seconds, timeInSec;
	private TextView lblTime;
	private ProgressBar progress;
	private CountDownTimer timer;
	/**
	 * Page count used by the adapter and by onNext to spot the last page; set only after qList is
	 * loaded.
	 */
	private int questCount;
	/**
	 * Set in onDestroy so that a timer still running stops acting on a closed screen.
	 */
	private boolean exited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);

		lblHeader = (TextView) findViewById(R.id.lblHeader);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		btnLeft.setBackgroundResource(R.drawable.menu);

		btnPrev = (Button) findViewById(R.id.btnPrev);
		btnPrev.setOnClickListener(this);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		btnNext.setVisibility(View.VISIBLE);

		// Defaults to 0 when the caller passes no mode.
		mode = getIntent().getIntExtra("testMode", 0);
		if(mode == Const.TEST_EXAM || mode == Const.TEST_STRESS){
			findViewById(R.id.viewProgress).setVisibility(View.VISIBLE);
			lblTime = (TextView) findViewById(R.id.lblTime);
			progress = (ProgressBar) findViewById(R.id.progress);
			timeInSec = getIntent().getIntExtra("time", -1);
			// A missing "time" extra means one hour, 3600 seconds.
			if(timeInSec == -1){
				hours = 1;
				minutes = 0;
				seconds = 0;
				timeInSec = (hours * 60 * 60) + (minutes * 60) + seconds ;
			} else {
				// Splits seconds into parts, e.g. 5430 gives 1 hour, (5430 - 3600) / 60 = 30
				// minutes and 5430 - 3600 - 1800 = 30 seconds.
				hours = timeInSec/3600;
				minutes = (timeInSec - (hours* 60 * 60))/60;
				seconds = timeInSec - (hours* 60 * 60) - (minutes*60);
			}
			lblTime.setText(hours + " hours " + minutes + " minutes " + seconds + " seconds left");
		}
		Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(savedInstanceState != null){
					// Rebuilt, for example after a rotation: the same questions in the same order,
					// with the answers given so far.
					qList = (ArrayList<Quest>) savedInstanceState.getSerializable("qList");
				} else if(mode == Const.TEST_EXAM || mode == Const.TEST_STRESS){
					qList = new ArrayList<Quest>();
					// The shared list is copied and then cleared, so it can feed only one session.
					qList.addAll(Stress.tempList);
					Stress.tempList.clear();
				} else {
					qList = (ArrayList<Quest>) getIntent().getSerializableExtra("questList");
				}
				quesCount = DbHelper.getQuestionCount();
				// With no list from any source, every question from 1 to the database count is
				// used.
				if(qList == null){
					qList = DbHelper.getRestQuestions(1, quesCount);// From beginning to ending
				}
				// A restored list keeps its order so pages match the answers already given.
				if(savedInstanceState == null)
					Collections.shuffle(qList);
				questCount = qList.size();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showAlert();
						// Built only after loading, so mPager stays null until then and the click
						// handlers check for that.
						mAdapter = new QuestPagerAdapter(getSupportFragmentManager());
						mPager = (ViewPager)findViewById(R.id.pager);
						mPager.setAdapter(mAdapter);
						mPager.setOnPageChangeListener(pageListener);
						lblHeader.setText("Question 1");

						if(mode == Const.TEST_EXAM || mode == Const.TEST_STRESS){
							startTimer();
						}
					}
				});
			}
		}).start();
	}

	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int position) {
			lblHeader.setText("Question " + (position + 1));
			if(position == 0){
				btnPrev.setVisibility(View.GONE);
			} else {
				btnPrev.setVisibility(View.VISIBLE);
			}
			// In stress mode the timer restarts on every page, so the time limit applies per
			// question.
			if(mode == Const.TEST_STRESS){
				startTimer();
			}
		}

		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		}

		public void onPageScrollStateChanged(int state) {
		}
	};
	
	/**
	 * Waits 500 ms off the UI thread, then shows the swipe hint once per mode; the preference key
	 * includes the mode, and the flag is written false after the first showing.
	 */
	private void showAlert(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CustomQuest.this);
							if(pref.getBoolean("isAlert" + mode, true)){
								Utils.showDialog(CustomQuest.this, "Swipe left or right to move back and forward to questions or you can use button").show();
								pref.edit().putBoolean("isAlert" + mode, false).commit();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the menu rather than leaving, so a session is never quit by accident.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showMenuDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onFinish(){
		// Nothing to show until the questions have loaded.
		if(mPager == null)
			return;
		// Results reads the answered questions from this static list, so it is refilled before the
		// activity starts.
		Results.QUEST_LIST.clear();
		Results.QUEST_LIST.addAll(qList);
		Intent intent = new Intent(CustomQuest.this, Results.class);
		intent.putExtra("testMode", mode);
		startActivity(intent);
		finish();
	}

	private void showMenuDialog(){

		final String[] items = new String[]{"End and Show Result", "Exit to Topics", "Cancel"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Menu");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Index 0 shows results and index 1 leaves without them; "Cancel" only dismisses
				// the dialog.
				if(which == 0){
					onFinish();
				} else if(which == 1){
					finish();
				}
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		if(v == btnLeft){
			showMenuDialog();
		} else if(v == btnNext && mPager != null){
			onNext();
		} else if(v == btnPrev && mPager != null) {
			mPager.setCurrentItem(mPager.getCurrentItem() - 1);
		} 
	}
	
	protected void onNext(){
		// On the last page, Next ends the session instead of moving on.
		if(mPager.getCurrentItem() == questCount - 1){
			onFinish();
		} else {
			mPager.setCurrentItem(mPager.getCurrentItem() + 1);
		}
	}

	private void startTimer(){

		// The bar starts full and loses one step per tick, one step per second.
		progress.setMax(timeInSec);
		progress.setProgress(progress.getMax());

		long time = timeInSec * 1000;
		// Any earlier timer is cancelled so only one countdown runs when a stress page change
		// restarts it.
		if(timer != null)
			timer.cancel();
		timer = new CountDownTimer(time, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				if(exited) cancel();
				// Splits the remaining milliseconds, e.g. 3,725,000 gives 1 hour, leaving 125,000
				// for 2 minutes, leaving 5,000 for 5 seconds.
				hours = (int) (millisUntilFinished/(1000*60*60));
				millisUntilFinished -= hours *1000*60*60;
				minutes = (int) (millisUntilFinished/(1000*60));
				millisUntilFinished -= minutes*1000*60;
				seconds = (int) (millisUntilFinished/(1000));

				lblTime.setText(hours + " hours " + minutes + " minutes " + seconds + " seconds left");
				progress.setProgress(progress.getProgress() - 1);
			}

			@Override
			public void onFinish() {
				lblTime.setText("0 hours 0 minutes 0 seconds left");
				progress.setProgress(0);
				// In an exam, running out of time shows a dialog whose button opens the results;
				// in stress mode it moves to the next question, or to the results from the last
				// one.
				if(!exited && mode == Const.TEST_EXAM){
					Utils.showDialog(CustomQuest.this, "Time up!!!", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CustomQuest.this.onFinish();
						}
					}).show();
				} else if(!exited && mode == Const.TEST_STRESS){
					onNext();
				}
			}
		};

		timer.start();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Quest objects are serializable, so the answers given so far survive a rebuild.
		outState.putSerializable("qList", qList);
	}

	@Override
	protected void onDestroy() {
		exited = true;
		super.onDestroy();
	}

	public class QuestPagerAdapter extends FragmentPagerAdapter 
	{
		public QuestPagerAdapter(FragmentManager fm) 
		{
			super(fm);
		}

		@Override
		public int getCount() 
		{
			return questCount; 
		}

		@Override
		public Fragment getItem(int position) 
		{
			// A new fragment per page, carrying its question and the mode in its arguments.
			return new QuestFragment(qList.get(position), mode);
		}
	}

}
