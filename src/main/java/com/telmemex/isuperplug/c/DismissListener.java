/*
 * Dialog button handler that only closes the dialog; AppUtil attaches it to the Cancel button of
 * the exit dialog.
 */
package com.telmemex.isuperplug.c;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 仅仅关闭对话框
		dialog.dismiss();
	}
}
