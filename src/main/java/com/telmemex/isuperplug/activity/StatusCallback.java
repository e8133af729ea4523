/*
 * Message listener that SendStatusThread installs on PlugApp to collect getswitchstatus replies.
 * Each marked reply lowers the activity's outstanding counter and posts a SwitchValueUpdater. When
 * the counter reaches zero, it clears refreshing and resets the loading UI.
 */
package com.telmemex.isuperplug.activity;

import android.text.TextUtils;

import com.telmemex.isuperplug.MessageListener;
import com.telmemex.isuperplug.c.Logger;

final class StatusCallback implements MessageListener {

	final SendStatusThread thread;

	StatusCallback(SendStatusThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onFailure() {
		// Failure only shows the timeout toast; the counter and refreshing flag are left
		// unchanged.
		thread.listener.activity.handler.post(new TimeoutToastRunnable(this));
	}

	@Override
	public final void onMessage(String successData) {
		Logger.log("getswitchstatus successData:" + successData
				+ " count:" + thread.listener.activity.counter);
		if (!TextUtils.isEmpty(successData)) {
			int n;
			// n + 19 skips the 19-character marker, so "returnswitchstatus#2,1" gives "2,1".
			if ((n = successData.indexOf("returnswitchstatus#")) != -1) {
				// Decrement happens before parsing, so a reply that fails to parse still counts as
				// answered.
				thread.listener.activity.counter -= 1;
				try {
					String tempData = successData.substring(n + 19);
					Logger.log("tempData:" + tempData);
					String[] values = tempData.split(",");
					thread.listener.activity.handler.post(
							new SwitchValueUpdater(this, values));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs for any non-empty message, marked or not, so the reset fires whenever the
			// counter is already at or below zero.
			if (thread.listener.activity.counter <= 0) {
				Logger.log("successData: isSending "
						+ thread.listener.activity.refreshing);
				thread.listener.activity.refreshing = false;
				thread.listener.activity.handler
						.post(new ResetLoadingRunnable(this));
			}
		}
	}
}
