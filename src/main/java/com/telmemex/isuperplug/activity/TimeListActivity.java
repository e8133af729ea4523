/*
 * Shows the timer entries of one plug, chosen by the "mac_address" intent extra, which is matched
 * against plug names. The adapter wraps that plug's item list, or a new empty list when none
 * matches. On resume it sets PlugApp.messageListener to a PlugAlarmCallback, requests the alarms
 * through PlugApp.sendWhenConnected and posts a list refresh.
 */
package com.telmemex.isuperplug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.R;

import java.util.ArrayList;
import java.util.List;

public class TimeListActivity extends BaseActivity {
	Context context;
	com.telmemex.isuperplug.adapter.TimeListAdapter adapter;
	List times = null;
	private ListView timeList = null;
	String macAddress = "";
	private boolean registered = false;
	Handler handler = new Handler();

	@Override
	public final View createContentView() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.timelist, null);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		if(intent!=null){
			// getStringExtra returns null when the extra is absent, so the lookup loop and
			// onResume both check macAddress against null.
			macAddress = intent.getStringExtra("mac_address");
		}
		addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(new AddTimeClickListener(this));
		minusButton = (Button) findViewById(R.id.minus);
		minusButton.setOnClickListener(new RemoveTimeClickListener(this));
		timeList = (ListView) findViewById(R.id.timeList);
		// The first plug whose name equals macAddress supplies its own item list, so edits made
		// through the adapter act on that plug's list.
		for(int i=0;i<PlugApp.plugList.getItems().size();i++){
			if(macAddress != null && macAddress.equals(((com.telmemex.isuperplug.b.PlugInfo)PlugApp.plugList.getItems().get(i)).getName())){
				times = ((com.telmemex.isuperplug.b.PlugInfo)PlugApp.plugList.getItems().get(i)).getItems();
				break;
			}
		}
		// With no match, an empty list that no PlugInfo holds is used instead, so the adapter
		// never receives null.
		if(times==null){
			times = new ArrayList();
		}
		adapter = new com.telmemex.isuperplug.adapter.TimeListAdapter(times,macAddress,this);
		timeList.setAdapter(adapter);
	}

	private Button addButton;
	private Button minusButton;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only when registered is false and a mac address is known.
		if(!registered && macAddress != null){
			PlugApp.messageListener = new PlugAlarmCallback(this);
			PlugApp.sendWhenConnected("getalarm", "sub:"+macAddress, "getalarm,"+macAddress, context);
			handler.post(new TimeListRefreshRunnable(this));
		}
	}
}
