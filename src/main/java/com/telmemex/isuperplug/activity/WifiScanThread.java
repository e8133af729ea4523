/*
 * Background thread for AddNewActivity. It marks the activity as connecting, runs a scan through
 * its networkHelper, then calls connect() with the current Wi-Fi gateway address.
 */
package com.telmemex.isuperplug.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * Scans, then opens the link to the plug. In setup mode the phone is on the plug's own Wi-Fi, so
 * the plug is that network's gateway.
 */
final class WifiScanThread extends Thread {

	final AddNewActivity activity;

	WifiScanThread(AddNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Set before the scan, so the activity already sees a connection in progress while scan()
		// runs.
		activity.connecting = true;
		activity.networkHelper.scan();
		WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// DhcpInfo.gateway is an int, and Formatter.formatIpAddress turns it into the dotted text
		// that connect() takes.
		activity.connect(Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway));
	}
}
