/*
 * Parses the plug's "alarmlist#" answer into Notice items in TimeListActivity.times, converting
 * both times to local with TimeUtil.toLocal. It then saves the plug list and posts a list redraw
 * to the activity's handler. It is installed as PlugApp.messageListener before a timer command is
 * sent, for example by RemoveTimeClickListener. Failures are ignored, so the list simply stays as
 * it was.
 */
package com.telmemex.isuperplug.activity;

import com.telmemex.isuperplug.MessageListener;
import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.b.Notice;
import com.telmemex.isuperplug.c.AppUtil;
import com.telmemex.isuperplug.c.TimeUtil;

/**
 * Reads the plug's whole timer list into the plug's own items. The answer is
 * "alarmlist#<index>,<from>,<to>,<type>,<comment>;..." with the times in UTC.
 */
final class PlugAlarmCallback implements MessageListener {

	final TimeListActivity activity;

	PlugAlarmCallback(TimeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(String msg) {
		// The marker may come after other text, which is skipped. A message without the marker
		// returns before the list is cleared, so the old items stay.
		int n = msg.indexOf("alarmlist#");
		if (n == -1) {
			return;
		}
		// The whole list is replaced on each answer. A timer the plug no longer reports therefore
		// disappears, and an answer of just "alarmlist#" leaves the list empty.
		activity.times.clear();
		// 10 is the length of "alarmlist#". For example "alarmlist#3,7:00,8:30,1,lamp;" yields one
		// Notice with time 3, type 1 and tag "lamp". The trailing ";" gives an empty piece, which
		// the next check skips.
		for (String alarm : msg.substring(n + 10).split(";")) {
			if (alarm.length() == 0) {
				continue;
			}
			// The limit of 5 keeps any commas inside the comment in fields[4]. For example
			// "3,7:00,8:30,1,a,b" gives the tag "a,b".
			String[] fields = alarm.split(",", 5);
			Notice notice = new Notice();
			notice.setTime(Long.parseLong(fields[0]));
			notice.setTitle(TimeUtil.toLocal(fields[1]));
			notice.setContent(TimeUtil.toLocal(fields[2]));
			notice.setType(Integer.parseInt(fields[3]));
			notice.setTag(fields[4]);
			activity.times.add(notice);
		}
		// The times are the plug's own item list, so saving PlugApp.plugList persists the parsed
		// timers too.
		AppUtil.savePlugList(PlugApp.plugList);
		activity.handler.post(new TimeListRefreshRunnable(activity));
	}

	@Override
	public final void onFailure() {
	}
}
