/*
 * Background loop that polls plug status for PlugListActivity. With PlugApp.networkConnected set,
 * it sends a switch broadcast every five seconds until refreshing is cleared or the activity
 * finishes. Otherwise it installs a StatusCallback, sends one getswitchstatus request per plug,
 * and waits fifteen seconds. It then posts StatusTimeoutRunnable and leaves the loop. When it
 * exits, it clears refreshing and posts SendFinishedRunnable.
 */
package com.telmemex.isuperplug.activity;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.c.Logger;

final class SendStatusThread extends Thread {
	final SendStatusClickListener listener;

	SendStatusThread(SendStatusClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Flag is set here on the worker, not in the click handler.
		listener.activity.refreshing = true;
		listener.activity.loaded = true;
		Logger.log("send package");
		int n;
		while (true) {
			if (!listener.activity.refreshing)
				break;
			if ((!listener.activity.refreshing)
					|| (listener.activity.isFinishing())) {
				Logger.log("break ,not to send package");
				break;
			}
			// Broadcast mode repeats until another component clears refreshing or the activity is
			// finishing.
			if (PlugApp.networkConnected) {
				this.listener.activity.networkHelper.sendSwitchBroadcast().indexOf("Error:");
				try {
					Thread.sleep(5000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				Logger.log("getswitchstatus  to send package wait 10S");
				// Listener is installed before any request goes out, so no reply can arrive
				// without a handler.
				PlugApp.messageListener = new StatusCallback(this);
				// Counter counts outstanding requests: three plugs raise it to 3, and
				// StatusCallback lowers it once per matching reply.
				listener.activity.counter = 0;
				for (n = 0; n < listener.activity.plugs.size(); n++) {
					String name = ((PlugInfo) listener.activity.plugs.get(n))
							.getName();
					Logger.log("mac:" + n + " " + name);
					// Each request is published to the plug's "sub:" topic and carries the list
					// index, so the reply can be matched to its plug.
					PlugApp.sendWhenConnected(name, "sub:" + name,
							"getswitchstatus," + n,
							listener.activity.context);
					listener.activity.counter++;
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// An interrupt during this wait skips the break, so the loop runs again and
				// resends every request.
				try {
					Thread.sleep(15000);
					listener.activity.handler.post(new StatusTimeoutRunnable(this));
					break;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached after either mode ends, so the UI is always told the send finished.
		listener.activity.refreshing = false;
		listener.activity.handler.post(new SendFinishedRunnable(this));
	}
}
