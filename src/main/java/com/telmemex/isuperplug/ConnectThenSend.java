/*
 * Holds a send asked for before any connection existed; once PlugApp.connect succeeds it hands the
 * send to sendToTopic, which subscribes first if needed.
 */
package com.telmemex.isuperplug;

final class ConnectThenSend implements ConnectListener {
    
	private final String topic;
    private final String gid;
    private final String data;
    
    ConnectThenSend(String destination, String group_id, String data1) {
    	topic = destination;
        gid = group_id;
        data = data1;
    }

    @Override
	public final void onConnected() {
        PlugApp.sendToTopic(topic, gid, data);
    }
}
