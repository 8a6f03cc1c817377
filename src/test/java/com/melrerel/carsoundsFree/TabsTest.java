/*
 * Checks that the main screen's tabs and pager keep the same index whichever of them moves, and
 * that the choice survives a recreate.
 */
package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	@Test
	public void tabsAndPagesStayInStep() {
		carSoundsActivity main = AppHost.startFromLauncher().get();
		AppHost.page(main, 2); // the tab moves the pager
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		pager.setCurrentItem(1); // a swipe moves the tab
		// Runs pending main-looper work before the tab is read.
		AppHost.idle();
		assertEquals(1, AppHost.tabs(main).getCurrentTab());
	}

	@Test
	public void recreatingKeepsTheChosenTabAndPage() {
		ActivityController<carSoundsActivity> controller = AppHost.startFromLauncher();
		AppHost.page(controller.get(), 1);
		// recreate saves and restores the activity's state; the idle lets the restored pager and
		// tabs settle before they are read.
		carSoundsActivity again = controller.recreate().get();
		AppHost.idle();
		assertEquals("Muscle Cars", AppHost.tabs(again).getCurrentTabTag());
		assertEquals(1, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
	}
}
