package com.melrerel.carsoundsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TabHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's part: starts the app as Android does and reads the main screen. */
public final class AppHost {

	private AppHost() {
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The launcher activity of the manifest, started by its launch intent, then the screen it starts. */
	public static ActivityController<carSoundsActivity> startFromLauncher() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		return follow(launcher, carSoundsActivity.class);
	}

	/** The activity that the given one started, started in turn. */
	public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected, activityClass(next));
		ActivityController<T> started = Robolectric.buildActivity(expected, next).setup();
		idle();
		return started;
	}

	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static TabHost tabs(Activity main) {
		return (TabHost) main.findViewById(android.R.id.tabhost);
	}

	/** Chooses tab i, as a tap on it does, and returns the list of the page that shows. */
	public static ListView page(FragmentActivity main, int i) {
		tabs(main).setCurrentTab(i);
		idle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(i, pager.getCurrentItem());
		Fragment shown = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
		return (ListView) shown.getView().findViewById(R.id.listView1);
	}

	/** The titles of raw/soundstesty's unlocked rows of a type, in the list's order. */
	public static List<String> unlockedTitles(String type) throws IOException {
		List<String> titles = new ArrayList<String>();
		BufferedReader csv = new BufferedReader(new InputStreamReader(context().getResources().openRawResource(R.raw.soundstesty)));
		for (String line; (line = csv.readLine()) != null;) {
			String[] field = line.split(",");
			if (field[3].equals(type) && field[4].equals("unlocked")) {
				titles.add(field[1]);
			}
		}
		titles.sort(String.CASE_INSENSITIVE_ORDER);
		return titles;
	}

	/** The titles that a page's list shows. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < list.getAdapter().getCount(); r++) {
			rows.add(((Map<?, ?>) list.getAdapter().getItem(r)).get("title").toString());
		}
		return rows;
	}

	/** A tap on row pos of a page's list. */
	public static void tap(ListView list, int pos) {
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
		idle();
	}

	/** The raw resource id of row pos of a page's list. */
	public static int sound(ListView list, int pos) {
		String resource = ((Map<?, ?>) list.getAdapter().getItem(pos)).get("resource").toString();
		return context().getResources().getIdentifier(resource, "raw", context().getPackageName());
	}

	/** Checks that a survey's toast names three sounds and that the screen lists just those as unlocked. */
	public static void assertThreeUnlocked(String toast, FragmentActivity main) {
		assertTrue(toast, toast.matches("([^,]+, ){3} have been unlocked enjoy!"));
		int unlocked = 0;
		for (int page = 0; page < 3; page++) {
			for (String row : rows(page(main, page))) {
				if (row.endsWith(" - Unlocked!")) {
					unlocked++;
					assertTrue(toast, toast.contains(row.replace(" - Unlocked!", ", ")));
				}
			}
		}
		assertEquals(3, unlocked);
	}
}
