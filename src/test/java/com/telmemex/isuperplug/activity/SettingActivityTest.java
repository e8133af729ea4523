/*
 * Robolectric tests that drive SettingActivity and HelpActivity through clicks, menu items, flings
 * and key events, and check which screen each action starts by reading the shadow's queue of
 * started intents. The last test checks that DesCipher's output is repeatable and unlike its
 * input. Tests that save a plug share the file SAVED. Reset must delete that file, and confirming
 * the close dialog must leave it written.
 */
package com.telmemex.isuperplug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.telmemex.isuperplug.AppTestBase;
import com.telmemex.isuperplug.PlugApp;
import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.c.DesCipher;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

public class SettingActivityTest extends AppTestBase {
	/**
	 * Tests assert on this file to see whether the plug list was persisted. Reset must remove it,
	 * and closing the app must leave it in place.
	 */
	private static final File SAVED = new File("/data/data/com.telmemex.isuperplug/pluglist.obj");

	/**
	 * Each call takes the next intent off the shadow's queue, so calls must follow the clicks in
	 * order. If no activity was started, getNextStartedActivity gives null and the test fails with
	 * a NullPointerException.
	 */
	private static String opened(SettingActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void buttonsOpenScreensAndResetForgetsPlugs() {
		// One saved plug gives reset something to forget, so the later checks on plugList and
		// SAVED mean something.
		savePlug(TOPIC, "127.0.0.2", 0);
		SettingActivity activity = start(SettingActivity.class, null);
		activity.findViewById(R.id.alreadySet).performClick();
		assertEquals(PlugListActivity.class.getName(), opened(activity));
		activity.findViewById(R.id.addNew).performClick();
		assertEquals(AddNewActivity.class.getName(), opened(activity));
		// Reset is expected to send the user back to AddNewActivity, empty the in-memory list and
		// delete the stored file.
		activity.findViewById(R.id.resetFactory).performClick();
		assertEquals(AddNewActivity.class.getName(), opened(activity));
		assertTrue(PlugApp.plugList.getItems().isEmpty());
		assertFalse(SAVED.exists());
	}

	@Test
	public void menuOpensSettingsAndAbout() {
		SettingActivity activity = start(SettingActivity.class, null);
		// The settings item restarts SettingActivity itself rather than opening a separate screen.
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(SettingActivity.class.getName(), opened(activity));
		shadowOf(activity).clickMenuItem(R.id.action_about);
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("iSuperPlug 1.0", shadowOf(about).getTitle().toString());
		// The about dialog's negative button opens the website. The resulting intent is read only
		// after idle(), so any work the click posted has run.
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Intent website = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, website.getAction());
		assertEquals(activity.getString(R.string.website_url), website.getDataString());
	}

	@Test
	public void helpFlingsBetweenPagesAndMarksTheCurrentDot() {
		HelpActivity help = start(HelpActivity.class, null);
		ViewFlipper flipper = (ViewFlipper) help.findViewById(R.id.viewflipper);
		// Only x differs between the two events, 400 against 250. Passing right then left to
		// onFling is a 150 px leftward swipe (forward a page), and left then right is a rightward
		// swipe (back a page).
		MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 100, 0);
		MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 100, 0);
		// A backward swipe on the first page must leave index 0 shown, not wrap to the last page.
		help.onFling(left, right, 0, 0);
		assertEquals(0, flipper.getDisplayedChild());
		// Four forward swipes from index 0 are expected to end on 3, so a swipe on the last page
		// must leave it in place.
		for (int page = 1; page <= 4; page++) {
			help.onFling(right, left, 0, 0);
		}
		assertEquals(3, flipper.getDisplayedChild());
		// One swipe back lands on index 2. Its dot, iv_3, is the one disabled to mark the current
		// page, while iv_4 stays enabled.
		help.onFling(left, right, 0, 0);
		assertEquals(2, flipper.getDisplayedChild());
		assertFalse(help.findViewById(R.id.iv_3).isEnabled());
		assertTrue(help.findViewById(R.id.iv_4).isEnabled());
	}

	@Test
	public void backAsksBeforeClosingTheApp() {
		SettingActivity activity = start(SettingActivity.class, null);
		// onKeyDown is called directly with a BACK press instead of dispatching the key, so only
		// the activity's own handling is tested.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Close the App?", shadowOf(dialog).getTitle().toString());
		// The negative button only dismisses the dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// On the second BACK press, the positive button must finish the activity, store the plug
		// list and kill the process. ShadowProcess records the kill instead of stopping the test
		// JVM.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertTrue(SAVED.exists());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void desCipherIsStableAndHidesInput() {
		String once = DesCipher.encrypt("plug-secret");
		assertNotNull(once);
		assertFalse(once.isEmpty());
		// Equal output for equal input shows the encryption uses no random per-call salt or IV.
		assertEquals(once, DesCipher.encrypt("plug-secret"));
		assertNotEquals("plug-secret", once);
		// all cipher bytes are kept: 11 bytes pad to two 8-byte blocks
		assertEquals(16, Base64.decode(once, Base64.NO_WRAP).length);
	}
}
