package com.telmemex.isuperplug;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.b.PlugList;
import com.telmemex.isuperplug.c.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import plugstub.PlugStandIn;

/**
 * Sets the app up as on a phone that is on the plug's Wi-Fi: the gateway and the broadcast address
 * are the plug stand-in's 127.0.0.2, and the broker setting points at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Eighteen digits, the same length AddNewActivityTest expects of a topic the app assigns.
	 */
	protected static final String TOPIC = "100000000000000001";
	protected Application app;
	protected PlugStandIn plug;
	/**
	 * Every activity started through start() is kept here, so tearDownApp can pause, stop and
	 * destroy it.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<>();

	@Before
	public void setUpApp() {
		app = RuntimeEnvironment.getApplication();
		// The app saves pluglist.obj in this directory, which must exist before the first save.
		new File("/data/data/com.telmemex.isuperplug").mkdirs();
		AppUtil.clearPlugList();
		// commit, not apply, so the setting is written before any activity reads it.
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("broker_host", "127.0.0.1").commit();
		// The address and the gateway are the same value the class comment names. WifiScanThread
		// connects to this gateway.
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0200007F;
		dhcp.gateway = 0x0200007F;
		dhcp.netmask = 0xFFFFFFFF;
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		// PlugApp's fields are static and outlive a test, so a connection, topic or listener left
		// over from an earlier test is dropped here.
		PlugApp.mqttConnection = null;
		PlugApp.subscribedTopic = "";
		PlugApp.messageListener = null;
		PlugApp.receiving = false;
		setWifi(true);
	}

	@After
	public void tearDownApp() throws Exception {
		for (ActivityController<?> controller : controllers) {
			// Driving each activity to destroy makes isDestroyed() true, which ends loops such as
			// PlugRefreshThread's.
			controller.pause().stop().destroy();
		}
		if (plug != null) {
			plug.close();
		}
		if (PlugApp.mqttConnection != null) {
			// Waits up to five seconds for the disconnect, so the next test starts without a live
			// client.
			PlugApp.mqttConnection.disconnect().await(5, TimeUnit.SECONDS);
		}
	}

	protected PlugStandIn startPlug(boolean withBroker) throws Exception {
		// The plug reports two networks, "HomeNet,1" and "Guest,0". AddNewActivityTest waits for
		// exactly these two.
		plug = new PlugStandIn(TOPIC, "HomeNet,1", "Guest,0");
		// Port 22345 is used for the broker. Passing null starts the plug without one.
		plug.start(withBroker ? "127.0.0.1" : null, 22345);
		return plug;
	}

	/** Saves one plug as the app keeps it, and loads the saved list as the app does on start. */
	protected PlugInfo savePlug(String name, String ip, int state) {
		// The Id is always "Lamp". Only the name differs between saved plugs.
		PlugInfo info = new PlugInfo();
		info.setName(name);
		info.setId("Lamp");
		info.setIp(ip);
		info.setState(state);
		PlugList list = new PlugList();
		// Copies the current items first, so each call adds to the saved list. Three calls give
		// three plugs.
		list.getItems().addAll(PlugApp.plugList.getItems());
		list.getItems().add(info);
		AppUtil.savePlugList(list);
		// Reloads from disk as the app does, so the returned object is the one in
		// PlugApp.plugsByName, not the local info.
		AppUtil.syncPlugList();
		return (PlugInfo) PlugApp.plugsByName.get(name);
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() drives the activity through create, start, post-create, resume and visible
		// before it is returned.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		return controller.get();
	}

	/** Wi-Fi on or off, with the phone's mobile data on, told to the app as Android tells it. */
	protected void setWifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile data stays as reported, so turning Wi-Fi off without touching TYPE_MOBILE leaves
		// the app on mobile.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// The active network is set only when Wi-Fi comes on. When Wi-Fi goes off, the active
		// network is left as it was.
		if (on) {
			shadowOf(cm).setActiveNetworkInfo(wifi);
		}
		// The broadcast reaches the app's receivers only when the looper runs, hence the idle
		// right after.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds; the app's threads answer through it. */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The condition gets twenty seconds in total, enough for socket timeouts and broker
		// reconnects.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			idle();
			Thread.sleep(50);
		}
		// One more idle delivers any posts queued in the same moment the condition turned true.
		idle();
	}

	protected static void waitForBroker() throws InterruptedException {
		waitFor("the broker connection",
				() -> PlugApp.mqttConnection != null && PlugApp.mqttConnection.isConnected());
	}
}
