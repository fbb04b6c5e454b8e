/*
 * Two Robolectric checks of MainActivity through MainActivityHelper. In the first, a tap on the
 * start menu's publisher link starts a view Intent for the store search. In the second, restart
 * launches MainActivity in a new, cleared task and kills this process's pid.
 */
package com.jalnoza.seabattle;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	@Test
	public void startsAtTheStartMenuWhosePublisherLinkOpensTheStore() {
		MainActivityHelper h = new MainActivityHelper();
		h.waitFor(StartMenuScene.class);
		// This point is in the 1024x600 world with y up; tap flips it to 600 - 522 = 78 for
		// Android.
		h.tap(941, 522);
		Intent view = h.shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://search?q=pub:\"JALNOZA\"", view.getDataString());
	}

	@Test
	public void restartLaunchesTheAppInANewProcess() {
		MainActivityHelper h = new MainActivityHelper();
		h.activity.restart();
		Intent launch = h.shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launch.getFlags());
		// Robolectric's ShadowProcess records the kill, so the test JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
