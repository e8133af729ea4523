/*
 * Tests of PlugListActivity against PlugStandIn, with and without its broker. They cover UDP
 * discovery and saving, switching over TCP and through MQTT, reconnect and refusal, and refresh
 * off Wi-Fi. They also cover rename, opening timers, numeric sort, parseStatus row selection and
 * network state tracking. Plugs are saved through savePlug before the screen opens, so the screen
 * loads them as on a normal start.
 */
package com.telmemex.isuperplug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmemex.isuperplug.AppTestBase;
import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.b.PlugList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

public class PlugListActivityTest extends AppTestBase {

	private PlugListActivity openList() {
		return start(PlugListActivity.class, null);
	}

	private static View row(PlugListActivity activity, int position) {
		// Returns the list's child view at that index. The lists here are short, so it lines up
		// with the data position.
		return ((ListView) activity.findViewById(R.id.plugList11)).getChildAt(position);
	}

	@Test
	public void broadcastFindsPlugAndSavesIt() throws Exception {
		// The state is set before the broadcast, so the answer reports the plug as on.
		startPlug(false).state = 1;
		PlugListActivity activity = openList();
		activity.refreshButton.performClick();
		waitFor("the plug's answer", () -> activity.plugs.size() == 1);
		PlugInfo found = (PlugInfo) activity.plugs.get(0);
		assertEquals(TOPIC, found.getName());
		// The IP comes from the UDP sender's address, not from the message.
		assertEquals("127.0.0.2", found.getIp());
		assertEquals(1, found.getState());
		assertEquals(TOPIC, ((TextView) row(activity, 0).findViewById(R.id.name)).getText().toString());
		// Reads the saved file directly to confirm the plug list was persisted.
		try (ObjectInputStream in = new ObjectInputStream(
				new FileInputStream("/data/data/com.telmemex.isuperplug/pluglist.obj"))) {
			assertEquals(TOPIC, ((PlugInfo) ((PlugList) in.readObject()).getItems().get(0)).getName());
		}
	}

	@Test
	public void switchesOverTcp() throws Exception {
		startPlug(false);
		savePlug(TOPIC, "127.0.0.2", 0);
		PlugListActivity activity = openList();
		CheckBox box = (CheckBox) activity.findViewById(R.id.plugList11).findViewWithTag("CheckBox0");
		box.performClick();
		// The box is disabled while its command is pending and enabled again once the plug
		// answers.
		assertFalse(box.isEnabled());
		waitFor("the plug's answer", () -> box.isEnabled());
		assertEquals(1, plug.state);
		assertTrue(PlugApp.networkConnected);
	}

	@Test
	public void switchesThroughBrokerOffWifi() throws Exception {
		startPlug(true);
		PlugInfo info = savePlug(TOPIC, "127.0.0.2", 0);
		PlugListActivity activity = openList();
		// The broker link must be up first, or the later off-Wi-Fi switch has no route.
		waitForBroker();
		CheckBox box = (CheckBox) activity.findViewById(R.id.plugList11).findViewWithTag("CheckBox0");
		box.performClick();
		waitFor("the plug's answer over TCP", () -> box.isEnabled());
		assertEquals(1, plug.state);
		// off Wi-Fi with the TCP link still open, the next switch goes through the broker
		setWifi(false);
		CheckBox again = (CheckBox) activity.findViewById(R.id.plugList11).findViewWithTag("CheckBox0");
		again.performClick();
		waitFor("the plug's answer", () -> again.isEnabled());
		assertEquals(0, plug.state);
		// The saved plug's state follows the answer that comes through the broker.
		assertEquals(0, info.getState());
	}

	@Test
	public void switchWhileBrokerReconnectsIsSentInOrderAndAnswered() throws Exception {
		setWifi(false);
		startPlug(true);
		PlugInfo info = savePlug(TOPIC, null, 0);
		PlugListActivity activity = openList();
		waitForBroker();
		// Sent straight through the adapter, with no row view, while Wi-Fi is off, so it can only
		// go by MQTT.
		activity.adapter.sendCommand(null, TOPIC, "setplug,1", TOPIC, 0);
		waitFor("the plug's answer", () -> info.getState() == 1);
		// the link drops; the main thread stays busy while the app reconnects, so both the command
		// and the status request wait for the new connection
		PlugApp.mqttConnection.disconnect().await(5, TimeUnit.SECONDS);
		activity.adapter.sendCommand(null, TOPIC, "setplug,0", TOPIC, 0);
		waitFor("the answer on the new connection", () -> info.getState() == 0);
		assertEquals(0, plug.state);
	}

