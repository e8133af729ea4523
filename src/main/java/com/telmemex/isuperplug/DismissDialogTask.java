/*
 * Posted ten seconds after a connect starts, so the connecting dialog closes even if no outcome
 * arrives.
 */
package com.telmemex.isuperplug;

final class DismissDialogTask implements Runnable {

	DismissDialogTask() {
	}

	@Override
	public final void run() {
		PlugApp.dismissDialog();
	}
}
