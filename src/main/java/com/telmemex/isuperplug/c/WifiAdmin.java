/*
 * Wraps WifiManager to scan, join networks and send a UDP broadcast on the current Wi-Fi subnet.
 * scan refreshes the cached scanResults and configuredNetworks lists, and the connect methods read
 * that cache. connect calls scan first, while connectConfigured indexes whatever the last scan
 * left. sendSwitchBroadcast works out the subnet broadcast address from DHCP data and sends a
 * fixed text datagram to port 18601.
 */
package com.telmemex.isuperplug.c;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public final class WifiAdmin {

	private String tag = "WifiAdmin";

	private WifiInfo wifiConnectedInfo;

	private Handler handler = new Handler();

	private List scanResults;

	private Context context;

	/**
	 * Filled by scan; connectConfigured and connectExisting read from it, so it stays empty until
	 * the first scan.
	 */
	private List configuredNetworks;

	private WifiManager wifiManager;

	public WifiAdmin(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiConnectedInfo = wifiManager.getConnectionInfo();
		this.context = context;
		this.scanResults = new ArrayList();
		configuredNetworks = new ArrayList();
	}

	/**
	 * Finds the saved configuration whose SSID matches once double quotes are stripped on both
	 * sides, adds it again and enables it while disabling the others. It then asks the manager to
	 * reassociate and returns the result of reassociate.
	 */
	private boolean connectExisting(String ssid) {

		WifiConfiguration wifiConfig = null;

		for (int i = 0; i < configuredNetworks.size(); ++i) {

			wifiConfig = ((WifiConfiguration) configuredNetworks.get(i));

			String str = wifiConfig.SSID;

			// Saved SSIDs are stored in quotes, the form connect writes, so the quotes are removed
			// before comparing.
			str = str.replace("\"", "");

			ssid = ssid.replace("\"", "");

			Logger.debug("wc.SSID:" + str + " " + ssid);
			if (str.equals(ssid)) {
				break;
			}

		}

		int netid = this.wifiManager.addNetwork(wifiConfig);

		this.wifiManager.enableNetwork(netid, true);

		return this.wifiManager.reassociate();
	}

	private InetAddress getBroadcastAddress() {
		Logger.debug("get broadcast address begin");
		DhcpInfo dhcp = this.wifiManager.getDhcpInfo();
		if (dhcp == null) {
			System.out.println("Could not get broadcast address");
			return null;
		}
		int broadcast = dhcp.ipAddress & dhcp.netmask | ~dhcp.netmask;

		byte[] quads = new byte[4];
		// The lowest byte becomes the first octet, which matches the low-byte-first layout of
		// DhcpInfo address ints.
		for (int k = 0; k < 4; ++k)
			quads[k] = ((byte) (broadcast >> k * 8 & 0xFF));
		InetAddress local = null;
		try {
			local = InetAddress.getByAddress(quads);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		Logger.debug("get broadcast address end");

		return local;
	}

	public final void scan() {

		// startScan returns without waiting, so the lists read next are whatever the manager holds
		// at this moment, possibly from an earlier scan.
		this.wifiManager.startScan();

		this.scanResults = wifiManager.getScanResults();

		this.configuredNetworks = wifiManager.getConfiguredNetworks();
	}

	/**
	 * index refers to the configuredNetworks cache left by the last scan; an index outside that
	 * list makes get throw.
	 */
	public final boolean connectConfigured(int index) {

		WifiConfiguration wifiConfig = ((WifiConfiguration) this.configuredNetworks
				.get(index));

		int netid = this.wifiManager.addNetwork(wifiConfig);

		wifiManager.enableNetwork(netid, true);

		return wifiManager.reassociate();
	}

	public final boolean connect(String ssid, String pwd, WifiCipher type) {

		if (!(this.wifiManager.isWifiEnabled())) {

			this.wifiManager.setWifiEnabled(true);
		}

		// wait while wifi is still enabling
		while (this.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			// Polls every 100 ms until the state leaves ENABLING; an interrupt is ignored and
			// polling goes on.
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
			}
		}

		// Refreshes configuredNetworks so that the duplicate check below and connectExisting see
		// the current saved networks.
		scan();

		boolean isExists = false;

		for (Iterator iterator = this.configuredNetworks.iterator(); iterator
				.hasNext();) {
			WifiConfiguration wifiConfig = ((WifiConfiguration) iterator
					.next());

			// Saved SSIDs carry surrounding double quotes, so the plain ssid is quoted before
			// comparing, and an existing entry is reused instead of a second one being added.
			if (!(wifiConfig.SSID.equals("\"" + ssid + "\""))) {
				continue;
			}

			Logger.debug(this.tag, "already exists:" + ssid + " " + wifiConfig.SSID);

			isExists = true;

			break;
		}

		if (isExists) {
			Logger.debug("connect exist SSID" + ssid);
			return connectExisting(ssid);
		}

		WifiConfiguration wifiConfig = new WifiConfiguration();

		wifiConfig.allowedAuthAlgorithms.clear();
		wifiConfig.allowedGroupCiphers.clear();
		wifiConfig.allowedKeyManagement.clear();
		wifiConfig.allowedPairwiseCiphers.clear();
		wifiConfig.allowedProtocols.clear();
		wifiConfig.SSID = ("\"" + ssid + "\"");

		// Each cipher type sets its own key material and allowed algorithms. Passwords are quoted
		// because WifiConfiguration reads quoted values as ASCII text rather than hex.
		if (type == WifiCipher.WIFICIPHER_NOPASS) {

			wifiConfig.wepKeys[0] = "";

			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

			wifiConfig.wepTxKeyIndex = 0;

			Logger.debug(this.tag, "create no pass ");
		} else if (type == WifiCipher.WIFICIPHER_WEP) {

			wifiConfig.wepKeys[0] = ("\"" + pwd + "\"");

			wifiConfig.hiddenSSID = true;

			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);

			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

			wifiConfig.wepTxKeyIndex = 0;

			Logger.debug(this.tag, "create with wep ");
		} else if (type == WifiCipher.WIFICIPHER_WPA_PSK) {

			wifiConfig.preSharedKey = ("\"" + pwd + "\"");

			wifiConfig.hiddenSSID = false;

			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

			wifiConfig.status = WifiConfiguration.Status.ENABLED;

			Logger.debug(this.tag, "create with wpa ");
		} else if (type == WifiCipher.WIFICIPHER_WPA_EAP) {
			wifiConfig.preSharedKey = ("\"" + pwd + "\"");

			wifiConfig.hiddenSSID = false;

			wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

			wifiConfig.status = WifiConfiguration.Status.ENABLED;

			Logger.debug(this.tag, "create with wpa ");
		} else {
			// Any other type, null included, yields no configuration, and connect returns false.
			wifiConfig = null;
		}

		if (wifiConfig == null) {
			return false;
		}

		int netid = this.wifiManager.addNetwork(wifiConfig);
		Logger.debug("connect exist netid " + netid);

		// For a new network the result is that of enableNetwork, which also disables the other
		// networks; unlike connectExisting, no reassociate is requested.
		return wifiManager.enableNetwork(netid, true);
	}

	/**
	 * Never returns null; after a scan it holds the list object the manager returned.
	 */
	public final List getScanResults() {
		if (this.scanResults == null)
			this.scanResults = new ArrayList();
		return this.scanResults;
	}

	/**
	 * Returns the text form of the first non-loopback address across all interfaces, in
	 * enumeration order, which may be IPv4 or IPv6. Returns null when there is no such address or
	 * the interfaces cannot be listed.
	 */
	public final String getLocalIp() {
		try {
			Enumeration en = NetworkInterface.getNetworkInterfaces();

			while (en.hasMoreElements()) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();

				Enumeration enumIpAddr = intf.getInetAddresses();

				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();

					if (!(inetAddress.isLoopbackAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
			return null;
		} catch (SocketException e) {
			Logger.info(this.tag, e.toString());
		}
		return null;
		
	}

	/**
	 * Returns "ok:" after a send, null when no broadcast address can be worked out, or "Error: "
	 * plus the exception message on any failure. The socket is closed on every path.
	 */
	public final String sendSwitchBroadcast() {
		DatagramSocket socket=null;
		try{

			String message = "switchdata";
		
			byte[] buffer = message.getBytes();
			
			InetAddress addr = getBroadcastAddress();
			if (addr == null) {
				Logger.info(this.tag, "error in get broadcast address");
				return null;
			}

			Logger.debug("sendPackage:" + addr.getHostName() + " " + addr.getHostAddress() + " " + addr.getAddress());

			Logger.info(this.tag, "send begin");
			
			DatagramPacket dgram = new DatagramPacket(buffer, buffer.length, addr, 18601);

		
			// The socket is created unbound because setReuseAddress only takes effect when set
			// before bind. It then binds locally to the same port 18601 it sends to.
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.setBroadcast(true);
			socket.bind(new InetSocketAddress(18601));
			socket.send(dgram);

			Logger.info(this.tag, "send end");
			return "ok:";
		}catch(Exception ex){
			ex.printStackTrace();
			return "Error: " + ex.getMessage();
		}finally{
			if(socket != null){
				socket.close();
			}
		}
	}
}
