/*
 * Lists sounds from the list held by the shared static counter and plays the raw resource named by
 * a tapped row. Long-pressing a row offers ringtone, notification and alarm options. Before each
 * play, counter.clickCount() decides whether AdsActivity opens instead. One MediaPlayer, mp, is
 * reused across taps, and oldI tells a repeat tap from a new one. The player is stopped on pause
 * and released on destroy.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;

import java.util.ArrayList;
import java.util.HashMap;

public class CarsFrag extends Fragment implements
		AdapterView.OnItemClickListener {
	// module vars
	private View carOneView;
	private ListView lv_carOne;
	private Context c;
	/**
	 * This instance is created with new and is static, so it is shared by every CarsFrag. Only its
	 * soundsCars field and clickCount() are used here.
	 */
	public static carSoundsActivity counter = new carSoundsActivity();
	private MediaPlayer mp = null;
	private ImageView playing;
	static final int MENU_RINGTONE = 0;
	static final int MENU_NOTIFICATION = 1;
	static final int MENU_ALARM = 2;
	/**
	 * Holds the raw resource id last passed to PlaySound. PlaySound compares it with the new id to
	 * tell a repeat tap from a new one.
	 */
	private int oldI;
	private static ArrayList<HashMap<String, String>> soundsCars = new ArrayList<HashMap<String, String>>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        
		carOneView = inflater.inflate(R.layout.joey, null);
		c = getActivity().getApplicationContext();
		lv_carOne = carOneView.findViewById(R.id.listView1);
		lv_carOne.setOnItemClickListener(this);
		displayList();

		return carOneView;

	}
	public void onCreate() {
    	super.onResume();
    	PollFish.init(getActivity(), "YOUR_POLLFISH_API_KEY", Position.BOTTOM_LEFT, 0);
    }
	private void displayList() {
		// The list reference is taken from counter, not copied. onItemClick indexes that same
		// list, so list positions match the rows the adapter shows.
		soundsCars = counter.soundsCars;
		SimpleAdapter adapter = new SimpleAdapter(c, soundsCars,
				R.layout.items, new String[] { "title" },
				new int[] { R.id.text1 });
		lv_carOne.setAdapter(adapter);
		registerForContextMenu(lv_carOne);

	}

	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		HashMap<String, String> itemHash = soundsCars.get(pos);

		// A true result opens the ad screen, and the tapped sound is not played.
		if (counter.clickCount()) {

			Intent mainIntent3 = new Intent(c, AdsActivity.class);
			startActivity(mainIntent3);

		} else {
			String Res = itemHash.get("resource");
			PlaySound(Res,playing);
			
			
				
					
				counter.clickCount();
		}

	}

	private void PlaySound(String play, ImageView playing) {

		try {
			
			// getIdentifier returns 0 when no raw resource has this name. MediaPlayer.create then
			// returns null, and the start() call throws, which is caught below and logged as
			// "Fail".
			int newI = getResources().getIdentifier(play,
					"raw", c.getPackageName());
			// Tapping the sound that is already playing stops it and builds a new player without
			// starting it, so a second tap silences the sound.
			if (mp != null && mp.isPlaying() && oldI == newI) {
				mp.stop();
				Log.d("Tag------->", "player is stopped");
				mp.release();
				Log.d("TAG------->", "player is released?");
				mp = MediaPlayer.create(c, newI);

			} else if (mp != null && mp.isPlaying()) {
				Log.d("TAG------->", "player is running");
				mp.stop();
				Log.d("Tag------->", "player is stopped");
				mp.release();
				Log.d("TAG------->", "player is released");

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
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
				}

			});

			// The id is recorded in every branch, including the silencing one.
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
		menu.add(Menu.NONE, MENU_RINGTONE, Menu.NONE, "Ringtone");
		menu.add(Menu.NONE, MENU_NOTIFICATION, Menu.NONE, "Notification");
		menu.add(Menu.NONE, MENU_ALARM, Menu.NONE, "Alarm");
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// The player is only stopped here. After that isPlaying() is false, so the next
			// PlaySound releases it in its last branch. If none follows, onDestroy releases it.
			if (mp != null && mp.isPlaying()) {
				Log.d("TAG------->", "player is running");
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
		// mp keeps its reference after release.
		if (mp != null) {
			mp.release();
		}
	}

}
