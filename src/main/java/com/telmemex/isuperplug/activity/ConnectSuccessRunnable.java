/*
 * Runs on the UI thread after connect() first reaches the plug. It toasts, marks the SSID step as
 * ready and asks for the SN.
 */
package com.telmemex.isuperplug.activity;

import android.widget.Toast;

/**
 * Posted by connect() on the first link to the plug: from here on a link fetches the SSID list,
 * and the user is asked for the plug's SN.
 */
final class ConnectSuccessRunnable implements Runnable {

	final AddNewActivity activity;

	ConnectSuccessRunnable(AddNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity.context, "Plug connected", Toast.LENGTH_LONG).show();
		// Set before the dialog opens. AddNewActivityTest polls ssidReady as its sign that the SN
		// dialog is showing.
		activity.ssidReady = true;
		activity.showSnDialog();
	}
}
