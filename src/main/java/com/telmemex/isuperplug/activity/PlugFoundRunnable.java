/*
 * Handles one answer to the UDP broadcast that PlugRefreshThread has received, on the UI thread
 * through the activity's handler. It looks the plug up in PlugApp.plugsByName by topic, or creates
 * it and registers it in both the screen's list and the map. It then sets the plug's IP and state.
 * After that it sorts, saves, clears the refreshing flag and redraws.
 */
package com.telmemex.isuperplug.activity;

import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.c.AppUtil;

/**
 * Adds a plug that answered the broadcast, or updates the known one, on the UI thread: the name is
 * its topic, the label the topic until it is renamed. Then the list is sorted, saved and redrawn,
 * and the refresh ends.
 */
final class PlugFoundRunnable implements Runnable {

	final PlugListActivity activity;
	private final String topic;
	private final String ip;
	private final int state;

	PlugFoundRunnable(PlugListActivity activity, String topic, String ip, int state) {
		this.activity = activity;
		this.topic = topic;
		this.ip = ip;
		this.state = state;
	}

	@Override
	public final void run() {
		// Lookup is by name, so an answer finds the entry only while its name still equals the
		// topic it was created with.
		PlugInfo plug = (PlugInfo) PlugApp.plugsByName.get(topic);
		if (plug == null) {
			plug = new PlugInfo();
			plug.setName(topic);
			plug.setId(topic);
			// Added to both the list and the map, so the next answer from the same topic updates
			// this entry instead of adding a second one.
			activity.plugs.add(plug);
			PlugApp.plugsByName.put(topic, plug);
		}
		plug.setIp(ip);
		plug.setState(state);
		// Sorting comes before saving, so pluglist.obj keeps the order the list shows.
		activity.sortPlugs();
		AppUtil.savePlugList(PlugApp.plugList);
		activity.refreshing = false;
		activity.adapter.notifyDataSetChanged();
	}
}
