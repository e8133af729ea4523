/*
 * Checkbox listener for the password dialog that switches between saved network settings and a
 * typed password.
 */
package com.telmemex.isuperplug.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.telmemex.isuperplug.R;

final class WifiCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final PasswordDialogListener parent;
	private final EditText passwordInput;
	private final CheckBox wifiBox;

	WifiCheckedListener(PasswordDialogListener parent, EditText passwordInput,
			CheckBox wifiBox) {
		this.parent = parent;
		this.passwordInput = passwordInput;
		this.wifiBox = wifiBox;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking is allowed only when settings are saved; otherwise it toasts and unchecks the
		// box.
		if (isChecked) {
			if (this.parent.activity.hasSavedWifi) {
				this.passwordInput.setVisibility(View.GONE);
				this.wifiBox.setText(R.string.wifi_checked_true);
			} else {
				Toast.makeText(this.parent.activity.context,
						"No default wifi setting!", Toast.LENGTH_LONG).show();
				// Unchecking here calls this listener again with false, which shows the password
				// field and sets the unchecked label.
				this.wifiBox.setChecked(false);
			}
		} else {
			this.passwordInput.setVisibility(View.VISIBLE);
			this.wifiBox.setText(R.string.wifi_checked_false);
		}
	}
}
