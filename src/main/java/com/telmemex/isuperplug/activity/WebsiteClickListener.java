/*
 * Dialog button handler that opens the address in R.string.website_url with an ACTION_VIEW intent
 * started from the activity.
 */
package com.telmemex.isuperplug.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telmemex.isuperplug.R;

final class WebsiteClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	WebsiteClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse(activity.getResources().getString(
						R.string.website_url)));
		this.activity.startActivity(intent);
	}

}
