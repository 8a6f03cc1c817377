/*
 * Checks the dialogs that the main screen shows on launch. Each launch goes through the launcher,
 * and the database persists between launches within one test, so its launch count grows. The list
 * seen marks dialogs already handled, so shown() finds only dialogs shown since then, told apart
 * by a view each one holds. The tests cover which launch counts bring the buy dialog, which store
 * page each button opens, and how a ticked box keeps its dialog away later.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchDialogsTest {

	/**
	 * The store links that the dialogs' buttons are expected to start.
	 */
	private static final String THIS_APP = "market://details?id=com.melrerel.carsoundsFree";
	private static final String PAID_APP = "market://details?id=com.melrerel.carsounds";
	private static final String BIKE_APP = "market://details?id=com.melrerel.bestbikesoundsfree";

	/**
	 * ShadowDialog keeps every dialog shown during a test; without this list, an old dialog could
	 * match shown() again.
	 */
	private final List<Dialog> seen = new ArrayList<Dialog>();

	/** The dialog holding the view, among those shown since the last call of this or of launch. */
	private Dialog shown(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// It must still be showing and hold the view. tv_upgradetext marks the buy dialog,
			// tv_message the survey and rate dialog, and tv_gametext the game dialog.
			if (!seen.contains(dialog) && dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return dialog;
			}
		}
		return null;
	}

	private ActivityController<carSoundsActivity> launch() {
		// Dialogs from earlier launches are marked first, so shown() then finds only this launch's
		// dialogs.
		seen.addAll(ShadowDialog.getShownDialogs());
		return AppHost.startFromLauncher();
	}

	private static String click(Activity main, Dialog dialog, int viewId) {
		dialog.findViewById(viewId).performClick();
		return shadowOf(main).getNextStartedActivity().getDataString();
	}

	@Test
	public void theBuyDialogShowsOnTheListedLaunchCounts() {
		// Count 1 to 7 are seven launches in a row; the buy dialog must show on the fifth and
		// sixth only, and on the fifth its upgrade button must start the paid app's page.
		for (int count = 1; count <= 7; count++) {
			carSoundsActivity main = launch().get();
			Dialog buy = shown(R.id.tv_upgradetext);
			assertEquals("launch " + count, count == 5 || count == 6, buy != null);
			if (count == 5) {
				assertEquals(PAID_APP, click(main, buy, R.id.bt_upgrade));
			}
		}
	}

	@Test
	public void theDialogsButtonsOpenTheirStorePages() {
		carSoundsActivity main = launch().get();
		assertEquals(THIS_APP, click(main, shown(R.id.tv_message), R.id.bt_rate));
		Dialog game = shown(R.id.tv_gametext);
		// In the game dialog, both the upgrade button and the game icon open the bike app's page.
		assertEquals(BIKE_APP, click(main, game, R.id.bt_upgrade));
		assertEquals(BIKE_APP, click(main, game, R.id.iv_gameicon));
		// BuyMe shows the buy dialog on demand, whatever the launch count.
		main.BuyMe();
		assertEquals(PAID_APP, click(main, shown(R.id.tv_upgradetext), R.id.bt_upgrade));
	}

	@Test
	public void aTickedBoxStopsItsDialogOnLaterLaunchesAndARestartShowsNone() {
		ActivityController<carSoundsActivity> first = launch();
		Dialog survey = shown(R.id.tv_message);
		((CheckBox) survey.findViewById(R.id.cb_show_survey)).setChecked(true);
		survey.findViewById(R.id.bt_ok).performClick();
		Dialog game = shown(R.id.tv_gametext);
		game.findViewById(R.id.btn1).performClick(); // its box left unticked
		assertFalse(survey.isShowing() || game.isShowing());
		// Everything shown so far is marked, so a game dialog shown by the recreate would be
		// found: a recreate must not count as a launch.
		seen.addAll(ShadowDialog.getShownDialogs());
		first.recreate();
		assertNull(shown(R.id.tv_gametext));

		// A real launch: the ticked message dialog stays away, while the unticked game dialog
		// returns.
		carSoundsActivity second = launch().get();
		assertNull(shown(R.id.tv_message));
		assertTrue(shown(R.id.tv_gametext) != null);
		second.BuyMe();
		Dialog buy = shown(R.id.tv_upgradetext);
		((CheckBox) buy.findViewById(R.id.cb_show_buy)).setChecked(true);
		buy.findViewById(R.id.btn1).performClick();
		// The flag is read straight from the database: checkShow(1) holds the buy dialog's
		// setting, which the tick in the on-demand copy turned to n.
		SoundsDatabase db = new SoundsDatabase(second).open();
		assertEquals("n", db.checkShow(1)); // the launch copy is stopped too
		db.close();
	}
}
