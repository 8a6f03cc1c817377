/*
 * Tests SoundsDatabase on its own: launch counting, each dialog's show flag, the list for each
 * type and survey unlocking. titles() opens a fresh connection and asserts that each returned row
 * has the asked type and is unlocked, so every list it reads also checks that locked rows stay
 * out.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundsDatabaseTest {

	private static SoundsDatabase open() {
		return new SoundsDatabase(AppHost.context()).open();
	}

	private static List<String> titles(String type) {
		SoundsDatabase db = open();
		List<String> titles = new ArrayList<String>();
		for (HashMap<String, String> row : db.getSounds(type)) {
			assertEquals(type, row.get("type"));
			assertEquals("unlocked", row.get("free"));
			titles.add(row.get("title"));
		}
		db.close();
		return titles;
	}

	@Test
	public void countsLaunchesAndKeepsEachDialogsFlag() {
		// Each open followed by updateTimes counts one launch, starting from 1 on a new database.
		for (int launch = 1; launch <= 3; launch++) {
			SoundsDatabase db = open();
			assertEquals(launch, db.updateTimes());
			db.close();
		}
		SoundsDatabase db = open();
		// Only flag 2 turns to n; flags 1 and 3 stay y, and id 4, which has no row, gives null.
		db.updateShow(2);
		assertEquals("y", db.checkShow(1));
		assertEquals("n", db.checkShow(2));
		assertEquals("y", db.checkShow(3));
		assertNull(db.checkShow(4));
		db.close();
	}

	@Test
	public void aSecondListFromTheSameDatabaseHoldsOnlyItsOwnRows() {
		SoundsDatabase db = open();
		// The first list is read and dropped; the second must not carry over its rows.
		db.getSounds("car");
		List<HashMap<String, String>> race = db.getSounds("race");
		db.close();
		assertEquals(titles("race").size(), race.size());
	}

	@Test
	public void unlocksThreeSoundsAtATimeUntilNoneIsLeft() throws Exception {
		SoundsDatabase db = open();
		// The message names three sounds, each followed by a comma and a space, before the fixed
		// ending.
		String message = db.UnlockSounds(3);
		db.close();
		assertTrue(message, message.matches("([^,]+, ){3} have been unlocked enjoy!"));
		int unlocked = 0;
		for (String type : new String[] { "car", "muscle", "race" }) {
			for (String title : titles(type)) {
				if (title.endsWith(" - Unlocked!")) {
					unlocked++;
					assertTrue(message, message.contains(title.replace(" - Unlocked!", ", ")));
				}
			}
		}
		assertEquals(3, unlocked);
		// 50 sounds are locked: the 17th survey unlocks and names the last two, the 18th finds none
		for (int survey = 2; survey <= 18; survey++) {
			db = open();
			message = db.UnlockSounds(3);
			db.close();
			// Three unlocks per survey: 16 surveys free 48 of the 50, so survey 17 has only 2
			// left.
			if (survey == 17) {
				assertTrue(message, message.matches("([^,]+, ){2} have been unlocked enjoy!"));
			}
		}
		assertEquals("Sorry all sounds unlocked!", message);
		List<String> all = new ArrayList<String>();
		for (String type : new String[] { "car", "muscle", "race" }) {
			all.addAll(titles(type));
		}
		assertEquals(90, all.size()); // every row of soundstesty, each in its type
		List<String> cars = titles("car");
		List<String> sorted = new ArrayList<String>(cars);
		sorted.sort(String.CASE_INSENSITIVE_ORDER);
		// The car rows come back sorted by title, ignoring case.
		assertEquals(sorted, cars);
	}
}
