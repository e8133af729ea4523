package com.telmemex.isuperplug;

import a.a.c.a.a_2;

final class FailurePoster implements Runnable {
	
	final UiThreadCallback parent;
	FailurePoster(UiThreadCallback callback, a_2 callback1, Throwable error) {
            parent = callback;
            this.callback = callback1;
            this.error = error;
    }

	private final a_2 callback;
	private final Throwable error;

	public final void run() {
		callback.a(error);
	}
	
}
