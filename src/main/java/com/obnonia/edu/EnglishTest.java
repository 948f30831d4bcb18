/*
 * Offers five English question categories as image buttons; a tap stores the category's question
 * table name in the shared static DbConst.TBL_QUES, opens Stress in exam mode and closes this
 * screen. The table choice reaches the next screen only through that static field, never through
 * the intent, so it has to be assigned before startActivity.
 */
package com.obnonia.edu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obnonia.edu.database.DbConst;
import com.obnonia.edu.util.Const;

public class EnglishTest extends Activity implements View.OnClickListener {  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.englist);  
		ImageView verb = (ImageView)findViewById(R.id.verb);
		ImageView tense = (ImageView)findViewById(R.id.tense);
		ImageView prep = (ImageView)findViewById(R.id.prep);
		ImageView anton = (ImageView)findViewById(R.id.anton);
		ImageView syn = (ImageView)findViewById(R.id.sy);

		// All five images share this activity as their listener, and onClick tells them apart by
		// view id.
		verb.setOnClickListener(this);
		tense.setOnClickListener(this);
		prep.setOnClickListener(this);
		anton.setOnClickListener(this);
		syn.setOnClickListener(this);	    
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.verb:					
					DbConst.TBL_QUES="eques_past1";
					i = new Intent(this,Stress.class);
					i.putExtra("testMode",Const.TEST_EXAM);
				break;
		case R.id.tense:
			DbConst.TBL_QUES="eques_eng";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);
			break;
		case R.id.prep:
			DbConst.TBL_QUES="eques_prep";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);
			break;
		case R.id.anton:
			DbConst.TBL_QUES="eques_anton";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);			
			break;
		
		case R.id.sy:
			DbConst.TBL_QUES="ques_syn";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);			
			break;
		}
		// finish drops this menu from the back stack, so leaving the test does not return to it.
		startActivity(i);		
		finish();
		
	}	
	}
