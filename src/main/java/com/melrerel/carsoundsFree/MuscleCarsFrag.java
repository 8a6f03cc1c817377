/*
 * Shows one page of sound rows in a list, plays a row's sound when it is tapped, and offers a
 * long-press menu that sets the row as a tone. onCreateView inflates the layout and calls
 * displayList, which fills the list from sounds() and registers the context menu. Subclasses
 * change the rows and the menu order by overriding sounds() and menuOrder(). A tap first asks the
 * shared CarsFrag.counter whether to open the ads screen instead. Otherwise PlaySound resolves the
 * row's raw resource and keeps a single MediaPlayer in mp, which onPause stops and onDestroy
 * releases.
 */
package com.melrerel.carsoundsFree;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page 1 of the main screen, in CarsFrag's shape: the muscle car sounds. Its context-menu items
 * carry order 1, which makes onContextItemSelected read soundsMuscle. RaceCarsFrag changes the
 * list and the order.
 */
public class MuscleCarsFrag extends Fragment implements
		AdapterView.OnItemClickListener {
	// module vars
	private View soundsView;
	private ListView lv_sounds;
	private Context c;
	private MediaPlayer mp = null;
	/**
	 * The raw id of the last sound handed to a player; PlaySound compares it with the new id to
	 * tell a second tap on the same row from a tap on another row.
	 */
	private int oldI;
	/**
	 * The rows as last shown, so onItemClick reads the tapped position from the same list the
	 * adapter displays.
	 */
	private ArrayList<HashMap<String, String>> sounds;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		soundsView = inflater.inflate(R.layout.joey, null);
		c = getActivity().getApplicationContext();
		lv_sounds = soundsView.findViewById(R.id.listView1);
		lv_sounds.setOnItemClickListener(this);
		displayList();

		return soundsView;

	}

	// the rows of this page
	protected ArrayList<HashMap<String, String>> sounds() {
		return carSoundsActivity.soundsMuscle;
	}

	// the order of the context-menu items: the page's index
	protected int menuOrder() {
		return 1;
	}

	private void displayList() {
		sounds = sounds();
		// Each row map's "title" fills text1 of the items layout; its "resource" value is not
		// shown and is read only when the row is tapped.
		SimpleAdapter adapter = new SimpleAdapter(c, sounds,
				R.layout.items, new String[] { "title" },
				new int[] { R.id.text1 });
		lv_sounds.setAdapter(adapter);
		registerForContextMenu(lv_sounds);

	}

	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		HashMap<String, String> itemHash = sounds.get(pos);

		// When the shared counter answers true, the ads screen opens and no sound plays for this
		// tap.
		if (CarsFrag.counter.clickCount()) {

			Intent mainIntent3 = new Intent(c, AdsActivity.class);
			startActivity(mainIntent3);

		} else {
			String Res = itemHash.get("resource");
			PlaySound(Res);
			CarsFrag.counter.clickCount();
		}

	}

	private void PlaySound(String play) {

		try {
			// Turns the row's resource name into a raw id. Any exception in the steps below is
			// caught and logged, so a sound that cannot be played leaves the tap silent instead of
			// crashing the screen.
			int newI = getResources().getIdentifier(play,
					"raw", c.getPackageName());
			// Same sound still playing: the tap acts as stop. A fresh player for that sound is
			// created but not started, so the next tap on the row plays it again.
			if (mp != null && mp.isPlaying() && oldI == newI) {
				mp.stop();
				Log.d("Tag------->", "player is stopped");
				mp.release();
				mp = MediaPlayer.create(c, newI);

			} else if (mp != null && mp.isPlaying()) {
				mp.stop();
				Log.d("Tag------->", "player is stopped");
				mp.release();

				mp = MediaPlayer.create(c, newI);
				mp.start();

			} else {
				// A finished or stopped player is released before the next one is made.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(c, newI);
				mp.start();
			}

			// Set after every branch, so the next tap compares against this sound.
			oldI = newI;
		}
		catch (Exception e) {
			Log.d("TAG------->", "Fail");
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Set as...");
		// All three items share one order value, and their ids carry the tone type.
		menu.add(Menu.NONE, CarsFrag.MENU_RINGTONE, menuOrder(), "Ringtone");
		menu.add(Menu.NONE, CarsFrag.MENU_NOTIFICATION, menuOrder(), "Notification");
		menu.add(Menu.NONE, CarsFrag.MENU_ALARM, menuOrder(), "Alarm");
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// Only a playing player is stopped here; it is kept until the next tap or onDestroy
			// releases it.
			if (mp != null && mp.isPlaying()) {
				mp.stop();
				Log.d("Tag------->", "player is stopped");
			}
		} catch (Exception e) {
			Log.d("TAG------->", "Fail");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
		}
	}

}
