/*
 * Shows one question with four options and stores the user's pick in the shared Quest, so the
 * hosting activity sees answers without any callback. Picking an option highlights it and sets the
 * chosen letter and whether it is correct. Picking the same option again clears both. When the
 * page is rebuilt, the previous pick is found by its view tag and highlighted again. While
 * revealed is set, taps are ignored and checkAnswer marks the correct option, and the wrong pick
 * if any.
 */
package com.obnonia.edu.custom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.edu.R;
import com.obnonia.edu.data.Quest;

public class QuestFragment extends Fragment implements View.OnClickListener{

	private Quest quest;
	private TextView lblQuest;
	/**
	 * The option view currently selected, or null; used to undo its highlight when another option
	 * is picked.
	 */
	private View optAns;
	String fontPath = "fonts/Face Your Fears.ttf";
	private TextView lblA;
	private TextView lblB;
	private TextView lblC;
	private TextView lblD;
	/**
	 * When true, the answer is shown and choices are locked.
	 */
	private boolean revealed;
	private int mode;

	/**
	 * Used when the system rebuilds the page, for example after a rotation; onCreate then reads
	 * the question and mode back from the arguments.
	 */
	public QuestFragment() {
	}

	public QuestFragment(Quest quest, int mode) {
		this.quest = quest;
		this.mode = mode;
		Bundle args = new Bundle();
		args.putSerializable("quest", quest);
		args.putInt("mode", mode);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the arguments covers both constructors: the question and mode come back the same
		// way after a rebuild.
		quest = (Quest) getArguments().getSerializable("quest");
		mode = getArguments().getInt("mode");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ques_frag, null);

		lblQuest = (TextView) view.findViewById(R.id.lblQuest);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CAMBRIAB_1.TTF");
		lblQuest.setTypeface(tf);

		lblA = (TextView) view.findViewById(R.id.lblA);
		lblB = (TextView) view.findViewById(R.id.lblB);
		lblC = (TextView) view.findViewById(R.id.lblC);
		lblD = (TextView) view.findViewById(R.id.lblD);

		view.findViewById(R.id.btnA).setOnClickListener(this);
		view.findViewById(R.id.btnB).setOnClickListener(this);
		view.findViewById(R.id.btnC).setOnClickListener(this);
		view.findViewById(R.id.btnD).setOnClickListener(this);

		lblQuest.setText(quest.getQuest());
		lblA.setText(quest.getOptA());
		lblB.setText(quest.getOptB());
		lblC.setText(quest.getOptC());
		lblD.setText(quest.getOptD());

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Restores a previous pick; the option layouts carry the answer letters as tags, which is
		// why findViewWithTag can locate it.
		if(quest.getUserAns() != null){
			LinearLayout l = (LinearLayout) getView().findViewById(R.id.linearLayout1);
			LinearLayout ans = (LinearLayout) l.findViewWithTag(quest.getUserAns());
			if(ans != null){
				ans.setBackgroundResource(R.drawable.ans_btn_press);
				if(!quest.isAnsCorrect()){
					if(revealed){
						// Child 1 of an option layout is its text label.
						TextView lbl = (TextView) ans.getChildAt(1);
						lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.incorrect, 0);
					}
				}
				// Kept so that tapping this option again clears it.
				optAns = ans;
			}
		}

		if(revealed){
			revealAns();
		}
	}

	@Override
	public void onClick(View v) {
		if(!revealed){
			onAnsClick(v);
		}
	}

	protected void onAnsClick(View v) {
		// Tapping the selected option a second time deselects it and clears the stored answer.
		if(optAns == v){
			optAns.setBackgroundResource(R.drawable.btn_ans);
			optAns = null;
			quest.setUserAns(null);
			quest.setAnsCorrect(false);
		} else {
			if(optAns != null){
				optAns.setBackgroundResource(R.drawable.btn_ans);
			}
			optAns = v;
			quest.setUserAns(v.getTag().toString());
			optAns.setBackgroundResource(R.drawable.ans_btn_press);

			String ans = optAns.getTag().toString();
			// The tag is compared without case, so an option tagged "B" matches a stored answer of
			// "b".
			if(quest.getAns().equalsIgnoreCase(ans)){
				quest.setAnsCorrect(true);
			} else {
				quest.setAnsCorrect(false);
			}
		}
	}

	protected void checkAnswer() {
		if(optAns != null){
			String ans = optAns.getTag().toString();
			if(quest.getAns().equalsIgnoreCase(ans)){
				quest.setAnsCorrect(true);
			} else {
				// Incorrect
				switch (optAns.getId()) {
				case R.id.btnA:
					lblA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.incorrect, 0);
					break;
				case R.id.btnB:
					lblB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.incorrect, 0);
					break;
				case R.id.btnC:
					lblC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.incorrect, 0);
					break;
				case R.id.btnD:
					lblD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.incorrect, 0);
					break;
				default:
					break;
				}
			}
		}
		// The correct icon goes on the label for the stored letter; an answer other than A to D
		// marks nothing.
		if(quest.getAns().equalsIgnoreCase("A")){
			lblA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.correct, 0);
		} else if(quest.getAns().equalsIgnoreCase("B")){
			lblB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.correct, 0);
		} else if(quest.getAns().equalsIgnoreCase("C")){
			lblC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.correct, 0);
		} else if(quest.getAns().equalsIgnoreCase("D")){
			lblD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.correct, 0);
		}
	}

	private void revealAns() {
		revealed = true;
		checkAnswer();
	}

}
