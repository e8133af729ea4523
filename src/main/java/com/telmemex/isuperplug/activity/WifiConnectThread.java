/*
 * Background job that hands a chosen network to the plug and then joins that network from the
 * phone. It first sends a generated "settopic" value over AddNewActivity's static streams. Only
 * after an exact "settopic,OK" reply does it send the network name and password. It then works out
 * the security type from a fresh scan and connects through the network helper. The outcome is
 * written to the shared settings, and results reach the UI as runnables posted to the activity
 * handler; any exception posts ConnectFailToast.
 */
package com.telmemex.isuperplug.activity;

import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmemex.isuperplug.c.Logger;
import com.telmemex.isuperplug.c.WifiCipher;

import java.util.List;

final class WifiConnectThread extends Thread {

	final AddNewActivity activity;
	private final int position;
	private final CheckBox wifiBox;
	private final EditText passwordInput;

	WifiConnectThread(AddNewActivity addNewActivity, int position,
			CheckBox wifiBox, EditText passwordInput) {
		this.activity = addNewActivity;
		this.position = position;
		this.wifiBox = wifiBox;
		this.passwordInput = passwordInput;
	}

	@Override
	public final void run() {
		try {
			// Without an open stream to the plug, only the not-connected toast is posted.
			if (AddNewActivity.outputStream != null) {
				// Entries in deviceItems are comma-separated, and field 0 is used as the network
				// name.
				String device = (String) activity.deviceItems
						.get(position);
				String[] spdevice = device.split("[,]");
				if (spdevice != null && spdevice.length > 0) {
					// Random part is always 7 digits, from 1000000 to 1999999, so a 13-digit
					// millisecond count gives 20 characters.
					String digits = (String.valueOf(System.currentTimeMillis()) + String
							.valueOf((int) (Math.random() * 1000000 + 1000000)));
					String trueTopic;
					// Strings of 17 or fewer characters are padded with zeros to 17; longer ones
					// are cut to their first 18, so the 20-character example sends 18.
					if (digits.length() <= 17) {
						String zeroString = "";
						for (int i = 0; i < 17 - digits.length(); i++)
							zeroString += "0";
						trueTopic = digits + zeroString;
					} else
						trueTopic = digits.substring(0, 18);

					String command = "settopic," + trueTopic;
					Logger.log("settopic:" + command + " "
							+ System.currentTimeMillis());
					AddNewActivity.outputStream.write(command.getBytes());
					AddNewActivity.outputStream.flush();
					byte[] buffer = new byte[1024 * 512];
					// Only one read is made, so the reply must arrive whole; other text or end of
					// stream only logs and sleeps 30 ms.
					int count = AddNewActivity.inputStream.read(buffer);
					if (count >= 0) {
						String response = new String(buffer, 0, count);
						if ("settopic,OK".equals(response)) {
							Logger.log("temp1 equals" + command + " " + response);
							String password = "";
							// Saved settings are used only when the box is checked and
							// hasSavedWifi is true. In that case the saved name replaces field 0,
							// so the later scan match, the connect call and the saved settings all
							// use it.
							if (this.wifiBox.isChecked()
									&& this.activity.hasSavedWifi) {
								spdevice[0] = this.activity.settings.getString(
										"wifiname", "");
								password = this.activity.settings.getString(
										"wifipassword", "");
							} else {
								password = this.passwordInput.getText()
										.toString();
							}

							// Plug gets "password,<name>,<password>"; no reply is read for this
							// command.
							command = "password," + spdevice[0] + "," + password;
							AddNewActivity.outputStream
									.write(command.getBytes());
							AddNewActivity.outputStream.flush();

							this.activity.networkHelper.scan();
							List list = this.activity.networkHelper.getScanResults();
							// Work out the security type of the chosen network from the scan results
							WifiCipher security = WifiCipher.WIFICIPHER_NOPASS;
							if (list != null && list.size() > 0) {
								String ssid = spdevice[0];
								for (int i = 0; i < list.size(); i++) {
									Logger.logWithTag(this.activity.logTag,"capabilities: "+ssid+ " "+ ((ScanResult) list.get(i)).capabilities+" "+((ScanResult) list.get(i)).SSID);
									if (ssid.equals(((ScanResult) list.get(i)).SSID)){
										Logger.logWithTag(this.activity.logTag,"capabilities: "+ ((ScanResult) list.get(i)).capabilities);
										// Capabilities are lowercased, so "[WPA2-PSK-CCMP]"
										// contains both "wpa" and "psk" and maps to WPA_PSK.
										String capabilities = ((ScanResult) list.get(i)).capabilities.toLowerCase();
										if ((capabilities.indexOf("wpa") >= 0)
												&& (capabilities.indexOf("psk") >= 0)) {
											security = WifiCipher.WIFICIPHER_WPA_PSK;
											break;
										}
										if ((capabilities.indexOf("wpa") >= 0)
												&& (capabilities.indexOf("eap") >= 0)) {
											security = WifiCipher.WIFICIPHER_WPA_EAP;
											break;
										}
										// First matching SSID ends the search: WEP is chosen only
										// when the WPA tests fail, and any other match stays
										// NOPASS.
										if (capabilities.indexOf("wep") >= 0)
											security = WifiCipher.WIFICIPHER_WEP;
										break;
									}
								}
							}

							boolean connected;
							// Saved branch connects with the stored name, password and cipher
							// ordinal under "wifisecruity"; the other branch uses field 0, the
							// typed password and the scanned security.
							if (this.wifiBox.isChecked()&& this.activity.hasSavedWifi) {
								String wifiName = this.activity.settings.getString("wifiname", "");
								String wifiPassword = this.activity.settings.getString("wifipassword", "");
								int wifiSecurity = this.activity.settings.getInt("wifisecruity", -1);
								Logger.log("security:" + wifiName + " "
										+ wifiSecurity + " "
										+ WifiCipher.values()[wifiSecurity]);
								connected = this.activity.networkHelper.connect(wifiName,
										wifiPassword,
										WifiCipher.values()[wifiSecurity]);
							} else {
								Logger.log("security:" + spdevice[0] + " "
										+ security);
								connected = this.activity.networkHelper.connect(spdevice[0],
										passwordInput.getText().toString(),
										security);
							}
							// Called before the result is handled, on both success and failure.
							this.activity.setWifiEnabled(false);
							if (connected) {
								this.activity.handler.post(new ConnectSuccessToast(this));
								// On success the name, the password and the scanned security
								// ordinal are committed, and hasSavedWifi is set. The waiting
								// dialog is then shown, and its timer opens the plug list.
								SharedPreferences.Editor editor = this.activity.settings.edit();
								editor.putString("wifiname",spdevice[0]);
								editor.putString("wifipassword",password);
								editor.putInt("wifisecruity",security.ordinal());
								editor.commit();
								this.activity.hasSavedWifi = true;
								this.activity.handler.post(new ShowWaitDialogRunnable(this));
							} else {
								// On failure the stored settings are wiped: both strings become
								// empty, the ordinal becomes -1 and hasSavedWifi is cleared.
								this.activity.hasSavedWifi = false;
								SharedPreferences.Editor editor = activity.settings.edit();
								editor.putString("wifiname","");
								editor.putString("wifipassword","");
								editor.putInt("wifisecruity", -1);
								editor.commit();
								this.activity.handler.post(new ConnectFailToast(this));
							}
						} else {
							Logger.logError("temp1 not equals" + command + " " + response);
							Thread.sleep(30);
						}
					}
					else {
						Logger.logError("temp1 not equals" + command);
						Thread.sleep(30);
					}
				}
			} else {
				this.activity.handler.post(new NotConnectedToast(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.post(new ConnectFailToast(this));
		}
	}
}
