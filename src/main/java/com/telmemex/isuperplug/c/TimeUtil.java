/*
 * Converts "H:MM" times of day between local time and UTC by shifting them by the default zone's
 * current offset and wrapping the result into one day.
 */
package com.telmemex.isuperplug.c;

import java.util.TimeZone;

public final class TimeUtil {

	// The zone's offset now, daylight saving included, in whole minutes.
	private static int getTimeZoneMinutes() {
		int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
		int zoneMinutes = offset / (60 * 1000);
		return zoneMinutes;
	}

	public static String toUtc(String time) {
		String[] temp = time.split("[:]");
		// At an offset of +480 minutes, "08:30" is 510 minutes; minus 480 gives 30, which is
		// returned as "0:30". Hours are never zero-padded, while minutes always are.
		int minutes = Integer.parseInt(temp[0]) * 60 + Integer.parseInt(temp[1]);
		minutes = minutes - getTimeZoneMinutes();
		if (minutes < 0)
			minutes += 24 * 60;
		if (minutes >= 24 * 60)
			minutes -= 24 * 60;

		return String.valueOf(minutes / 60) + ":" + String.format("%02d", minutes % 60);
	}

	public static String toLocal(String time) {
		String[] temp = time.split("[:]");
		int minutes = Integer.parseInt(temp[0]) * 60 + Integer.parseInt(temp[1]);
		minutes = minutes + getTimeZoneMinutes();
		// One wrap is enough because offsets stay under a day: "23:15" at +480 gives 1875, and
		// minus 1440 gives 435, which is "7:15".
		if (minutes < 0)
			minutes += 24 * 60;
		if (minutes >= 24 * 60)
			minutes -= 24 * 60;

		return String.valueOf(minutes / 60) + ":" + String.format("%02d", minutes % 60);
	}

}
