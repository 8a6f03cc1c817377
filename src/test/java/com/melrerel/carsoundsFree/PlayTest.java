/*
 * Checks tap playback on each page through Robolectric's MediaPlayer shadows: the create listener
 * records every player created, and last() returns the newest. The shared tap counter is reset, so
 * the ads screen does not open partway through a test. A media info provider gives each source a
 * 2000 ms duration, so created players can start. Without one, the second test shows that a tap
 * starts nothing and throws nothing.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Every player shadow in the order of creation; the count also shows how many taps reached
	 * PlaySound.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void freshTapCount() {
		CarsFrag.counter = new carSoundsActivity();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private ShadowMediaPlayer last() {
		return players.get(players.size() - 1);
	}

	@Test
	public void tapPlaysSwitchesStopsAndPauseStopsOnEachPage() {
		// Every source reports a 2000 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(2000, 0));
		ActivityController<carSoundsActivity> controller = AppHost.startFromLauncher();
		for (int page = 0; page < 3; page++) {
			// Reset for each page: four taps on each of three pages would otherwise reach the
			// seventh tap and open ads.
			CarsFrag.counter = new carSoundsActivity();
			ListView list = AppHost.page(controller.get(), page);
			AppHost.tap(list, 0);
			ShadowMediaPlayer first = last();
			assertEquals(AppHost.sound(list, 0), first.getSourceResId());
			assertEquals(State.STARTED, first.getState());
			// Tapping another row must release the first player (END) and start a new one for row
			// 1.
			AppHost.tap(list, 1);
			ShadowMediaPlayer second = last();
			assertEquals(AppHost.sound(list, 1), second.getSourceResId());
			assertEquals(State.STARTED, second.getState());
			assertEquals(State.END, first.getState());
			// A second tap on the playing row releases it and leaves a new player that is not
			// started.
			AppHost.tap(list, 1);
			assertEquals(State.END, second.getState());
			ShadowMediaPlayer stopped = last();
			assertTrue(stopped.getState() != State.STARTED);
			// Playing after a stop releases the idle player that the stop left behind.
			AppHost.tap(list, 0);
			assertEquals(State.STARTED, last().getState());
			assertEquals(State.END, stopped.getState());
			// Pausing the activity pauses the page, whose onPause stops the player without
			// releasing it.
			controller.pause();
			assertEquals(State.STOPPED, last().getState());
			controller.resume();
		}
	}

	@Test
	public void withNoPlayerATapPlaysNothingAndDoesNotCrash() {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		AppHost.tap(AppHost.page(main, 0), 0);
		for (ShadowMediaPlayer player : players) {
			assertTrue(player.getState() != State.STARTED);
		}
	}

	@Test
	public void everyFewTapsTheAdsScreenOpensInsteadOfTheSound() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(2000, 0));
		carSoundsActivity main = AppHost.startFromLauncher().get();
		ListView list = AppHost.page(main, 1);
		for (int tap = 1; tap <= 6; tap++) {
			// Taps alternate rows 1, 0, 1, ..., so each tap creates a player; after six taps there
			// are six players and no started activity.
			AppHost.tap(list, tap % 2);
			assertEquals(tap, players.size());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		// The seventh tap opens AdsActivity instead and creates no player, so the count stays at
		// 6.
		AppHost.tap(list, 0);
		assertEquals(6, players.size());
		Intent ads = shadowOf(main).getNextStartedActivity();
		assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
	}
}
