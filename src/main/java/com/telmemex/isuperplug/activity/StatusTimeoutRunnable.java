/*
 * Reports plugs that have not answered a status request, reading PlugListActivity.counter through
 * the thread's listener.
 */
package com.telmemex.isuperplug.activity;

/**
 * Posted 15 s after the status requests went out through MQTT: the counter still holds the plugs
 * that have not answered.
 */
final class StatusTimeoutRunnable implements Runnable {

	final SendStatusThread thread;

	StatusTimeoutRunnable(SendStatusThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		// A counter of 0 means every plug answered, and nothing is shown. A counter of 2 toasts "2
		// plug(s) did not answer. Please confirm they are online.".
		if (thread.listener.activity.counter > 0) {
			PlugListActivity.showToast(thread.listener.activity,
					thread.listener.activity.counter
							+ " plug(s) did not answer. Please confirm they are online.");
		}
	}
}
