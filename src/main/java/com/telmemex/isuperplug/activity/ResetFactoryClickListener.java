/*
 * Clears all saved plugs with AppUtil.clearPlugList when the settings screen's reset button is
 * clicked. It then starts AddNewActivity through the owning SettingActivity.
 */
package com.telmemex.isuperplug.activity;

import android.content.Intent;
import android.view.View;

import com.telmemex.isuperplug.c.AppUtil;

/**
 * The "reset factory" button: forgets every saved plug, then opens the add-new screen, as the start
 * does when no plug is saved.
 */
final class ResetFactoryClickListener implements View.OnClickListener {

	final SettingActivity activity;

	ResetFactoryClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Cleared before the add-new screen starts, so the plug list is already empty by the time
		// that screen opens.
		AppUtil.clearPlugList();
		activity.startActivity(new Intent(activity.context, AddNewActivity.class));
	}
}
