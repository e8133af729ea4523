/*
 * Starts AddNewActivity when the settings screen's add-new button is clicked. It uses the owning
 * SettingActivity both for the intent's context and to launch the screen.
 */
package com.telmemex.isuperplug.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "add new" button: opens the add-new screen.
 */
final class AddNewClickListener implements View.OnClickListener {

	final SettingActivity activity;

	AddNewClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity.context, AddNewActivity.class));
	}
}
