/*
 * Exercises the main screen's options menu. Random offers tone types in a dialog and writes one
 * unlocked sound as that tone through the media provider that TonesHost registers. Help and about
 * open dialogs that their button closes. Rate and share start a store intent and a share chooser.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Registered for each test instance: rows gathers every inserted tone, and deleteTones removes
	 * the written files after each test.
	 */
	private final TonesHost media = TonesHost.register();

	@After
	public void deleteTones() {
		media.deleteFiles();
	}

	@Test
	public void randomSetsARandomUnlockedSoundAsTheChosenToneAndNothingWithNoChoice() throws Exception {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		shadowOf(main).clickMenuItem(R.id.Random);
		// Pressing OK with no type chosen must insert nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals(0, media.rows.size());

		shadowOf(main).clickMenuItem(R.id.Random);
		AlertDialog random = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the notification type, as the assertLastTone(1, ...) call below checks.
		shadowOf(random).clickOnItem(1);
		random.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals(1, media.rows.size());
		// The sound is picked at random, so the test finds it by comparing the written file's
		// bytes with each row's raw sound on all three pages.
		byte[] tone = Files.readAllBytes(Paths.get(media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA)));
		for (int page = 0; page < 3; page++) {
			ListView list = AppHost.page(main, page);
			for (int row = 0; row < list.getCount(); row++) {
				if (Arrays.equals(tone, main.getResources().openRawResource(AppHost.sound(list, row)).readAllBytes())) {
					media.assertLastTone(1, "Random Clip", AppHost.sound(list, row));
					// The first matching row ends the test; if no row on any page matches, the
					// error below fails it.
					return;
				}
			}
		}
		throw new AssertionError("the tone is no unlocked sound");
	}

	@Test
	public void helpAndAboutOpenTheirDialogsAndTheirButtonClosesThem() {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		// Help and about both close through a button with id btn1.
		for (int item : new int[] { R.id.help, R.id.about }) {
			shadowOf(main).clickMenuItem(item);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(R.id.btn1).performClick();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void rateOpensTheStorePageAndShareAChooserForPlainText() {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		shadowOf(main).clickMenuItem(R.id.rate);
		assertEquals("market://details?id=com.melrerel.carsoundsFree", shadowOf(main).getNextStartedActivity().getDataString());
		shadowOf(main).clickMenuItem(R.id.Share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual SEND intent, which is read from EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Car sounds Free", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the end of the text is checked, so the words before the store link may change.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.melrerel.carsoundsFree"));
	}
}
