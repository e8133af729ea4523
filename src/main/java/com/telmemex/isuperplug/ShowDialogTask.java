/*
 * Run through the handler posted by connect, it shows a "Connecting..." spinner on the given
 * activity. It does nothing when the activity is finishing or a dialog already exists, so repeated
 * connects share one dialog. Touching outside does not cancel the dialog, but the back key does,
 * and DialogCancelListener then clears the field.
 */
package com.telmemex.isuperplug;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.telmemex.isuperplug.c.Logger;

final class ShowDialogTask implements Runnable {

	private final Context context;
	
	ShowDialogTask(Context context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		if (!((Activity) context).isFinishing()
				&& PlugApp.progressDialog == null) {
			Logger.debug("show dialog");
			PlugApp.progressDialog = ProgressDialog.show(context, "",
				"Connecting...", true);
			PlugApp.progressDialog.setCancelable(true);
			PlugApp.progressDialog.setCanceledOnTouchOutside(false);
			PlugApp.progressDialog.setOnCancelListener(new DialogCancelListener(this));
		}
	}
}
