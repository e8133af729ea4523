/*
 * Runs on the UI thread when a refresh ends, reaching PlugListActivity through the thread's
 * listener to re-enable refreshButton and hide progressBar.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;

/**
 * Posted when a refresh ends: re-enables refresh and hides the progress bar.
 */
final class SendFinishedRunnable implements Runnable {

	final SendStatusThread thread;

	SendFinishedRunnable(SendStatusThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.listener.activity.refreshButton.setEnabled(true);
		thread.listener.activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
