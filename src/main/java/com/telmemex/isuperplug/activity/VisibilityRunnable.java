/*
 * Runnable that switches AddNewActivity between its device view and its network view.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;

final class VisibilityRunnable implements Runnable {
	final AddNewActivity activity;
	private final boolean visible;

	VisibilityRunnable(AddNewActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public final void run() {
		// True shows the check button and device list and hides the network list; false hides the
		// first two but leaves the network list's visibility unchanged.
		if (visible) {
			activity.checkButton.setVisibility(View.VISIBLE);
			activity.deviceList.setVisibility(View.VISIBLE);
			activity.wifiList.setVisibility(View.GONE);
		} else {
			activity.checkButton.setVisibility(View.GONE);
			activity.deviceList.setVisibility(View.GONE);
		}
	}
}
