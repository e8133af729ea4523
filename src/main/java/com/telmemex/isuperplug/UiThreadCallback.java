package com.telmemex.isuperplug;

import android.app.Activity;

import a.a.c.a.a_2;

final class UiThreadCallback implements a_2 {
	
	UiThreadCallback(a_2 callback) {
		this.callback = callback;
	}
	
	private final a_2 callback;
	
	public final void a(final Object result) {
		((Activity) PlugApp.appContext).runOnUiThread(new SuccessPoster(this, callback, result));
	}

	public final void a(final Throwable error) {
		((Activity) PlugApp.appContext).runOnUiThread(new FailurePoster(this, callback, error));
	}
}
