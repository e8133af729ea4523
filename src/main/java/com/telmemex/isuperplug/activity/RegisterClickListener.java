/*
 * Dialog Ok handler that starts a RegisterSnThread with the serial-number field, so the socket
 * work runs off the UI thread.
 */
package com.telmemex.isuperplug.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class RegisterClickListener implements DialogInterface.OnClickListener {
	final AddNewActivity activity;
	private final EditText input;

	RegisterClickListener(AddNewActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new RegisterSnThread(this, input).start();
	}

}
