/*
 * Finishes a send that needed a subscription. On success it records gid as the subscribed topic
 * and publishes the data to the destination. On failure it clears the record, so the next send
 * subscribes again, and tells messageListener.
 */
package com.telmemex.isuperplug;

import org.fusesource.mqtt.client.Callback;

import com.telmemex.isuperplug.c.Logger;

final class SubscribeCallback implements Callback {

	private final String topic;
    private final String destination;
    private final String message;

    /**
     * The arguments are the group id, the destination and the payload; the topic field holds the
     * group id.
     */
    SubscribeCallback(String gid, String topic1, String message1) {
        topic = gid;
        destination = topic1;
        message = message1;
    }

    @Override
    public final void onSuccess(Object object) {
        PlugApp.subscribedTopic = topic;
        PlugApp.sendMessage(destination, message);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        PlugApp.subscribedTopic = "";
        if (PlugApp.messageListener != null) {
            PlugApp.messageListener.onFailure();
        }
        Logger.error("debugflag", "Exception sending message: " + throwable);
    }
}
