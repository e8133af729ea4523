/*
 * Runnable that WifiConnectThread posts when AddNewActivity.outputStream is null, asking the user
 * to connect to the plug before configuring it.
 */
package com.telmemex.isuperplug.activity;

import android.widget.Toast;

final class NotConnectedToast implements Runnable {
	final WifiConnectThread task;

	NotConnectedToast(WifiConnectThread task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity.context,
				"Please connect to the plug first.", Toast.LENGTH_LONG).show();
	}
}
