/*
 * Dialog click listener whose onClick ignores its arguments and does nothing, so the click has no
 * effect of its own; the held activity is never read.
 */
package com.telmemex.isuperplug.activity;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	NoOpDialogListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
