/*
 * Carries a library success to the UI thread: UiThreadCallback passes it to runOnUiThread, and run
 * then gives the stored result to the wrapped callback's onSuccess.
 */
package com.telmemex.isuperplug;

import org.fusesource.mqtt.client.Callback;

final class SuccessPoster implements Runnable {

	final UiThreadCallback parent;
	
	SuccessPoster(UiThreadCallback callback, Callback callback1, Object result) {
            parent = callback;
            this.callback = callback1;
            this.result = result;
    }
	
	private final Callback callback;
	private final Object result;
	public final void run() {
		callback.onSuccess(result);
	}
}
