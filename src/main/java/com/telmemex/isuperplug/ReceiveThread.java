package com.telmemex.isuperplug;

import a.a.c.a.aj;

import com.telmemex.isuperplug.c.Logger;

final class ReceiveThread extends Thread {

	ReceiveThread() {
	}

	@Override
	public final void run() {
		try {
			do {
				aj message = (aj) PlugApp.mqttConnection.d().a();
                PlugApp.dismissDialog();
				String topic = message.c();
				byte[] payload = message.a();
				String msg = new String(payload);
				Logger.debug("debugflag", (new StringBuilder(" receiving message: ")).append(msg).append(" receivedMesageTopic:").append(topic).toString());
				
				if (PlugApp.messageListener != null) {
					Logger.debug("debugflag", (new StringBuilder(" listener is not null ")).toString());
					PlugApp.messageListener.onMessage(msg);
				}
				message.d();
				System.out.println((new StringBuilder("MQTTFutureClient.Receive Message Topic Title :")).append(message.c()).append(" context :").append(message.b()).toString());
			} while (true);
		} catch (Exception exception) {
			exception.printStackTrace();
			PlugApp.receiving = false;
		}
	}
}
