/*
 * Runnable that WifiConnectThread posts to the activity handler to show a long "connect fail"
 * toast on the UI thread.
 */
package com.telmemex.isuperplug.activity;

import android.widget.Toast;

final class ConnectFailToast implements Runnable {

	final WifiConnectThread task;

	ConnectFailToast(WifiConnectThread task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity.context, "connect fail",
				Toast.LENGTH_LONG).show();
	}
}
