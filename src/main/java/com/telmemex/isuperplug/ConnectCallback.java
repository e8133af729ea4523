package com.telmemex.isuperplug;

import a.a.c.a.a_2;

import com.telmemex.isuperplug.c.Logger;

final class ConnectCallback implements a_2 {

	private final ConnectListener callback;

	ConnectCallback(ConnectListener connectListener) {
		callback = connectListener;
	}

	public final void a(Object object) {
		PlugApp.connecting = false;
		PlugApp.dismissDialog();
		Logger.debug("debugflag", "connected");
		if (callback != null) {
			callback.onConnected();
		}
	}

	public final void a(Throwable throwable) {
		PlugApp.connecting = false;
		PlugApp.dismissDialog();
		throwable.printStackTrace();
		Logger.error("debugflag", "Exception connecting to "
						+ PlugApp.serverUri + " - " + throwable);
	}
}
