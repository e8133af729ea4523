/*
 * Runnable posted by StatusCallback.onFailure that shows the timeout message through
 * PlugListActivity.showToast on the UI thread.
 */
package com.telmemex.isuperplug.activity;

final class TimeoutToastRunnable implements Runnable {
	final StatusCallback callback;

	TimeoutToastRunnable(StatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		PlugListActivity
				.showToast(
						callback.thread.listener.activity,
						"Timed out! Please to confirm you plug is online and try again. ");
	}
}
