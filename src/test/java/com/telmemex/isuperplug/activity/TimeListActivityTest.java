/*
 * Tests the timer list screen against the plug from startPlug, whose timers are
 * "<index>,<from>,<to>,<type>,<comment>" strings in UTC. The screen must show these in local time,
 * and every add, edit, switch-off and delete, made through TimerActivity or the list itself, must
 * change the plug's strings. The default zone is fixed at GMT+2 for each test and restored
 * afterwards, so the conversions are fixed numbers. openTimers seeds the plug, saves it under
 * TOPIC and waits until both the data and the rows are shown.
 */
package com.telmemex.isuperplug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telmemex.isuperplug.AppTestBase;
import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.b.Notice;
import com.telmemex.isuperplug.c.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.TimeZone;

public class TimeListActivityTest extends AppTestBase {
	/**
	 * TimeZone.setDefault is JVM-wide, so the previous default is kept here and put back after
	 * each test; otherwise it would leak into other tests.
	 */
	private TimeZone zone;

	@Before
	public void setZone() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
	}

	@After
	public void resetZone() {
		TimeZone.setDefault(zone);
	}

	/** The timer list of the stand-in plug, once it shows what the plug holds. */
	private TimeListActivity openTimers(String... timers) throws Exception {
		// The timers go onto the plug before the activity starts, so the activity must fetch them
		// from the plug.
		startPlug(true).timers.addAll(java.util.Arrays.asList(timers));
		savePlug(TOPIC, null, 0);
		TimeListActivity activity = start(TimeListActivity.class,
				new Intent().putExtra("mac_address", TOPIC));
		// The wait covers both the times list and the laid-out ListView children, because row()
		// reads the children and they can lag behind the data.
		waitFor("the plug's timers", () -> activity.times.size() == timers.length
				&& ((ListView) activity.findViewById(R.id.timeList)).getChildCount() == timers.length);
		return activity;
	}

	private static View row(TimeListActivity activity, int position) {
		// getChildAt counts only laid-out children. With the few rows used here, that matches the
		// list position.
		return ((ListView) activity.findViewById(R.id.timeList)).getChildAt(position);
	}

	private TimerActivity openTimer(TimeListActivity activity) {
		// TimerActivity is started with the exact intent the list sent, so its extras reach the
		// timer screen unchanged.
		return start(TimerActivity.class, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showsPlugTimersInLocalTime() throws Exception {
		// At GMT+2, 6:30 UTC shows as 8:30, 22:45 UTC wraps past midnight to 0:45, type 1 ticks
		// the checkbox, and the leading 1000 becomes the Notice's time.
		TimeListActivity activity = openTimers("1000,6:30,22:45,1,Lamp");
		View row = row(activity, 0);
		assertEquals("8:30", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals("0:45", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		assertEquals("Lamp", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
		assertTrue(((CheckBox) row.findViewById(R.id.status)).isChecked());
		assertEquals(1000L, ((Notice) activity.times.get(0)).getTime());
	}

	@Test
	public void addsTimerThroughTimerActivity() throws Exception {
		TimeListActivity activity = openTimers();
		activity.findViewById(R.id.add).performClick();
		TimerActivity timer = openTimer(activity);
		// Local 21:05 is sent as 19:05 UTC, and local 1:00 wraps back to 23:00 UTC. The stored
		// string starts with the screen's own index, has type 1 and keeps the title in local time.
		timer.fromPicker.setCurrentHour(21);
		timer.fromPicker.setCurrentMinute(5);
		timer.toPicker.setCurrentHour(1);
		timer.toPicker.setCurrentMinute(0);
		timer.commentInput.setText("Night");
		timer.findViewById(R.id.save).performClick();
		assertTrue(timer.isFinishing());
		waitFor("the new timer", () -> activity.times.size() == 1);
		assertEquals(timer.index + ",19:05,23:00,1,Night", plug.timers.get(0));
		assertEquals("21:05", ((Notice) activity.times.get(0)).getTitle());
	}

	@Test
	public void editsTimer() throws Exception {
		TimeListActivity activity = openTimers("1000,6:30,7:45,0,Lamp");
		row(activity, 0).performClick();
		TimerActivity timer = openTimer(activity);
		// The picker shows the UTC start 6:30 as local 8:30. Setting the end hour to local 11
		// (minute 45 unchanged) must send 9:45 UTC, while the index, type 0 and comment stay as
		// they were.
		assertEquals("8:30", TimerActivity.getTime(timer.fromPicker));
		timer.toPicker.setCurrentHour(11);
		timer.findViewById(R.id.save).performClick();
		waitFor("the edited timer", () -> plug.timers.get(0).equals("1000,6:30,9:45,0,Lamp"));
	}

	@Test
	public void switchesTimerOff() throws Exception {
		TimeListActivity activity = openTimers("1000,6:30,7:45,1,Lamp");
		// Unticking the checkbox must change only the type field, from 1 to 0.
		row(activity, 0).findViewById(R.id.status).performClick();
		waitFor("the timer off", () -> plug.timers.get(0).equals("1000,6:30,7:45,0,Lamp"));
	}

	@Test
	public void deletesTimerByLongPress() throws Exception {
		TimeListActivity activity = openTimers("1000,6:30,7:45,1,Lamp", "2000,8:00,9:00,1,Fan");
		row(activity, 0).performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A long press opens a dialog whose neutral button deletes the row. Only the pressed Lamp
		// timer goes, and Fan stays both on the plug and in the list.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor("the deleted row", () -> plug.timers.size() == 1
				&& ((ListView) activity.findViewById(R.id.timeList)).getChildCount() == 1);
		assertEquals("Fan", ((Notice) activity.times.get(0)).getTag());
		assertEquals("2000,8:00,9:00,1,Fan", plug.timers.get(0));
	}

	@Test
	public void minusRemovesLastTimer() throws Exception {
		TimeListActivity activity = openTimers("1000,6:30,7:45,1,Lamp", "2000,8:00,9:00,1,Fan");
		// Minus drops the last timer (Fan) and leaves the first one.
		activity.findViewById(R.id.minus).performClick();
		waitFor("the list the plug holds", () -> activity.times.size() == 1);
		assertEquals("1000,6:30,7:45,1,Lamp", plug.timers.get(0));
		assertEquals("Lamp", ((Notice) activity.times.get(0)).getTag());
	}

	@Test
	public void timeUtilWrapsAtMidnight() {
		// At GMT+2, local 1:15 goes back past midnight to 23:15 UTC, and 22:05 UTC goes forward to
		// 0:05. Hours carry no leading zero.
		assertEquals("23:15", TimeUtil.toUtc("1:15"));
		assertEquals("0:05", TimeUtil.toLocal("22:05"));
		// a half-hour zone, then one in daylight saving now (Sydney whenever Berlin is not)
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		// Kolkata is UTC+5:30, so 8:00 local is 2:30 UTC, and converting back gives 8:00 again.
		assertEquals("2:30", TimeUtil.toUtc("8:00"));
		assertEquals("8:00", TimeUtil.toLocal("2:30"));
		TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
		boolean summer = berlin.inDaylightTime(new Date());
		TimeZone.setDefault(summer ? berlin : TimeZone.getTimeZone("Australia/Sydney"));
		// Berlin in summer is UTC+2, so 8:00 gives 6:00. Sydney in summer is UTC+11, so 8:00 wraps
		// back to 21:00. Either way toUtc must use the offset in force now, not the zone's
		// standard offset.
		assertEquals(summer ? "6:00" : "21:00", TimeUtil.toUtc("8:00"));
	}
}
