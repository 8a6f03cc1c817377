/*
 * Starts the app through its launcher. For each of the three tabs, it checks that the page lists
 * exactly the unlocked rows of its type from the raw sound file, in case-insensitive title order,
 * under the expected tab label.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainScreenWithEachPagesUnlockedRows() throws Exception {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		String[] types = { "car", "muscle", "race" };
		String[] labels = { "Road Cars", "Muscle Cars", "Race Cars" };
		for (int i = 0; i < 3; i++) {
			assertEquals(AppHost.unlockedTitles(types[i]), AppHost.rows(AppHost.page(main, i)));
			assertEquals(labels[i], AppHost.tabs(main).getCurrentTabTag());
		}
	}
}
