/*
 * Runs the app as a launch would and prints what the first real screen shows. It starts
 * PlugStandIn with the broker, resolves the manifest's launcher activity and starts it. Then it
 * starts whatever intent that activity fired. It idles the main looper for three seconds so
 * background threads can post their results, then prints the screen's text-bearing views and any
 * showing alert dialog.
 */
package com.telmemex.isuperplug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app here, as the README's start command does: the launcher activity named in the
 * manifest, then the screen it opens, beside the plug stand-in and the broker. Prints that screen
 * and what it shows. Not a test: it is run by name only.
 */
public class AppLauncher extends AppTestBase {

	@Test
	public void launch() throws Exception {
		startPlug(true);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Resolves the launcher activity through the package manager, so the class printed is
		// whatever the manifest declares.
		ActivityInfo launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo;
		Activity startup = start(Class.forName(launcher.name).asSubclass(Activity.class), main);
		// The launcher only records its intent. Robolectric does not start the next screen by
		// itself, so the following lines build it from that intent.
		Intent next = shadowOf(startup).getNextStartedActivity();
		System.out.println("launched: " + launcher.name + ", which opened " + next.getComponent().getClassName());
		Activity screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		// Idles repeatedly rather than once, because replies from the app's threads keep arriving
		// for a while.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(50);
		}
		System.out.println("screen: " + screen.getTitle() + " (" + screen.getLocalClassName() + ")");
		print(screen.getWindow().getDecorView());
		// The latest alert dialog is printed only if it is still showing, so a dialog that was
		// already dismissed is skipped.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle());
			print(dialog.getWindow().getDecorView());
		}
	}

	private static void print(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text is printed when present, otherwise the hint in brackets. An EditText with empty
		// text and hint "SN" prints as "[SN]".
		if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
			TextView text = (TextView) view;
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		} else if (view.getContentDescription() != null) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
