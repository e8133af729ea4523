/*
 * Installed on PlugApp.messageListener: onMessage gets each received payload as text, and
 * onFailure gets failed connects and subscriptions.
 */
package com.telmemex.isuperplug;

public interface MessageListener {

	public abstract void onMessage(String msg);

	public abstract void onFailure();

}
