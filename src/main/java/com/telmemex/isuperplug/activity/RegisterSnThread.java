/*
 * Background job that sends the serial number typed in the dialog to the plug over
 * AddNewActivity's static streams and waits for one reply. An accepted reply closes the link and
 * starts a new Wi-Fi scan.
 */
package com.telmemex.isuperplug.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.telmemex.isuperplug.c.Logger;

import java.io.IOException;

final class RegisterSnThread extends Thread {

	final RegisterClickListener listener;
	private final EditText input;

	RegisterSnThread(RegisterClickListener listener, EditText input) {
		this.listener = listener;
		this.input = input;
	}

	@Override
	public final void run() {
		// With no open stream nothing is sent and the user gets no feedback.
		if (AddNewActivity.outputStream != null) {
			try {
				String sn = input.getText().toString();
				// An empty field sends nothing.
				if (!TextUtils.isEmpty(sn)) {
					String command = "registersn," + sn;
					byte[] buffer = new byte[1024 * 512];
					AddNewActivity.outputStream.write(command.getBytes());
					AddNewActivity.outputStream.flush();
					// Only one read is made, so the whole reply must arrive in one chunk to match
					// the accepted strings; a count of -1 at end of stream skips the check.
					int count = AddNewActivity.inputStream.read(buffer);
					if (count >= 0) {
						String reply = new String(buffer, 0, count);
						Logger.log("registersn end:" + reply);
						// Both reply forms count as success; any other text leaves the connection
						// open and does nothing more.
						if ("lamp,registersn##OK%%".equals(reply)
								|| "registersn,OK".equals(reply)) {
							// The link is closed; the SSID list comes over a fresh one, which
							// connect() opens and fetches it on once ssidReady is set.
							this.listener.activity.closeConnections();
							this.listener.activity.scanWifi();
						}
					}
				}
			} catch (IOException e) {
				// A write or read failure is only printed; nothing is shown to the user.
				e.printStackTrace();
			}
		}
	}
}
