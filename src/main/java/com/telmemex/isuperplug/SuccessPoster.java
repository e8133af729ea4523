package com.telmemex.isuperplug;

import a.a.c.a.a_2;

final class SuccessPoster implements Runnable {

	final UiThreadCallback parent;
	
	SuccessPoster(UiThreadCallback callback, a_2 callback1, Object result) {
            parent = callback;
            this.callback = callback1;
            this.result = result;
    }
	
	private final a_2 callback;
	private final Object result;
	public final void run() {
		callback.a(result);
	}
}
