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
				Message message = (Message) PlugApp.mqttConnection.receive().await();
                PlugApp.dismissDialog();
				String topic = message.getTopic();
				byte[] payload = message.getPayload();
				String msg = new String(payload);
				Logger.debug("debugflag", (new StringBuilder(" receiving message: ")).append(msg).append(" receivedMesageTopic:").append(topic).toString());
				
				if (PlugApp.messageListener != null) {
					Logger.debug("debugflag", (new StringBuilder(" listener is not null ")).toString());
					PlugApp.messageListener.onMessage(msg);
				}
				message.ack();
				System.out.println((new StringBuilder("MQTTFutureClient.Receive Message Topic Title :")).append(message.getTopic()).append(" context :").append(message.getPayloadBuffer()).toString());
			} while (true);
		} catch (Exception exception) {
			exception.printStackTrace();
			PlugApp.receiving = false;
		}
	}
}
