/*
 * Lists saved test results: the results table is queried on a worker thread, and the cursor is
 * then handed to a CursorAdapter on the UI thread. Tapping a row reads its serialized question
 * list, rebuilds it on another worker thread into the static Results.QUEST_LIST and opens Results
 * in result mode. The cursor field is shared between the loader thread, the UI callback and
 * onDestroy, which closes it if it exists.
 */
package com.obnonia.edu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnonia.edu.data.Quest;
import com.obnonia.edu.database.ResultDb;
import com.obnonia.edu.util.Const;
import com.obnonia.edu.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class ResultList extends Activity implements View.OnClickListener{

	
	private ListView list;
	/**
	 * Assigned on the loader thread and read on the UI thread; it stays null until the query
	 * returns.
	 */
	private Cursor c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_list);

		TextView lblHeader=(TextView)findViewById(R.id.lblHeader);
		lblHeader.setText("Results");
		Button btnLeft=(Button)findViewById(R.id.btnLeft);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		btnLeft.setBackgroundResource(R.drawable.home);
		
		list=(ListView)findViewById(R.id.list);
		
		Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				c=ResultDb.getAllResults();		
				
				// Views and adapters may only be touched on the UI thread, so the adapter is
				// attached here rather than in the worker.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Left before the query finished, when onDestroy had no cursor to close.
						if(isFinishing()){
							c.close();
							return;
						}
						CursorAdapter adp=new ResAdapter(ResultList.this, c);
						list.setAdapter(adp);
						
					}
				});				
				
			}
		}).start();
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				Toast.makeText(ResultList.this, "Please wait...",Toast.LENGTH_SHORT).show();
				// CursorAdapter returns its own cursor moved to this row, not a separate copy, so
				// the row is read here on the UI thread, where the list also moves it.
				Cursor c=(Cursor)list.getItemAtPosition(position);
				// Captured in a final local so the worker thread needs no access to the cursor.
				final byte[] questList=c.getBlob(c.getColumnIndex("questList"));
				
				new Thread(new Runnable() {					
					@Override
					public void run() {
						@SuppressWarnings("unchecked")
						ArrayList<Quest> al=(ArrayList<Quest>)Utils.deSerialiseObj(questList);
						
						// The shared list is cleared before filling, so it holds only this
						// result's questions when Results opens; deserialising happens off the UI
						// thread.
						Results.QUEST_LIST.clear();
						Results.QUEST_LIST.addAll(al);
						
						runOnUiThread(new Runnable() {							
							@Override
							public void run() {
								Intent i=new Intent(ResultList.this,Results.class);
								i.putExtra("testMode", Const.TEST_RESULT);
								startActivity(i);								
							}
						});						
					}
				}).start();			
			
				
			}
		});
		
	}

	/**
	 * The header's home button just closes this list.
	 */
	@Override
	public void onClick(View v) {
		finish();
		
	}
	
	@Override
	protected void onDestroy() {
		// the cursor is loaded on a background thread and may not be ready yet
		if (c != null) {
			c.close();
		}
		super.onDestroy();
	}
	
	private class ResAdapter extends CursorAdapter {		

		public ResAdapter(Context context, Cursor c) {
			super(context, c);			
		}

		@Override
		public void bindView(View view, Context context, Cursor c) {
			// CursorAdapter supplies a view made by newView, so the inflate here serves only as a
			// fallback.
			View v = view;
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.res_item, null);
			}
			
			TextView lbl=(TextView)v.findViewById(R.id.lbl1);
			lbl.setText(c.getString(c.getColumnIndex("mode"))+" Test");
			
			lbl=(TextView)v.findViewById(R.id.lbl2);			
			lbl.setText(c.getString(c.getColumnIndex("score")));
			
			lbl=(TextView)v.findViewById(R.id.lbl3);
			// Stored as epoch milliseconds; toLocaleString formats it in the device locale and
			// time zone.
			long mills=c.getLong(c.getColumnIndex("timestamp"));
			Date d=new Date(mills);
			lbl.setText("Date: "+d.toLocaleString());
		}


		@Override
		public View newView(Context context, Cursor c, ViewGroup parent) {
			
			return getLayoutInflater().inflate(R.layout.res_item, null);
		}		
	}

}
