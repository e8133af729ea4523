/*
 * Runnable that applies one parsed status reply to the plug list on the UI thread. values[0] is
 * the plug index, and the first character of values[1] is its state.
 */
package com.telmemex.isuperplug.activity;

import com.telmemex.isuperplug.b.PlugInfo;
import com.telmemex.isuperplug.c.Logger;

final class SwitchValueUpdater implements Runnable {
	final StatusCallback callback;
	private final String[] values;

	SwitchValueUpdater(StatusCallback callback, String[] values) {
		this.callback = callback;
		this.values = values;
	}

	@Override
	public final void run() {
		// Example: "2,1" sets plug 2 to state 1; an index at or past the list size is ignored.
		int index = Integer.parseInt(values[0]);
		if (callback.thread.listener.activity.plugs.size() > index) {
			((PlugInfo) callback.thread.listener.activity.plugs
					.get(index)).setState(Integer.parseInt(values[1]
					.substring(0, 1)));

			Logger.log("successData: value " + values[0] + " "
					+ Integer.parseInt(values[1].substring(0, 1)));
			callback.thread.listener.activity.adapter.notifyDataSetChanged();
		}
	}
}
