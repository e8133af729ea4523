/*
 * Timer thread started by ShowWaitDialogRunnable. It waits ninety seconds and dismisses the
 * waiting dialog. It then sends a switch broadcast, clears the activity's pending collection and
 * posts OpenPlugListRunnable.
 */
package com.telmemex.isuperplug.activity;

final class WaitTimeoutThread extends Thread {

	final ShowWaitDialogRunnable showTask;

	WaitTimeoutThread(ShowWaitDialogRunnable showTask) {
		this.showTask = showTask;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(90000);
			// If the sleep is interrupted, the dismiss is skipped but the broadcast, the clear and
			// the navigation still run.
			this.showTask.task.activity.progressDialog.dismiss();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.showTask.task.activity.networkHelper.sendSwitchBroadcast();
		this.showTask.task.activity.pending.clear();
		this.showTask.task.activity.handler.post(new OpenPlugListRunnable(this));
	}
}
