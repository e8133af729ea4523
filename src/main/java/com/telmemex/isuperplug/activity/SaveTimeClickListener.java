/*
 * Builds one addalarm or updatealarm command from TimerActivity's pickers, type and comment input,
 * and sends it with PlugApp.sendWhenConnected. It then finishes the timer screen.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.c.TimeUtil;

/**
 * Sends the timer to the plug, times in UTC, in the form TimeSwitchListener sends, then returns
 * to the list, which asks the plug again on resume.
 */
final class SaveTimeClickListener implements View.OnClickListener {

	final TimerActivity activity;

	SaveTimeClickListener(TimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The command word is used twice, once as the send's key and once as the message's first
		// field.
		String command = activity.modify ? "updatealarm" : "addalarm";
		// The fields go in order: command, mac, index, from, to, type, comment. For example:
		// "addalarm,<mac>,7,<utc from>,<utc to>,1,lamp". A comma typed into the comment stays in
		// the last field, which PlugAlarmCallback's split limit keeps whole on the way back.
		PlugApp.sendWhenConnected(command, "sub:" + activity.macAddress, command + ","
				+ activity.macAddress + "," + activity.index + ","
				+ TimeUtil.toUtc(TimerActivity.getTime(activity.fromPicker)) + ","
				+ TimeUtil.toUtc(TimerActivity.getTime(activity.toPicker)) + "," + activity.type
				+ "," + activity.commentInput.getText().toString(), activity);
		// Finishes right after queueing; no answer is awaited here.
		activity.finish();
	}
}
