/*
 * Shows the saved plugs from PlugApp.plugList; the adapter wraps that same list and is refreshed
 * on every resume. onCreate starts PlugRefreshThread, calls PlugApp.connect and wires the refresh
 * button to SendStatusClickListener. sortPlugs reorders the shared list in place, so other screens
 * see the new order.
 */
package com.telmemex.isuperplug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.c.AppUtil;

import java.util.List;

/**
 * Lists the saved plugs. The list from getItems() is used by reference, so changes made
 * elsewhere show after notifyDataSetChanged.
 */
public class PlugListActivity extends BaseActivity {
	List plugs=null;
	com.telmemex.isuperplug.adapter.PlugListAdapter adapter;
	private ListView plugList = null;
	Context context;
	com.telmemex.isuperplug.c.WifiAdmin networkHelper;
	Button refreshButton;
	boolean loaded = true;
	Handler handler = new Handler();
	boolean refreshing = false;

	/**
	 * Static so listeners and threads holding the activity can raise a long toast with its
	 * context.
	 */
	static void showToast(PlugListActivity activity, String message) {
		Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
	}

	// bubble sort of the plugs by their numeric name
	public final void sortPlugs() {
		
		// Copies each plug name, parsed as a long, into a parallel array, then bubble-sorts the
		// array and the list together. For example, names 30, 5 and 12 become 5, 30, 12 and then
		// 5, 12, 30 in the first pass. Every name must parse as a long, or NumberFormatException
		// is thrown.
		long[] a = new long[plugs.size()];
		for (int i = 0; i < plugs.size(); i++) {
			a[i] = Long.parseLong(((com.telmemex.isuperplug.b.PlugInfo) plugs.get(i)).getName());
		}
		long t;
		for (int i = 0; i < a.length; i++) {
			// Each outer pass settles the largest remaining value at the end, so the inner bound
			// shrinks by i.
			for (int j = 0; j < a.length - i - 1; j++) {
				if (a[j] > a[j + 1]) {
					t = a[j];
					a[j] = a[j + 1];
					a[j + 1] = t;
					com.telmemex.isuperplug.b.PlugInfo k = (com.telmemex.isuperplug.b.PlugInfo) plugs.get(j);
					plugs.set(j, plugs.get(j + 1));
					plugs.set(j + 1, k);
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared list may have changed while this screen was away, so the rows are rebuilt on
		// every return.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final View createContentView() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.pluglist, null);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		plugList = (ListView) findViewById(R.id.plugList11);
		// plugs refers to the shared list itself, not a copy, so adapter and app see the same
		// items.
		plugs = PlugApp.plugList.getItems();
		adapter = new com.telmemex.isuperplug.adapter.PlugListAdapter(plugs, this);
		adapter.setListView(plugList);
		plugList.setAdapter(adapter);
		plugList.setEnabled(true);
		networkHelper = new com.telmemex.isuperplug.c.WifiAdmin(context);
		progressBar = (ProgressBar) findViewById(R.id.scaningProgressBar);
		refreshButton = (Button) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(new SendStatusClickListener(this));
		// The refresh thread is started before PlugApp.connect is called with a null second
		// argument.
		Thread thread = new PlugRefreshThread(this);
		thread.start();
		PlugApp.connect(this, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_BACK:
			AppUtil.showExitDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	int counter = 0;
	ProgressBar progressBar = null;
}
