/*
 * Redraws the timer list after its items change, for posting to the UI thread's handler.
 */
package com.telmemex.isuperplug.activity;

final class TimeListRefreshRunnable implements Runnable {

	final TimeListActivity activity;

	TimeListRefreshRunnable(TimeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.notifyDataSetChanged();
	}
}
