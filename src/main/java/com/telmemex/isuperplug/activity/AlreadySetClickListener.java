/*
 * Starts PlugListActivity from the settings screen when the "already set" button is clicked. It
 * adds FLAG_ACTIVITY_BROUGHT_TO_FRONT to the intent and launches it through the owning
 * SettingActivity.
 */
package com.telmemex.isuperplug.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "already set" button: opens the plug list.
 */
final class AlreadySetClickListener implements View.OnClickListener {

	final SettingActivity activity;

	AlreadySetClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, PlugListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		activity.startActivity(intent);
	}
}
