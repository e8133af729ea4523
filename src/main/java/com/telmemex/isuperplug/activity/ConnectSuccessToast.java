/*
 * Runnable that WifiConnectThread posts to the activity handler once the phone has joined the
 * chosen network, showing a long "connect success" toast.
 */
package com.telmemex.isuperplug.activity;

import android.widget.Toast;

final class ConnectSuccessToast implements Runnable {

	final WifiConnectThread task;

	ConnectSuccessToast(WifiConnectThread task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity.context, "connect success",
				Toast.LENGTH_LONG).show();
	}
}
