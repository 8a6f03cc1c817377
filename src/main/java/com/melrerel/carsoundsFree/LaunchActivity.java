package com.melrerel.carsoundsFree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the main screen with "started" = "yes", which lets its launch dialogs show.
 */
public class LaunchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent main = new Intent(this, carSoundsActivity.class);
		main.putExtra("started", "yes");
		startActivity(main);
		finish();
	}
}
