/*
 * Dialog button handler that ends the app through PlugApp's exit method; AppUtil attaches it to
 * the Sure button of the exit dialog.
 */
package com.telmemex.isuperplug.c;

import android.content.DialogInterface;

import com.telmemex.isuperplug.PlugApp;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PlugApp.getInstance().exit();// 退出并关闭系统
	}
}
