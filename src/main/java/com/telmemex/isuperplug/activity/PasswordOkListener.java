/*
 * Ok-button handler for the password dialog that forwards the tapped list position, the password
 * field and the checkbox to AddNewActivity.configureWifi.
 */
package com.telmemex.isuperplug.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

final class PasswordOkListener implements DialogInterface.OnClickListener {
	final PasswordDialogListener parent;
	private final int position;
	private final EditText passwordInput;
	private final CheckBox wifiBox;

	PasswordOkListener(PasswordDialogListener parent, int position,
			EditText passwordInput, CheckBox wifiBox) {
		this.parent = parent;
		this.position = position;
		this.passwordInput = passwordInput;
		this.wifiBox = wifiBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Views are held rather than their values, so configureWifi sees whatever the user typed
		// or checked up to the moment of the click.
		this.parent.activity.configureWifi(position, passwordInput, wifiBox);
	}
}
