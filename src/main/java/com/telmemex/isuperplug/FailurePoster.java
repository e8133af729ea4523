/*
 * Carries a library failure to the UI thread: UiThreadCallback passes it to runOnUiThread, and run
 * then gives the stored error to the wrapped callback's onFailure.
 */
package com.telmemex.isuperplug;

import org.fusesource.mqtt.client.Callback;

final class FailurePoster implements Runnable {
	
	final UiThreadCallback parent;
	FailurePoster(UiThreadCallback callback, Callback callback1, Throwable error) {
            parent = callback;
            this.callback = callback1;
            this.error = error;
    }

	private final Callback callback;
	private final Throwable error;

	public final void run() {
		callback.onFailure(error);
	}
	
}
