/*
 * Sets up a plug. On creation it reads the saved Wi-Fi settings, binds two lists (Wi-Fi
 * configurations and plug switch entries) to their adapters, shows the Wi-Fi panel and starts a
 * scan on a background thread. connect opens a TCP socket to port 18600 and keeps it in static
 * fields that the whole class shares, so only one plug connection exists at a time;
 * closeConnections tears that connection down before each new one. When ssidReady is set, connect
 * goes straight on to fetchSsidList, which sends "getssid", reads one reply and refills
 * deviceItems. Otherwise connect posts ConnectSuccessRunnable, and worker threads reach views only
 * through handler posts.
 */
package com.telmemex.isuperplug.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.c.AppUtil;
import com.telmemex.isuperplug.c.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class AddNewActivity extends BaseActivity {
	/**
	 * Static, so every instance and closeConnections work on the same connection; the socket and
	 * both streams are null whenever nothing is open.
	 */
	public static Socket socket = null;
	public static OutputStream outputStream = null;
	public static InputStream inputStream = null;

	ProgressDialog progressDialog;

	com.telmemex.isuperplug.adapter.WifiListAdapter wifiAdapter;
	com.telmemex.isuperplug.adapter.SwitchListAdapter switchAdapter;

	private List wifiConfigs;

	Button checkButton;

	ListView deviceList;

	ListView wifiList;

	com.telmemex.isuperplug.c.WifiAdmin networkHelper;

	private StringBuffer buffer = new StringBuffer();

	List deviceItems;

	String logTag = "MainActivity";

	boolean hasDevices = false;

	// if it is scanning or connecting
	boolean connecting = false;

	// wifi is visible on panel or not
	boolean wifiFlag = false;

	// if we have connected to the smartPlug device
	private boolean connected = false;

	// if it is ready for sending the ssid fetching command
	boolean ssidReady = false;

	// has saved wifi information in settings, from settings.xml
	boolean hasSavedWifi = false;

	Handler handler = new Handler();
	
	List pending=new ArrayList();

	Context context = null;

	SharedPreferences settings = null;

	/**
	 * Skips the scan while connecting is set. connect clears that flag in its finally block, so a
	 * finished or failed connection lets the next scan run.
	 */
	public final void scanWifi() {
		if (!connecting){
			Thread thread = new WifiScanThread(this);
			thread.start();
		}

	}

	/**
	 * Hands the work mode, SN field and checkbox to a WifiConnectThread so the network work runs
	 * off the UI thread; unlike scanWifi, it does not check connecting.
	 */
	public final void configureWifi(int workMode, EditText sn, CheckBox cb) {
		Thread thread = new WifiConnectThread(this, workMode, cb, sn);
		thread.start();
	}

	/**
	 * Drops any earlier connection, then opens port 18600 on host. This blocks on the network, so
	 * it must not run on the UI thread. View updates go through handler.
	 */
	public final void connect(String host) {
		try {
			// Closing first means a repeated connect never leaves the previous socket open behind
			// the static fields.
			closeConnections();
			Logger.debug(logTag, "begin to Connect");
				InetSocketAddress isa = new InetSocketAddress(host, 18600);
				socket = new Socket();
				// Each read blocks for at most 2500 ms. A slower reply throws
				// SocketTimeoutException, which is an IOException, so fetchSsidList's catch
				// handles it.
				socket.setSoTimeout(2500);
				socket.setReuseAddress(true);
				// No timeout is passed to connect, so the platform default applies to the
				// connection attempt itself.
				socket.connect(isa);
				Logger.debug(logTag, "Connecting...");
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
				// With ssidReady false only the UI is notified; with it true, connected is set and
				// the SSID list is fetched on this same thread.
				if(!ssidReady){
					handler.post(new ConnectSuccessRunnable(this));
				}else{
					connected=true;
					fetchSsidList();
				}

		} catch (UnknownHostException e) {
			// Every failure path closes the partial connection, which puts the static fields back
			// to null.
			closeConnections();
			e.printStackTrace();
			Logger.error(logTag, "UnknownHostException:");
		} catch (IOException e) {
			e.printStackTrace();
			closeConnections();
			Logger.error(logTag, "IOException:");
		} catch (Exception e) {
			e.printStackTrace();
			closeConnections();
			Logger.error(logTag, "Exception:");
		} finally {
			// Cleared on success and on failure alike, so scanWifi is not blocked afterwards.
			connecting = false;
		}
	}

	/**
	 * Closes output, then input, then socket, nulling each field only after its close succeeds, so
	 * a field whose close throws stays set. Calling it with nothing open does nothing.
	 */
	static void closeConnections() {
		if (outputStream != null) {
			try {
				outputStream.close();
				outputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(inputStream!=null){
			try {
				inputStream.close();
				inputStream=null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (socket != null) {
			try {
				socket.close();
				socket=null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final View createContentView() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_main, null);
		return view;
	}

	/**
	 * The field uses the visible-password variation so the typed SN stays readable. On OK,
	 * RegisterClickListener receives the field; Cancel just dismisses.
	 */
	public final void showSnDialog() {
		final EditText editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		editText.setHint("Input SN for this plug");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("SN").setIcon(android.R.drawable.ic_dialog_info)
				.setView(editText).setNegativeButton("Cancel", null);
		builder.setPositiveButton("Ok", (new RegisterClickListener(this, editText)));
		builder.show();
	}

	/**
	 * Returns at once unless ssidReady. Otherwise it sends "getssid" and takes a single read of up
	 * to 512 KiB as the whole reply.
	 */
	public final void fetchSsidList() {
		if (!ssidReady) {
			return;
		}
		try {
			
			byte[] value = "getssid".getBytes();
			AddNewActivity.outputStream.write(value);
			AddNewActivity.outputStream.flush();
			int readLength;
			byte[] buffer = new byte[524288];

			readLength=AddNewActivity.inputStream.read(buffer);
			String msg = "";
			// read returns -1 at end of stream; msg then stays empty and the list ends up cleared.
			if(readLength >= 0)
				msg = new String(buffer, 0, readLength);
			Logger.debug(logTag, "getssid end:" + msg);
			// The class [}}] matches only '}'. For example, the reply "a,1}b,0}" gives "a,1" and
			// "b,0", and empty pieces between consecutive braces are skipped.
			String[] splits = msg.split("[}}]");
			// deviceItems is the very list SwitchListAdapter was given. It is refilled in place,
			// and the adapter learns of the change through the posted NotifyAdapterRunnable.
			deviceItems.clear();
			hasDevices = false;
			for (int i = 0; i < splits.length; i++) {
				if (!TextUtils.isEmpty(splits[i])) {
					hasDevices = true;
					deviceItems.add(splits[i]);
					Logger.debug(logTag, "receive tcp data:" + i + " " + splits[i]);
				}
			}
			handler.post(new NotifyAdapterRunnable(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		networkHelper = new com.telmemex.isuperplug.c.WifiAdmin(context);
		Logger.debug(logTag,
				"getLocalIpAddress: " + networkHelper.getLocalIp());

		checkButton = (Button) findViewById(R.id.check);
		checkButton.setOnClickListener(new RefreshClickListener(this));
		// Saved Wi-Fi counts only when wifiname and wifipassword are both non-empty and
		// wifisecruity is not the default -1.
		settings = context.getSharedPreferences("settings",
				android.content.Context.MODE_PRIVATE);
		String name = settings.getString("wifiname", "");
		String password = settings.getString("wifipassword", "");
		int workMode = settings.getInt("wifisecruity", -1);
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)
				&& workMode != -1) {
			hasSavedWifi = true;
		} else {
			hasSavedWifi = false;
		}

		deviceList = (ListView) findViewById(R.id.paired_devices);
		deviceItems = new ArrayList();
		switchAdapter = new com.telmemex.isuperplug.adapter.SwitchListAdapter(deviceItems,
				this);
		deviceList.setAdapter(switchAdapter);
		// The device list and the Wi-Fi list each get their own click listener built on this
		// activity.
		deviceList.setOnItemClickListener(new PasswordDialogListener(
				this));

		wifiList = (ListView) findViewById(R.id.paired_wifis);
		wifiConfigs = new ArrayList();
		wifiAdapter = new com.telmemex.isuperplug.adapter.WifiListAdapter(wifiConfigs, this);
		wifiList.setAdapter(wifiAdapter);
		wifiList.setOnItemClickListener(new PlugConnectListener(this));
		setWifiEnabled(true);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int h = display.getHeight();
		int w = display.getWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, h / 2);
		findViewById(R.id.linear1);

		// Scanning starts last, after both adapters and their lists exist for the scan results.
		scanWifi();

	}

	/**
	 * Records the flag at once but posts VisibilityRunnable, so the view change happens on the UI
	 * thread even when called from a worker.
	 */
	public final void setWifiEnabled(boolean b) {
		wifiFlag = b;
		handler.post(new VisibilityRunnable(this, b));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back opens the exit dialog instead of closing the screen, and the search key is swallowed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {   
        switch (keyCode)   
        {
            case KeyEvent.KEYCODE_SEARCH: 
                return true;   
            case KeyEvent.KEYCODE_BACK: 
            	AppUtil.showExitDialog(this);
                return true;    
        }   
        return super.onKeyDown(keyCode,event);   
    }
}
