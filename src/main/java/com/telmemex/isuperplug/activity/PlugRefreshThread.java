/*
 * Background thread that listens on UDP port 18601 and turns each "<topic>,<state>" answer into a
 * PlugFoundRunnable posted to the activity's handler. It polls with a one-second receive timeout,
 * so it stops within about a second of the activity being destroyed. An IOException from binding
 * or receiving ends the thread. The socket is closed in every case.
 */
package com.telmemex.isuperplug.activity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

/**
 * Takes the plugs' answers to the "switchdata" broadcast on UDP 18601 while the screen lives. An
 * answer is "<topic>,<state>"; the app's own broadcast comes back too and is skipped.
 */
final class PlugRefreshThread extends Thread {

	final PlugListActivity activity;

	PlugRefreshThread(PlugListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		DatagramSocket socket = null;
		try {
			// The socket is created unbound so SO_REUSEADDR can be set first. The option only
			// takes effect if it is set before bind.
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(18601));
			// Wakes up every second to see whether the screen is gone.
			socket.setSoTimeout(1000);
			byte[] buffer = new byte[1024];
			while (!activity.isDestroyed()) {
				// A new packet is made each time because receive shrinks the packet's length to
				// the last datagram's size, while the byte buffer itself is reused.
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				try {
					socket.receive(packet);
				} catch (SocketTimeoutException e) {
					continue;
				}
				// Only the received length is decoded. A datagram longer than 1024 bytes is cut to
				// the buffer size.
				String msg = new String(packet.getData(), 0, packet.getLength());
				String[] fields = msg.split(",");
				// Anything without exactly two comma fields is dropped, for example "a,b,c" or a
				// bare topic.
				if ("switchdata".equals(msg) || fields.length != 2) {
					continue;
				}
				// Only a state of exactly "1" means on. "0", "on" or "1 " all become 0. The IP
				// comes from the packet's sender, not from the message.
				activity.handler.post(new PlugFoundRunnable(activity, fields[0],
						packet.getAddress().getHostAddress(), "1".equals(fields[1]) ? 1 : 0));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}
}
