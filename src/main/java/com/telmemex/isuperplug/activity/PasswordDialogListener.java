/*
 * Item-click handler for the network list that opens a password dialog for the tapped entry. The
 * checkbox chooses between the saved network settings and a typed password. WifiCheckedListener
 * keeps the field visibility and the checkbox label in step. PasswordOkListener passes the tapped
 * position on to the activity when Ok is pressed.
 */
package com.telmemex.isuperplug.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telmemex.isuperplug.R;

final class PasswordDialogListener implements AdapterView.OnItemClickListener {
	final AddNewActivity activity;

	PasswordDialogListener(AddNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int index,
			long id) {
		LinearLayout linearLayout = new LinearLayout(activity.context);
		linearLayout.setBackgroundColor(Color.BLACK);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.addView(activity.createContentView(), layoutParams);
		View passwordView = activity.getLayoutInflater()
				.inflate(R.layout.password, null);
		final EditText input = (EditText) passwordView
				.findViewById(R.id.inputText);
		final CheckBox wifiBox = (CheckBox) passwordView
				.findViewById(R.id.wifiCheck);
		// Initial state mirrors hasSavedWifi and is set before the change listener is attached, so
		// WifiCheckedListener's toast and label change do not run for it.
		if (activity.hasSavedWifi)
			wifiBox.setChecked(true);
		else
			wifiBox.setChecked(false);

		// Saved settings take the place of a typed password, so the field is hidden while the box
		// is checked.
		if (wifiBox.isChecked())
			input.setVisibility(View.GONE);
		else {
			input.setVisibility(View.VISIBLE);
		}

		wifiBox.setOnCheckedChangeListener(new WifiCheckedListener(this, input,
				wifiBox));
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity.context);
		// Cancel has no listener, so it does nothing beyond closing the dialog.
		builder.setTitle("Password")
				.setIcon(android.R.drawable.ic_dialog_info).setView(passwordView)
				.setNegativeButton("Cancel", null);
		// Index and live views go to the Ok listener, so the password and checkbox are read when
		// Ok is pressed, not when the dialog is built.
		builder.setPositiveButton("Ok", new PasswordOkListener(this, index,
				input, wifiBox));
		builder.show();
	}

}
