/*
 * Reaches the ads screen as the app does, by tapping the first row of the first page seven times.
 * It then checks that buy and the bike banner each start their store link and that back finishes
 * the screen. A completed survey followed by close must unlock three sounds and return to a
 * started main screen.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/** The ads screen as the nag opens it: the seventh tap on a row. */
	private static AdsActivity adsScreen() {
		// A new shared counter, so taps from other tests cannot shift which tap opens ads.
		CarsFrag.counter = new carSoundsActivity();
		carSoundsActivity main = AppHost.startFromLauncher().get();
		ListView list = AppHost.page(main, 0);
		for (int tap = 1; tap <= 7; tap++) {
			AppHost.tap(list, 0);
		}
		// follow asserts that the main screen's next started activity is AdsActivity before
		// building it.
		return AppHost.follow(main, AdsActivity.class).get();
	}

	private static String nextStoreLink(AdsActivity ads) {
		return shadowOf(ads).getNextStartedActivity().getDataString();
	}

	@Test
	public void buyAndBannerOpenTheirStorePagesAndBackCloses() {
		AdsActivity ads = adsScreen();
		ads.findViewById(R.id.buy).performClick();
		assertEquals("market://details?id=com.melrerel.carsounds", nextStoreLink(ads));
		ads.findViewById(R.id.bikeBanner).performClick();
		assertEquals("market://details?id=com.melrerel.bestbikesoundsfree", nextStoreLink(ads));
		ads.findViewById(R.id.back).performClick();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void aCompletedSurveyUnlocksThreeSoundsAndItsCloseReturnsToTheMainScreen() {
		AdsActivity ads = adsScreen();
		// The completion toast names the unlocked sounds; it is checked later against the rows of
		// the main screen that close starts.
		ads.onPollfishSurveyCompleted();
		String toast = ShadowToast.getTextOfLatestToast();
		ads.onPollfishClosed();
		assertTrue(ads.isFinishing());
		carSoundsActivity main = AppHost.follow(ads, carSoundsActivity.class).get();
		AppHost.assertThreeUnlocked(toast, main);
	}
}
