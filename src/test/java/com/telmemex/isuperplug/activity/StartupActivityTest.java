/*
 * Checks where StartupActivity routes on launch. With nothing saved it starts AddNewActivity and
 * finishes itself; once savePlug has stored a plug it starts PlugListActivity instead. Each test
 * reads only the first intent the activity started.
 */
package com.telmemex.isuperplug.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telmemex.isuperplug.AppTestBase;

import org.junit.Test;

public class StartupActivityTest extends AppTestBase {

	@Test
	public void opensAddNewWithoutSavedPlugs() {
		StartupActivity activity = start(StartupActivity.class, null);
		assertEquals(AddNewActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void opensPlugListWithSavedPlugs() {
		savePlug(TOPIC, "127.0.0.2", 0);
		StartupActivity activity = start(StartupActivity.class, null);
		assertEquals(PlugListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
