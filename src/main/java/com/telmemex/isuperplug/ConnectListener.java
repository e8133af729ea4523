/*
 * Called once a connect succeeds, to run the work that was waiting on it.
 */
package com.telmemex.isuperplug;

public interface ConnectListener {
	
	public void onConnected();	
}
