package com.telmemex.isuperplug.c;

import java.util.TimeZone;

public final class TimeUtil {

	private static int getTimeZoneHours() {
		int offset = TimeZone.getDefault().getRawOffset();
		int zoneHours = offset / (60 * 60 * 1000);
		return zoneHours;
	}

	public static String toUtc(String time) {
		String[] temp = time.split("[:]");
		int hours = Integer.parseInt(temp[0]);
		hours = hours - getTimeZoneHours();
		if (hours < 0)
			hours += 24;
		if (hours >= 24)
			hours -= 24;

		return String.valueOf(hours) + ":" + temp[1];
	}

	public static String toLocal(String time) {
		String[] temp = time.split("[:]");
		int hours = Integer.parseInt(temp[0]);
		hours = hours + getTimeZoneHours();
		if (hours < 0)
			hours += 24;
		if (hours >= 24)
			hours -= 24;

		return String.valueOf(hours) + ":" + temp[1];
	}

}
