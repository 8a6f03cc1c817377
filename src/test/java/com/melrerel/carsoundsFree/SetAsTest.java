/*
 * Long-presses the second row of each page and picks a context-menu item, then checks the toast
 * and that TonesHost got a tone of that type made from the row's raw sound. The page index picks
 * the item: page 0 sets a ringtone, 1 a notification and 2 an alarm. Each page's menu and each
 * tone type are thus tried once.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetAsTest {

	private final TonesHost media = TonesHost.register();

	@After
	public void deleteTones() {
		media.deleteFiles();
	}

	@Test
	public void aLongPressSetsTheRowAsTheChosenToneOnEachPage() throws Exception {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		String[] types = { "Ringtone", "Notification", "Alarm" };
		for (int page = 0; page < 3; page++) {
			ListView list = AppHost.page(main, page);
			// The list shows its top, so child 1 is row 1, the same row that rows() and sound()
			// read below.
			list.showContextMenuForChild(list.getChildAt(1));
			AlertDialog setAs = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Set as...", shadowOf(setAs).getTitle());
			shadowOf(setAs).clickOnItem(page); // each page sets another type
			String title = AppHost.rows(list).get(1);
			assertEquals(types[page] + " set to: " + title, ShadowToast.getTextOfLatestToast());
			media.assertLastTone(page, title, AppHost.sound(list, 1));
		}
	}
}
