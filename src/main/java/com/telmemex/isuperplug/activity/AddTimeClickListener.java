/*
 * Starts TimerActivity from the timer list for the list's plug, passing macAddress as the
 * "mac_address" extra. The intent carries no TIME_MODE, so TimerActivity sets up a new timer
 * rather than an edit.
 */
package com.telmemex.isuperplug.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens TimerActivity for a new timer of this plug.
 */
final class AddTimeClickListener implements View.OnClickListener {

	final TimeListActivity activity;

	AddTimeClickListener(TimeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, TimerActivity.class);
		// TimerActivity reads this extra to address its addalarm command to "sub:" plus this
		// value.
		intent.putExtra("mac_address", activity.macAddress);
		activity.startActivity(intent);
	}
}
