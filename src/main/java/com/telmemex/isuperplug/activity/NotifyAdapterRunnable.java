/*
 * Runnable that refreshes the switch adapter only when the activity has both hasDevices and
 * wifiFlag set; otherwise it leaves the list as it is.
 */
package com.telmemex.isuperplug.activity;

final class NotifyAdapterRunnable implements Runnable {
	final AddNewActivity activity;

	NotifyAdapterRunnable(AddNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.hasDevices && activity.wifiFlag) {
			activity.switchAdapter.notifyDataSetChanged();
		}
	}
}
