package com.telmemex.isuperplug;

import org.fusesource.mqtt.client.Callback;

import com.telmemex.isuperplug.c.Logger;

final class ConnectCallback implements Callback {

	private final ConnectListener callback;

	ConnectCallback(ConnectListener connectListener) {
		callback = connectListener;
	}

	public final void onSuccess(Object object) {
		PlugApp.connecting = false;
		PlugApp.dismissDialog();
		Logger.debug("debugflag", "connected");
		if (callback != null) {
			callback.onConnected();
		}
	}

	public final void onFailure(Throwable throwable) {
		PlugApp.connecting = false;
		PlugApp.dismissDialog();
		throwable.printStackTrace();
		Logger.error("debugflag", "Exception connecting to "
						+ PlugApp.serverUri + " - " + throwable);
	}
}
