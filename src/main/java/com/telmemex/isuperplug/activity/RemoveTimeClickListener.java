/*
 * Deletes the last timer in TimeListActivity.times from the plug. It first installs a
 * PlugAlarmCallback so the plug's reply rebuilds the list. The command goes through
 * PlugApp.sendWhenConnected on the plug's "sub:" topic.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.b.Notice;

/**
 * Removes the last timer from the plug. The plug answers with the timers it still holds.
 */
final class RemoveTimeClickListener implements View.OnClickListener {

	final TimeListActivity activity;

	RemoveTimeClickListener(TimeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// An empty list sends nothing.
		if (activity.times.size() > 0) {
			Notice last = (Notice) activity.times.get(activity.times.size() - 1);
			// Installed before sending, so the reply is parsed by PlugAlarmCallback rather than by
			// whatever listener was set before.
			PlugApp.messageListener = new PlugAlarmCallback(activity);
			// The timer is identified by its Notice time, for example "delalarm,<mac>,5" for a
			// timer whose time is 5.
			PlugApp.sendWhenConnected("delalarm", "sub:" + activity.macAddress, "delalarm,"
					+ activity.macAddress + "," + last.getTime(), activity.context);
		}
	}
}
