/*
 * Loops on the shared connection, blocking in receive until a message arrives. It then closes the
 * dialog, passes the payload as default-charset text to PlugApp.messageListener, and acknowledges
 * the message. Any exception ends the loop and clears PlugApp.receiving, so the next send starts a
 * new thread.
 */
package com.telmemex.isuperplug;

import org.fusesource.mqtt.client.Message;

import com.telmemex.isuperplug.c.Logger;

final class ReceiveThread extends Thread {

	ReceiveThread() {
	}

	@Override
	public final void run() {
		try {
			do {
				// Reads PlugApp.mqttConnection again on each pass, so after a reconnect it waits
				// on the new connection.
				Message message = PlugApp.mqttConnection.receive().await();
                PlugApp.dismissDialog();
				String topic = message.getTopic();
				byte[] payload = message.getPayload();
				String msg = new String(payload);
				Logger.debug("debugflag", " receiving message: " + msg + " receivedMesageTopic:" + topic);
				
				if (PlugApp.messageListener != null) {
					Logger.debug("debugflag", " listener is not null ");
					PlugApp.messageListener.onMessage(msg);
				}
				// A message is acknowledged only after the listener returns.
				message.ack();
				System.out.println("MQTTFutureClient.Receive Message Topic Title :" + message.getTopic() + " context :" + message.getPayloadBuffer());
			} while (true);
		} catch (Exception exception) {
			exception.printStackTrace();
			PlugApp.receiving = false;
		}
	}
}
