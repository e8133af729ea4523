/*
 * Every screen subclass registers itself with PlugApp, loads the base layout and fills its
 * linearLayoutMenu container with the view returned by createContentView. The class also supplies
 * the shared options menu: settings opens SettingActivity, and about shows a dialog titled with
 * the app name and version, with OK and website buttons.
 */
package com.telmemex.isuperplug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.R;

public abstract class BaseActivity extends Activity {
	private boolean visible = true;
	int flag = 0;
	private boolean firstRun = true;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlugApp.getInstance().registerActivity(this);
		context = this;
		setContentView(R.layout.base);
		LinearLayout mLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		// Clearing the container leaves the subclass view as its only child.
		mLayout.removeAllViews();
		// Called from inside onCreate, before the subclass's own onCreate body runs, so subclasses
		// look up their widgets only after super.onCreate returns.
		View contentView = createContentView();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mLayout.addView(contentView, lp);
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the search key is consumed; every other key goes on to Activity.
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public abstract View createContentView();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent i = new Intent(this, SettingActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(i);
			return true;
		case R.id.action_about:

			String versionName = "";
			// If the package lookup fails, versionName stays empty and the title is the app name
			// followed by a trailing space.
			try {
				versionName = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.aboutview, null);
			// OK is handled by NoOpDialogListener and the negative button by WebsiteClickListener;
			// the inflated about view is set as the dialog body.
			AlertDialog aboutDialog = new AlertDialog.Builder(this)
					.setTitle(
							this.getResources().getString(
									R.string.app_name)
									+ " "
									+ versionName)
					.setMessage(null)
					.setPositiveButton(
							this.getResources().getString(R.string.okButton),
							new NoOpDialogListener(this))
					.setNegativeButton(
							this.getResources().getString(R.string.websiteButton), 
							new WebsiteClickListener(this)).create();

			aboutDialog.setIcon(R.drawable.ic_launcher);
			aboutDialog.setView(view);
			aboutDialog.show();
			return true;
		default:
			// Returning false leaves unknown menu items to other handlers.
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
