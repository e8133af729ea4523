/*
 * Runnable that StatusCallback posts once every status request is answered; it re-enables the
 * refresh button and hides the progress bar on the UI thread.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;

final class ResetLoadingRunnable implements Runnable {
	final StatusCallback callback;

	ResetLoadingRunnable(StatusCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.thread.listener.activity.refreshButton.setEnabled(true);
		callback.thread.listener.activity.progressBar
				.setVisibility(View.INVISIBLE);
	}
}
