/*
 * A stand-in for the smart plug, a device that cannot be had here. It answers the app as a plug
 * does: setup and switching over TCP 18600, the "switchdata" broadcast on UDP 18601, and control
 * from afar as an MQTT client of the broker (commands on its topic and on the timer commands'
 * topics, answers on "sub:<topic>"). It listens on a loopback address of its own, 127.0.0.2, so
 * that its UDP port does not clash with the app's own 18601 sockets.
 */
package plugstub;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.Message;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlugStandIn {

	public static final String HOST = "127.0.0.2";

	public volatile String topic;
	public volatile String sn;
	public volatile String name;
	public volatile String ssid;
	public volatile String password;
	public volatile int state;
	/** The networks the plug sees, each "<ssid>,<flag>". */
	public final String[] networks;
	/** The timers, each "<index>,<from>,<to>,<type>,<comment>", times in UTC as sent. */
	public final List<String> timers = new CopyOnWriteArrayList<String>();

	private final List<Socket> links = new CopyOnWriteArrayList<Socket>();
	private ServerSocket server;
	private DatagramSocket udp;
	private BlockingConnection mqtt;

	public PlugStandIn(String topic, String... networks) {
		this.topic = topic;
		this.networks = networks;
	}

	/** Starts TCP and UDP, and with a broker host, the MQTT client too. */
	public void start(String brokerHost, int brokerPort) throws Exception {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(HOST, 18600));
		udp = new DatagramSocket(null);
		udp.setReuseAddress(true);
		udp.bind(new InetSocketAddress(HOST, 18601));
		run(this::acceptLinks);
		run(this::answerBroadcasts);
		if (brokerHost != null) {
			MQTT client = new MQTT();
			client.setHost(brokerHost, brokerPort);
			client.setClientId("plug-" + topic);
			mqtt = client.blockingConnection();
			mqtt.connect();
			subscribe(topic);
			run(this::answerMqtt);
		}
	}

	public void close() throws Exception {
		server.close();
		udp.close();
		for (Socket link : links) {
			link.close();
		}
		if (mqtt != null) {
			mqtt.disconnect();
		}
	}

	/** The plug's answer to one command, or null where it gives none. */
	public synchronized String answer(String command) throws Exception {
		String[] f = command.split(",", 2);
		String arg = f.length > 1 ? f[1] : "";
		switch (f[0]) {
		case "getssid":
			return String.join("}", networks) + "}";
		case "registersn":
			sn = arg;
			return "registersn,OK";
		case "settopic":
			topic = arg;
			if (mqtt != null) {
				subscribe(topic);
			}
			return "settopic,OK";
		case "password":
			String[] p = arg.split(",", 2);
			ssid = p[0];
			password = p[1];
			return "password,OK";
		case "setplug":
			state = Integer.parseInt(arg);
			return "setplug,OK";
		case "getswitchstatus":
			return "returnswitchstatus#" + arg + "," + state;
		case "rename":
			name = arg;
			return "rename,OK";
		case "getalarm":
		case "addalarm":
		case "updatealarm":
		case "delalarm":
			String[] a = arg.split(",", 2);
			if (!a[0].equals(topic)) {
				return null;
			}
			String timer = a.length > 1 ? a[1] : "";
			String index = timer.split(",")[0];
			for (int i = 0; i < timers.size(); i++) {
				if (timers.get(i).split(",")[0].equals(index)) {
					if (f[0].equals("updatealarm")) {
						timers.set(i, timer);
					} else if (f[0].equals("delalarm")) {
						timers.remove(i);
					}
				}
			}
			if (f[0].equals("addalarm")) {
				timers.add(timer);
			}
			return "alarmlist#" + String.join(";", timers);
		default:
			return null;
		}
	}

	private void subscribe(String plugTopic) throws Exception {
		mqtt.subscribe(new Topic[] { new Topic(plugTopic, QoS.AT_LEAST_ONCE),
				new Topic("getalarm", QoS.AT_LEAST_ONCE), new Topic("addalarm", QoS.AT_LEAST_ONCE),
				new Topic("updatealarm", QoS.AT_LEAST_ONCE), new Topic("delalarm", QoS.AT_LEAST_ONCE) });
	}

	private void acceptLinks() throws Exception {
		while (true) {
			Socket link = server.accept();
			links.add(link);
			run(() -> serve(link));
		}
	}

	private void serve(Socket link) throws Exception {
		InputStream in = link.getInputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) >= 0) {
			String reply = answer(new String(buffer, 0, count));
			if (reply != null) {
				link.getOutputStream().write(reply.getBytes());
			}
		}
	}

	private void answerBroadcasts() throws Exception {
		byte[] buffer = new byte[1024];
		while (true) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			udp.receive(packet);
			if ("switchdata".equals(new String(packet.getData(), 0, packet.getLength()))) {
				// a plug on Wi-Fi answers a few milliseconds later; on loopback an instant answer
				// would reach the app's sending socket before it closes, and be lost there
				Thread.sleep(50);
				byte[] reply = (topic + "," + state).getBytes();
				udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
			}
		}
	}

	private void answerMqtt() throws Exception {
		while (true) {
			Message message = mqtt.receive();
			message.ack();
			String reply = answer(new String(message.getPayload()));
			if (reply != null) {
				mqtt.publish("sub:" + topic, reply.getBytes(), QoS.AT_LEAST_ONCE, false);
			}
		}
	}

	private interface Task {
		void run() throws Exception;
	}

	/** Runs a loop on its own thread until its socket or connection is closed. */
	private static void run(Task task) {
		Thread thread = new Thread(() -> {
			try {
				task.run();
			} catch (Exception e) {
				// closed
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
