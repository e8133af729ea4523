/*
 * Click handler for the refresh button: for the view with id R.id.check it shows a "Refreshing"
 * toast and starts AddNewActivity.scanWifi; it ignores clicks from any other view.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;
import android.widget.Toast;

import com.telmemex.isuperplug.R;

final class RefreshClickListener implements View.OnClickListener {

	final AddNewActivity activity;

	RefreshClickListener(AddNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.check: {
			Toast.makeText(this.activity.context, "Refreshing",
					Toast.LENGTH_LONG).show();
			this.activity.scanWifi();
			break;
		}
		default:
			break;
		}
	}
}
