/*
 * Runnable posted after a successful connect that shows a non-cancellable "waiting" dialog and
 * starts WaitTimeoutThread.
 */
package com.telmemex.isuperplug.activity;

import android.app.ProgressDialog;

final class ShowWaitDialogRunnable implements Runnable {

	final WifiConnectThread task;

	ShowWaitDialogRunnable(WifiConnectThread task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Dialog is stored on the activity before the timer thread starts, because
		// WaitTimeoutThread dismisses it from that field.
		this.task.activity.progressDialog = ProgressDialog.show(
				this.task.activity.context, "",
				"Waiting for plug connect to wifi", true);
		this.task.activity.progressDialog
				.setCanceledOnTouchOutside(false);
		new WaitTimeoutThread(this).start();
	}
}
