/*
 * Final step of the setup chain: WaitTimeoutThread posts this to the handler, and it reaches the
 * activity through WaitTimeoutThread, ShowWaitDialogRunnable and WifiConnectThread to open
 * PlugListActivity.
 */
package com.telmemex.isuperplug.activity;

import android.content.Intent;

final class OpenPlugListRunnable implements Runnable {

	final WaitTimeoutThread timeoutThread;

	OpenPlugListRunnable(WaitTimeoutThread timeoutThread) {
		this.timeoutThread = timeoutThread;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(timeoutThread.showTask.task.activity.context,
				PlugListActivity.class);
		// Brought-to-front flag is added to the intent before it is started from the originating
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		this.timeoutThread.showTask.task.activity.startActivity(intent);
	}
}
