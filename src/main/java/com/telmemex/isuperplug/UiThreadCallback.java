/*
 * Wraps a library callback so each outcome is reposted, through SuccessPoster or FailurePoster, to
 * the UI thread of the activity in PlugApp.appContext. appContext is read when the outcome arrives
 * and must be an Activity at that moment.
 */
package com.telmemex.isuperplug;

import android.app.Activity;

import org.fusesource.mqtt.client.Callback;

final class UiThreadCallback implements Callback {
	
	UiThreadCallback(Callback callback) {
		this.callback = callback;
	}
	
	private final Callback callback;
	
	public final void onSuccess(final Object result) {
		((Activity) PlugApp.appContext).runOnUiThread(new SuccessPoster(this, callback, result));
	}

	public final void onFailure(final Throwable error) {
		((Activity) PlugApp.appContext).runOnUiThread(new FailurePoster(this, callback, error));
	}
}
