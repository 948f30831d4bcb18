/*
 * Offers ten maths question categories as buttons drawn in a font loaded from the app assets; a
 * tap stores the category's question table in the shared static DbConst.TBL_QUES, then opens
 * Stress in exam mode and closes this menu. As in the English menu, the selected table reaches
 * Stress only through that static field, so it is set before the activity starts.
 */
package com.obnonia.edu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obnonia.edu.database.DbConst;
import com.obnonia.edu.util.Const;

public class MathTest extends Activity implements View.OnClickListener {  
	
	 /**
	  * Relative to the app's assets folder and read once in onCreate.
	  */
	 String fontPath = "fonts/CAMBRIAZ_1.TTF"; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mathlist);  
		Button time = (Button)findViewById(R.id.button1);
		Button train = (Button)findViewById(R.id.button2);
		Button boat = (Button)findViewById(R.id.button3);
		Button prob = (Button)findViewById(R.id.button4);
		Button perce = (Button)findViewById(R.id.button5);
		Button intrs = (Button)findViewById(R.id.button6);
		Button mixt = (Button)findViewById(R.id.button7);
		Button pnl = (Button)findViewById(R.id.button8);
		Button cal = (Button)findViewById(R.id.button9);
		Button all = (Button)findViewById(R.id.button10);
		
		// One Typeface instance is created and shared by all ten buttons rather than loading the
		// asset once per button.
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		
		
		time.setTypeface(tf);
		train.setTypeface(tf);
		boat.setTypeface(tf);
		prob.setTypeface(tf);
		perce.setTypeface(tf);
		intrs.setTypeface(tf);
		mixt.setTypeface(tf);
		pnl.setTypeface(tf);
		cal.setTypeface(tf);
		all.setTypeface(tf);
		
		time.setOnClickListener(this);
		train.setOnClickListener(this);
		boat.setOnClickListener(this);
		prob.setOnClickListener(this);
		perce.setOnClickListener(this);
		intrs.setOnClickListener(this);	    
		mixt.setOnClickListener(this);
		pnl.setOnClickListener(this);
		cal.setOnClickListener(this);
		all.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Left unassigned here; Java accepts the later use only because every path through the
		// switch, default included, assigns it.
		Intent i;
		switch (v.getId()) {
		case R.id.button1:
					
					DbConst.TBL_QUES="ques_time";
					i = new Intent(this,Stress.class);
					i.putExtra("testMode",Const.TEST_EXAM);
					break;

		case R.id.button2:
					
					DbConst.TBL_QUES="ques_train";
					i = new Intent(this,Stress.class);
					i.putExtra("testMode",Const.TEST_EXAM);
					break;
			

		case R.id.button3:
			DbConst.TBL_QUES="ques_boat";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);
			break;
						
		case R.id.button4:
			DbConst.TBL_QUES="ques_proba";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);
			break;
	
		case R.id.button5:
			DbConst.TBL_QUES="ques_percentage";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);
			break;
		
		case R.id.button6:
			DbConst.TBL_QUES="ques_interest";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);			
			break;
		
			case R.id.button7:
			DbConst.TBL_QUES="ques_mixt";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);			
			break;
			
		case R.id.button8:
			DbConst.TBL_QUES="ques_pnl";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);	
			break;
			
		case R.id.button9:
			DbConst.TBL_QUES="ques_cal";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);	
			break;	
			
		// Catches button10 (the "all" button) and any other id, so a click never reaches
		// startActivity without an intent; for example, button10 loads ques_all.
		default:
			DbConst.TBL_QUES="ques_all";
			i = new Intent(this,Stress.class);
			i.putExtra("testMode",Const.TEST_EXAM);	
			break;	
		}
		startActivity(i);		
		// finish removes the menu, so Back from the test skips it.
		finish();
		
	}	
	}
