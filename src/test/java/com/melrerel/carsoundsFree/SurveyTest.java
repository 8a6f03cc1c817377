/*
 * Calls the main screen's survey callbacks directly. A close without a completed survey keeps the
 * screen. After a completion, close finishes the screen and starts it again with no launch
 * dialogs, and the three unlocked rows match the toast. Seventeen more completions use up the
 * locked sounds.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	@Test
	public void aCompletedSurveyUnlocksSoundsAndItsCloseRestartsTheScreen() {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		main.onPollfishClosed(); // no survey completed: the screen stays
		assertFalse(main.isFinishing());
		main.onPollfishSurveyCompleted();
		String toast = ShadowToast.getTextOfLatestToast();
		main.onPollfishClosed();
		assertTrue(main.isFinishing());
		int dialogs = ShadowDialog.getShownDialogs().size();
		carSoundsActivity restarted = AppHost.follow(main, carSoundsActivity.class).get();
		// An unchanged count of dialogs shows that the restarted screen opened no launch dialogs.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		AppHost.assertThreeUnlocked(toast, restarted);
		// Surveys 2 to 18 are the same run as in SoundsDatabaseTest, so the 18th finds nothing
		// left to unlock.
		for (int survey = 2; survey <= 18; survey++) {
			restarted.onPollfishSurveyCompleted();
		}
		assertEquals("Sorry all sounds unlocked!", ShadowToast.getTextOfLatestToast());
	}
}
