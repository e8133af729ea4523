/*
 * Tracks one MQTT connect attempt: PlugApp.connect builds it with the listener that asked for the
 * connect, and sendWhenConnected queues later sends on it through addWaiting until the attempt
 * ends. The library reports the outcome through UiThreadCallback, so onSuccess or onFailure runs
 * on the UI thread. Either outcome marks the attempt done, clears PlugApp.connecting and closes
 * the progress dialog.
 */
package com.telmemex.isuperplug;

import org.fusesource.mqtt.client.Callback;

import com.telmemex.isuperplug.c.Logger;

import java.util.LinkedList;
import java.util.List;

final class ConnectCallback implements Callback {

	private final ConnectListener callback;
	// Sends asked for while this connect is in progress, run in order after callback.
	private final List<ConnectListener> waiting = new LinkedList<ConnectListener>();
	/**
	 * Set by either outcome, and read and written only under this object's lock, so addWaiting
	 * cannot queue a listener after the queue has been run.
	 */
	private boolean done = false;

	ConnectCallback(ConnectListener connectListener) {
		callback = connectListener;
	}

	// False once the connect has ended, so the caller sends as it would without it.
	final synchronized boolean addWaiting(ConnectListener connectListener) {
		if (!done) {
			waiting.add(connectListener);
		}
		return !done;
	}

	public final synchronized void onSuccess(Object object) {
		done = true;
		PlugApp.connecting = false;
		PlugApp.dismissDialog();
		Logger.debug("debugflag", "connected");
		if (callback != null) {
			callback.onConnected();
		}
		for (ConnectListener connectListener : waiting) {
			connectListener.onConnected();
		}
	}

	/**
	 * Queued listeners are not run here; only PlugApp.messageListener hears of the failure.
	 */
	public final synchronized void onFailure(Throwable throwable) {
		done = true;
		PlugApp.connecting = false;
		PlugApp.dismissDialog();
		throwable.printStackTrace();
		Logger.error("debugflag", "Exception connecting to "
						+ PlugApp.serverUri + " - " + throwable);
		if (PlugApp.messageListener != null) {
			PlugApp.messageListener.onFailure();
		}
	}
}