	@Test
	public void switchShowsErrorWhenBrokerRefuses() throws Exception {
		setWifi(false);
		try (ServerSocket broker = new ServerSocket(22345, 5, InetAddress.getByName("127.0.0.3"))) {
			new Thread(() -> {
				try {
					while (true) {
						Socket link = broker.accept();
						link.getInputStream().read(new byte[256]);
						link.getOutputStream().write(new byte[] { 0x20, 2, 0, 5 }); // CONNACK: not authorized
					}
				} catch (Exception closed) {
				}
			}).start();
			app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
					.putString("broker_host", "127.0.0.3").commit();
			savePlug(TOPIC, null, 0);
			PlugListActivity activity = openList();
			CheckBox box = (CheckBox) activity.findViewById(R.id.plugList11).findViewWithTag("CheckBox0");
			box.performClick();
			waitFor("the failure", () -> box.isEnabled());
			Thread.sleep(500); // the status request sent 200 ms after the command is refused too
			idle();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something must not be correct"));
			PlugApp.mqttConnection = null; // refused: there is no link to close
		}
	}

	@Test
	public void refreshOffWifiSetsRowsFromAnswers() throws Exception {
		setWifi(false);
		// The plug starts on while the saved entry says off, so a change to 1 can only come from
		// the status answer.
		startPlug(true).state = 1;
		PlugInfo info = savePlug(TOPIC, null, 0);
		PlugListActivity activity = openList();
		waitForBroker();
		activity.refreshButton.performClick();
		waitFor("the status answer", () -> info.getState() == 1);
		// Waits separately for the row, since the checkbox is redrawn after the state changes.
		waitFor("the row", () -> ((CheckBox) activity.findViewById(R.id.plugList11)
				.findViewWithTag("CheckBox0")).isChecked());
	}

	@Test
	public void renamesPlug() throws Exception {
		startPlug(false);
		savePlug(TOPIC, "127.0.0.2", 0);
		PlugListActivity activity = openList();
		View item = row(activity, 0);
		// A long click opens the rename dialog.
		item.performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Kitchen");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the plug's new name", () -> "Kitchen".equals(plug.name));
		// The row shows the new name after the plug has confirmed it.
		assertEquals("Kitchen", ((TextView) item.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void rightZoneOpensPlugTimers() {
		savePlug(TOPIC, "127.0.0.2", 0);
		PlugListActivity activity = openList();
		row(activity, 0).findViewById(R.id.rightZone).performClick();
		Intent timers = shadowOf(activity).getNextStartedActivity();
		assertEquals(TimeListActivity.class.getName(), timers.getComponent().getClassName());
		assertEquals(TOPIC, timers.getStringExtra("mac_address"));
	}

	@Test
	public void sortsPlugsByNumericName() {
		PlugListActivity activity = openList();
		// Added in the order 30, 5, 12. Sorting as text would give "12", "30", "5", but numeric
		// order gives 5, 12, 30.
		for (String name : new String[] { "30", "5", "12" }) {
			PlugInfo info = new PlugInfo();
			info.setName(name);
			activity.plugs.add(info);
		}
		activity.sortPlugs();
		assertEquals("5", ((PlugInfo) activity.plugs.get(0)).getName());
		assertEquals("12", ((PlugInfo) activity.plugs.get(1)).getName());
		assertEquals("30", ((PlugInfo) activity.plugs.get(2)).getName());
	}

	@Test
	public void parseStatusSetsTheAnsweredRow() {
		savePlug("1", null, 1);
		PlugInfo second = savePlug("2", null, 0);
		PlugInfo first = (PlugInfo) PlugApp.plugsByName.get("1");
		PlugListActivity activity = openList();
		// Row 1 is the second plug, which turns on.
		activity.adapter.parseStatus("returnswitchstatus#1,1");
		assertEquals(1, second.getState());
		// After "setplug,OK" the first plug, saved as on, still reads on.
		activity.adapter.parseStatus("setplug,OK");
		assertEquals(1, first.getState());
		// a broken answer falls back to row 0, state 0
		activity.adapter.parseStatus("returnswitchstatus#x");
		assertEquals(0, first.getState());
		// Brings the list to eleven plugs, named 1 to 11.
		for (int name = 3; name <= 11; name++) {
			savePlug(String.valueOf(name), null, 0);
		}
		// the whole position is read: row 10 is the eleventh plug
		activity.adapter.parseStatus("returnswitchstatus#10,1");
		assertEquals(1, ((PlugInfo) PlugApp.plugsByName.get("11")).getState());
	}

	@Test
	public void networkStateFollowsWifi() {
		setWifi(false);
		assertFalse(PlugApp.networkConnected);
		setWifi(true);
		assertTrue(PlugApp.networkConnected);
		// with neither network up the last state stays
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile data is also reported as down, so neither network is up.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		setWifi(false);
		assertTrue(PlugApp.networkConnected);
		// a phone without mobile radio
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		setWifi(false);
		setWifi(true);
		assertTrue(PlugApp.networkConnected);
	}
}
