/*
 * Main menu that starts Airpush ads, initialises DbHelper and StaticData, and routes six image
 * buttons to test, results and tips screens. English and reasoning first write the static
 * DbConst.TBL_QUES, so the chosen question table lives in a static field rather than in the launch
 * intent. StaticData is cleared only when this activity finishes for good.
 */
package com.obnonia.edu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.airpush.android.AdCallbackListener;
import com.airpush.android.Airpush;
import com.obnonia.edu.database.DbConst;
import com.obnonia.edu.database.DbHelper;
import com.obnonia.edu.util.Const;
import com.obnonia.edu.util.StaticData;

public class SelectionMain extends Activity implements View.OnClickListener, AdCallbackListener {

	ImageView exit, res, tip, reso, eng, math;
	final Context context = this;
	Airpush airpush;
	
	/**
	 * The opt-in callbacks only show toasts for the EULA dialog and the user's choice.
	 */
	AdCallbackListener.OptinListener listener = new AdCallbackListener.OptinListener() {
		
		public void showingDialog() {
			Toast.makeText(SelectionMain.this, "EULA dialog is showing...",
					Toast.LENGTH_SHORT).show();
		}

		public void optinResult(boolean optin) {
			if (optin) {
				Toast.makeText(SelectionMain.this, "You have accepted the EULA.",
						Toast.LENGTH_SHORT).show();
			
			} else {
				Toast.makeText(SelectionMain.this,
						"You have not accepted the EULA.", Toast.LENGTH_SHORT)
						.show();
			
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The opt-in listener is registered before the Airpush instance is created.
		Airpush.setOptinListener(listener);
		if(airpush == null){
			airpush = new Airpush(getApplicationContext(), this);
		}
		airpush.startPushNotification(true);
		airpush.startIconAd();
		// Build.VERSION.SDK is a string, so it is parsed; above 3, a local instance starts the
		// further ad formats.
		if (Integer.parseInt(Build.VERSION.SDK) > 3) {

			Airpush airpush = new Airpush(getApplicationContext(), this);
			airpush.startPushNotification(true);
			airpush.startIconAd();
			airpush.startDialogAd();
			airpush.startAppWall();	
			airpush.startLandingPageAd();	
		}
		
		// Both are initialised here, before any button can open a screen.
		DbHelper.init(context);
		StaticData.init(this);
		
		math = (ImageView) findViewById(R.id.maths);
		math.setOnClickListener(this);

		eng = (ImageView) findViewById(R.id.english);
		eng.setOnClickListener(this);

		reso = (ImageView) findViewById(R.id.reasoning);
		reso.setOnClickListener(this);

		tip = (ImageView) findViewById(R.id.tips);
		tip.setOnClickListener(this);

		res = (ImageView) findViewById(R.id.results);
		res.setOnClickListener(this);

		exit = (ImageView) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		
	}
	@Override
	protected void onStart(){
		super.onStart();
		if(airpush != null){
			airpush.startSmartWallAd();
		}
	}
	@Override
	protected void onDestroy(){
		// isFinishing is false when the activity is rebuilt, for example on rotation, so
		// StaticData survives that case and is cleared only on a real close.
		if(isFinishing()){
			StaticData.clear();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i = null;
		switch (v.getId()) {
		case R.id.maths:
			airpush.showRichMediaInterstitialAd();
			i = new Intent(this, MathTest.class);		
			break;
		case R.id.english:
			// The table name is set globally before the next screen starts.
			DbConst.TBL_QUES="ques_eng";
			new Intent(this, Stress.class).putExtra("testMode", Const.TEST_EXAM);
			i = new Intent(this, EnglishTest.class);		
			break;
		case R.id.reasoning:
			DbConst.TBL_QUES="rques_reson";
			// Reasoning goes through Stress in exam mode, where the user picks the question count
			// and total time.
			i = new Intent(this, Stress.class).putExtra("testMode", Const.TEST_EXAM);
			break;
		case R.id.results:
			i = new Intent(this, ResultList.class);		
			break;
		case R.id.tips:
			i = new Intent(this, Tips.class);
			break;
		case R.id.exit:
			// Ends the process at once; i stays null, so nothing is started.
			System.exit(0);
			break;
		}
		if (i != null) {
			startActivity(i);
		}
	}
	
	@Override
	public void onAdError(String arg0) {
	}
	@Override
	public void onSDKIntegrationError(String arg0) {
	}
	@Override
	public void onSmartWallAdClosed() {
	}
	@Override
	public void onSmartWallAdShowing() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held back key act once; after finish, the default handling
		// still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			airpush.startAppWall();
			airpush.startDialogAd();
			airpush.startLandingPageAd();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
