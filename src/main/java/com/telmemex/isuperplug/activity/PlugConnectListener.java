/*
 * Item-click handler that asks the network helper to connect to the configured entry at the tapped
 * index. The call runs synchronously on the UI thread, and its boolean result picks the success or
 * the fail toast.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class PlugConnectListener implements AdapterView.OnItemClickListener {
	final AddNewActivity activity;

	PlugConnectListener(AddNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int index,
			long id) {
		if (activity.networkHelper.connectConfigured(index)) {
			Toast.makeText(activity.context, "connect success",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.context, "connect fail", Toast.LENGTH_LONG)
					.show();
		}
	}

}
