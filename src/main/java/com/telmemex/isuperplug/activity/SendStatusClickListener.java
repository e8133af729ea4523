/*
 * Click handler that starts a status refresh on PlugListActivity. While the refreshing flag is set
 * it shows a toast instead of starting another SendStatusThread.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;

final class SendStatusClickListener implements View.OnClickListener {
	final PlugListActivity activity;

	SendStatusClickListener(PlugListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Progress bar is shown before the check, so it also becomes visible when a refresh is
		// already running.
		activity.progressBar.setVisibility(View.VISIBLE);
		if (this.activity.refreshing) {
			PlugListActivity
					.showToast(
							this.activity,
							"Now mobile phones have been looking for a switching device");
		} else
			new SendStatusThread(this).start();
	}

}
