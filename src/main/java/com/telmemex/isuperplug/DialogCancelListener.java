/*
 * When the user cancels the connecting dialog, this drops it so dismissDialog skips it and
 * ShowDialogTask can show a new one.
 */
package com.telmemex.isuperplug;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

	final ShowDialogTask parent;
	DialogCancelListener(ShowDialogTask showdialogtask) {
		parent = showdialogtask;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		PlugApp.progressDialog = null;
	}
}
