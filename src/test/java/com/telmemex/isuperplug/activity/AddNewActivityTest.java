/*
 * Tests of AddNewActivity against PlugStandIn without a broker: the full setup flow from SN to
 * Wi-Fi password, joining a WEP network through WifiAdmin, an empty SN, and the saved-Wi-Fi
 * checkbox with nothing saved. The screen starts its own link to the gateway. The tests wait on
 * ssidReady before using the SN dialog.
 */
package com.telmemex.isuperplug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmemex.isuperplug.AppTestBase;
import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.c.WifiAdmin;
import com.telmemex.isuperplug.c.WifiCipher;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddNewActivityTest extends AppTestBase {

	/** Starts the screen and waits for the SN dialog, which opens once the plug is reached. */
	private AlertDialog openSnDialog(AddNewActivity activity) throws Exception {
		// ssidReady turns true just before the dialog is shown, so the latest alert dialog is the
		// SN dialog.
		waitFor("the SN dialog", () -> activity.ssidReady);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void setsUpNewPlug() throws Exception {
		startPlug(false);
		AddNewActivity activity = start(AddNewActivity.class, null);
		AlertDialog snDialog = openSnDialog(activity);
		((EditText) shadowOf(snDialog).getView()).setText("SN-42");
		snDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Two entries matches the two networks the plug was given in startPlug.
		waitFor("the network list", () -> activity.deviceItems.size() == 2);
		assertEquals("SN-42", plug.sn);
		// Entries keep the plug's raw "name,flag" text.
		assertEquals("HomeNet,1", activity.deviceList.getAdapter().getItem(0));

		// Tapping a network opens the password dialog.
		shadowOf(activity.deviceList).performItemClick(0);
		AlertDialog passwordDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) passwordDialog.findViewById(R.id.inputText)).setText("secret");
		passwordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The name is saved last, so waiting on it means the plug has already received the SSID
		// and password.
		waitFor("the saved network", () -> "HomeNet".equals(settings.getString("wifiname", "")));
		assertEquals("HomeNet", plug.ssid);
		assertEquals("secret", plug.password);
		// The plug receives an 18-character topic, the same length as TOPIC.
		assertEquals(18, plug.topic.length());
		assertEquals("secret", settings.getString("wifipassword", ""));
		waitFor("the wait for the plug", () -> activity.progressDialog != null
				&& activity.progressDialog.isShowing());
	}

	@Test
	public void joinsWepNetworkWithItsKey() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		assertTrue(new WifiAdmin(app).connect("OldNet", "12345", WifiCipher.WIFICIPHER_WEP));
		// A WEP key in text form is stored inside double quotes, as WifiConfiguration expects for
		// an ASCII key.
		assertEquals("\"12345\"", wifi.getConfiguredNetworks().get(0).wepKeys[0]);
	}

	@Test
	public void emptySnSendsNothing() throws Exception {
		startPlug(false);
		AddNewActivity activity = start(AddNewActivity.class, null);
		// Confirms with the SN field left empty.
		openSnDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Nothing should arrive, so there is no condition to wait on. A short sleep and an idle
		// give any wrong send time to show up.
		Thread.sleep(500);
		idle();
		assertNull(plug.sn);
		assertTrue(activity.deviceItems.isEmpty());
	}

	@Test
	public void savedWifiBoxNeedsSavedNetwork() {
		// No plug is started; the network entry is added by hand, so only the dialog's own logic
		// runs.
		AddNewActivity activity = start(AddNewActivity.class, null);
		activity.deviceItems.add("HomeNet,1");
		activity.deviceList.performItemClick(null, 0, 0);
		CheckBox box = (CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wifiCheck);
		box.setChecked(true);
		assertEquals("No default wifi setting!", ShadowToast.getTextOfLatestToast());
		// With no saved network, checking the box toasts and unchecks it again.
		assertFalse(box.isChecked());
	}
}
