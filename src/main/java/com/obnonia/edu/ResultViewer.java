/*
 * Shows one answered question from its serialized Quest extra: the text and four options, the
 * user's pick highlighted with a cross when wrong, and a tick beside the correct option. The
 * user's option row is found by matching its tag against the stored answer, and checkAnswer then
 * marks the right option.
 */
package com.obnonia.edu;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.edu.data.Quest;

public class ResultViewer extends Activity implements View.OnClickListener{	

private TextView lblQuest,lblA,lblB,lblC,lblD,lblHeader;
	
	private Button btnLeft;
	private Quest q;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quest_result);
		
		 lblQuest=(TextView)findViewById(R.id.lblQuest);
		 lblHeader=(TextView)findViewById(R.id.lblHeader);
		 Typeface tf2=Typeface.createFromAsset(getAssets(), "fonts/CAMBRIAB_1.TTF");
		 
		 lblQuest.setTypeface(tf2);
		
		btnLeft=(Button)findViewById(R.id.btnLeft);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		lblA=(TextView)findViewById(R.id.lblA);
		lblB=(TextView)findViewById(R.id.lblB);
		lblC=(TextView)findViewById(R.id.lblC);
		lblD=(TextView)findViewById(R.id.lblD);
		
		btnLeft.setBackgroundResource(R.drawable.back);
		
		// The launching intent must carry a Quest under "quest"; every following line reads from
		// it.
		q=(Quest)getIntent().getSerializableExtra("quest");
		
		lblHeader.setText("Question "+q.getNum());		
		lblQuest.setText(q.getQuest());
		lblA.setText(q.getOptA());
		lblB.setText(q.getOptB());
		lblC.setText(q.getOptC());
		lblD.setText(q.getOptD());
		
		if(q.getUserAns()!=null){
			LinearLayout v=(LinearLayout)findViewById(R.id.linearLayout1);				
			// findViewWithTag compares tags with equals, so the option rows' tags must be exactly
			// the stored answer strings; no match leaves v null and nothing is highlighted.
			v=(LinearLayout)v.findViewWithTag(q.getUserAns());
			
			if(v!=null){
				v.setBackgroundResource(R.drawable.ans_btn_press);
				if(!q.isAnsCorrect()){
					TextView lbl=(TextView)v.getChildAt(1);
					lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.incorrect, 0);
				}
			}
		}
		
		checkAnswer();
	}

	
	
	/**
	 * Compares case-insensitively, so "b" marks lblB; an answer outside A to D marks no option.
	 */
	protected void checkAnswer() {
			
			
			if(q.getAns().equalsIgnoreCase("A")){
				lblA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.correct, 0);		
				
			}else if(q.getAns().equalsIgnoreCase("B")){
				lblB.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.correct, 0);
				
			}else if(q.getAns().equalsIgnoreCase("C")){
				lblC.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.correct, 0);			
				
			}else if(q.getAns().equalsIgnoreCase("D")){
				lblD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.correct, 0);
							
			}
			
			
			
		}


	@Override
	public void onClick(View v) {
		finish();		
		
	}

}
