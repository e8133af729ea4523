/*
 * A routing screen: on creation it opens PlugListActivity when any saved plug exists, otherwise
 * AddNewActivity, and then finishes itself. Its layout is inflated by the base class but never
 * stays on screen.
 */
package com.telmemex.isuperplug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.c.AppUtil;

import java.util.List;

public class StartupActivity extends BaseActivity {

	private static String tag = "FirstActivity";
	boolean ready = true;
	private Context context;

	@Override
	public final View createContentView() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.startup, null);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		List list = PlugApp.plugList.getItems();
		// A null list and an empty list both lead to the add-new screen.
		if (list != null && list.size() > 0) {
			Intent i = new Intent(context, PlugListActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(i);
		} else {
			Intent i = new Intent(context, AddNewActivity.class);
			context.startActivity(i);
		}
		// Finishing right after starting the next screen keeps this one out of the back stack.
		finish();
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
}
