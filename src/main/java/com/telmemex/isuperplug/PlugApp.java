/*
 * Holds the app's single MQTT connection and the static state around it. A send enters through
 * sendWhenConnected, which connects first, queues on a connect in progress, reconnects a dropped
 * connection, or sends at once. sendToTopic then subscribes to the group topic once, and
 * sendMessage publishes and starts a ReceiveThread that feeds incoming messages to
 * messageListener. Library callbacks are wrapped in UiThreadCallback so they run on the current
 * activity's UI thread. A progress dialog is shown while connecting and closes on the outcome, on
 * the first received message, or after ten seconds.
 */
package com.telmemex.isuperplug;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.FutureConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.telmemex.isuperplug.b.PlugList;
import com.telmemex.isuperplug.c.AppUtil;
import com.telmemex.isuperplug.c.Logger;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PlugApp extends Application {
	
	/**
	 * Activities passed to registerActivity; exit finishes all of them.
	 */
	@SuppressWarnings("rawtypes")
	private List activities;
	
	public PlugApp() {
		activities = new LinkedList();
	}

	public static volatile boolean initialized = true;
	public static volatile boolean running = false;
	/**
	 * True from the start of connect until ConnectCallback sees success or failure.
	 */
	public static volatile boolean connecting = false;
	
	/**
	 * Recomputed by updateNetworkState, which leaves it unchanged when none of its cases match.
	 */
	public static boolean networkConnected = true;
	public static boolean syncing = false;
	
	static MQTT mqttClient = null;
	public static FutureConnection mqttConnection = null;
	
	static String serverUri = null;
	public static HashMap plugsByName = new HashMap();
	
	static Context appContext = null;
	public static PlugList plugList = new PlugList();
	
	private static PlugApp instance;
	
	private Context context;
	
	/**
	 * Needs this instance, so each application object gets its own receiver; onCreate registers it
	 * and onTerminate unregisters it.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	
	// Delivers the library callback's results on the UI thread of the current activity.
	private static Callback wrapCallback(final Callback callback) {
		return new UiThreadCallback(callback);
	}
	
	/**
	 * Returns the object stored by onCreate. Before that, it creates a plain PlugApp that has not
	 * been through onCreate.
	 */
	public static PlugApp getInstance() {
		if (instance == null) {
			instance = new PlugApp();
		}
		return instance;
	}

	
	/**
	 * The no-argument Handler binds to the looper of the thread that first loads PlugApp; connect
	 * posts its dialog tasks through it.
	 */
	private static Handler mainHandler = new Handler();
	static ProgressDialog progressDialog = null;
	
	public static MessageListener messageListener = null;
	/**
	 * The group topic the current connection is subscribed to. Empty means none, so the next send
	 * subscribes first.
	 */
	static String subscribedTopic = "";
	/**
	 * The attempt started by the latest connect; while it is pending, sendWhenConnected queues
	 * sends on it.
	 */
	static ConnectCallback connectCallback = null;
	
	/**
	 * Builds a new client and connection on every call and starts an asynchronous connect,
	 * returning before it ends. The outcome reaches connectListener through ConnectCallback on the
	 * UI thread. context must be an Activity, because ShowDialogTask and UiThreadCallback cast
	 * appContext to one.
	 */
	public static void connect(final Context context, ConnectListener connectListener) {
		connecting = true;
		
		PlugApp.appContext = context;
		
		Logger.debug("auto to connect ");
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);  
		
		String encrypt_host = settings.getString("mqtt_host", "");
		String encrypt_port = settings.getString("mqtt_port", "");
		String encrypt_uuuu = settings.getString("mqtt_uuuu", "");
		String encrypt_pppp = settings.getString("mqtt_pppp", "");
		
		if (TextUtils.isEmpty(encrypt_host) 
				|| TextUtils.isEmpty(encrypt_port) || TextUtils.isEmpty(encrypt_uuuu) || TextUtils.isEmpty(encrypt_pppp) ) {
			Logger.error("error null host  :" + encrypt_host + " " + encrypt_port + " " + encrypt_uuuu + " " + encrypt_pppp);
		}
		if (TextUtils.isEmpty(encrypt_host) 
				|| TextUtils.isEmpty(encrypt_port) || TextUtils.isEmpty(encrypt_uuuu) || TextUtils.isEmpty(encrypt_pppp)) {
			Logger.error("error EncryptDecryptData :" + encrypt_host + " " + encrypt_port + " " + encrypt_uuuu + " " + encrypt_pppp);
		}
		
		// The host falls back to the default when broker_host is not stored; the port, user name
		// and password are fixed here.
		String host = settings.getString("broker_host", "203.0.113.10");
		String port = "22345";
		String uuuu = "YOUR_MQTT_USERNAME";
		String pppp = "YOUR_MQTT_PASSWORD";
		Logger.error(" EncryptDecryptData :" + host + " " + port + " " + uuuu + " ******");
		
		if (mqttClient != null) mqttClient = null;
		
		mqttClient = new MQTT();
		
		serverUri = "tcp://" + host + ":" + port;
        try {
            mqttClient.setHost(serverUri);
            Logger.debug("debugflag", "Address set: " + serverUri);
        } catch (URISyntaxException e) {
        	// A bad address is only logged, and the method still goes on to connect.
        	Logger.error("debugflag", "URISyntaxException connecting to " + serverUri + " - " + e);
        }

        // An empty value leaves the client without a user name or password.
        if (!uuuu.equals("")) {
            mqttClient.setUserName(uuuu);
            Logger.debug("debugflag", "UserName set: [" + uuuu + "]");
        }
        if (!pppp.equals("")) {
            mqttClient.setPassword(pppp);
            Logger.debug("debugflag", "Password set: [******]");
        }
        
        mqttConnection = mqttClient.futureConnection();
        // A new connection holds no subscription yet, and no thread receives from it.
        subscribedTopic = "";
        receiving = false;
        
        // The dialog is shown through the handler, and the delayed task closes it after 1000*10
        // ms, that is ten seconds, if nothing else has.
        mainHandler.post(new ShowDialogTask(context));
        
        mainHandler.postDelayed(new DismissDialogTask(), 1000*10);
		
        // Stored before the connect starts, so sendWhenConnected calls that arrive meanwhile can
        // queue on this attempt.
        connectCallback = new ConnectCallback(connectListener);
        mqttConnection.connect().then(wrapCallback(connectCallback));
	}
	
	/**
	 * Set when a ReceiveThread is started and cleared when that thread ends on an exception, so
	 * sendMessage starts a new thread only when none is marked running.
	 */
	static volatile boolean receiving = false;
	
	/**
	 * Publishes with at-least-once delivery and retain off, without waiting for the broker's
	 * answer. The topic is encoded as UTF-8 and the payload in the platform default charset. The
	 * first send on each connection starts the receive loop.
	 */
	public static void sendMessage(String topic, String message) {
        Logger.debug("debugflag", "Destination: "+topic);
        Logger.debug("debugflag", "Message: "+message);
	        
        mqttConnection.publish(Buffer.utf8(topic), new Buffer(message.getBytes()), QoS.AT_LEAST_ONCE, false);
        
        if (!receiving) {
        	receiving = true;
        	new ReceiveThread().start();
        }
	}
	
	/**
	 * Needs a live connection; otherwise it logs and drops the send. If gid is already the
	 * subscribed topic it publishes at once. Otherwise it subscribes to gid and SubscribeCallback
	 * publishes after the subscription succeeds. Two sends to a new gid made before the first
	 * subscription completes will each subscribe.
	 */
	public static void sendToTopic(final String topic, final String gid, final String data) {
        Topic topicsubscriptions[] = new Topic[1];
        topicsubscriptions[0] = new Topic(gid, QoS.AT_LEAST_ONCE);
        if (mqttConnection == null || !mqttConnection.isConnected()) {
        	Logger.error("connection is null");
        	return;
        }
        
        if (gid.equals(subscribedTopic)) {
        	sendMessage(topic, data);
        } else {
	        mqttConnection.subscribe(topicsubscriptions).then(wrapCallback(new SubscribeCallback(gid,topic, data)));	        
        }
	}
	
	/**
	 * Checks four cases in order: no connection yet, a connect still pending, a dropped
	 * connection, or a live connection.
	 */
	public static void sendWhenConnected(String destination, String group_id, final String data, Context context) {
		PlugApp.appContext = context;
		
		if (mqttConnection == null) {
			Logger.debug("connection is null ");
			connect(appContext, new ConnectThenSend(destination, group_id, data));
		} else if (connectCallback != null && connectCallback.addWaiting(new ConnectThenSend(destination, group_id, data))) {
			// Reached only when addWaiting accepted the send. A finished attempt makes addWaiting
			// return false, so the checks below run instead.
			Logger.debug("connect in progress, send when connected ");
		} else if (!mqttConnection.isConnected()) {
			// The dead connection is disconnected and dropped before a new one is built, and the
			// send is retried once the new connection is up.
			Logger.debug("connection is disconnect ");
			mqttConnection.disconnect();
			mqttConnection = null;
			connect(appContext, new ReconnectThenSend(destination, group_id, data));
		} else if (mqttConnection != null && mqttConnection.isConnected()) {
			Logger.debug("already connect & send msg ");
            sendToTopic(destination, group_id, data);
		} else {
			if (messageListener != null) {
				messageListener.onFailure();
			}
			Logger.debug("what is wrong?");
			dismissDialog();
		}
	}

    /**
     * Sets networkConnected to false only when Wi-Fi is down and mobile is up, and to true
     * whenever Wi-Fi is up. Any other mix, including no mobile network, leaves it unchanged.
     * Relies on the context set in onCreate.
     */
    final void updateNetworkState() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State three_g = mobile == null ? null : mobile.getState();

        if (wifi != null && three_g != null &&
                NetworkInfo.State.CONNECTED != wifi
                && NetworkInfo.State.CONNECTED == three_g) {
            networkConnected = false;

        } else if (wifi != null && three_g != null
                && NetworkInfo.State.CONNECTED == wifi
                && NetworkInfo.State.CONNECTED == three_g) {
            networkConnected = true;

        } else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            networkConnected = true;
        }
    }
	
	/**
	 * Synchronized because it is called from the UI thread, the receive thread and the delayed
	 * task. If the dialog is not showing and the activity is finishing, the dialog is only
	 * forgotten. Otherwise it is dismissed and cancelled. The field is cleared in both cases.
	 */
	static synchronized void dismissDialog() {
    	if (progressDialog != null) {
    		if (!progressDialog.isShowing()
    			&& ((Activity)appContext).isFinishing()) {
    			progressDialog = null;
    				return;
    		}
    		Logger.error("debugflag", "close dialg");
    		progressDialog.dismiss();
    		progressDialog.cancel();
    		progressDialog = null;
    	}
    } 
	
	public final void registerActivity(Activity activity) { activities.add(activity); }
	
	/**
	 * Saves the plug list first, then finishes every registered activity, disconnects and kills
	 * the process, so nothing after this call runs.
	 */
	public final void exit() {
		AppUtil.savePlugList(plugList);
		Iterator iterator;
		for (iterator = activities.iterator(); iterator.hasNext(); ((Activity) iterator
				.next()).finish())
			;
		running = false;
		if (mqttConnection != null) {
			mqttConnection.disconnect();
			mqttConnection = null;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Stores itself as the instance and sets context before updateNetworkState, which needs it. It
	 * then registers for connectivity changes.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		instance = this;
		context.getSharedPreferences("debugflag", Context.MODE_PRIVATE);
		initialized = true;
		AppUtil.syncPlugList();
		updateNetworkState();
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, intentFilter);
	}
	
	@Override
	public void onTerminate() {
		unregisterReceiver(connectivityReceiver);
		super.onTerminate();
	}

}
