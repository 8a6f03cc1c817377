/*
 * Shows an ad screen whose back button closes it, whose buy button and banner open two store
 * pages, and which starts Pollfish surveys. When a survey completes, onPollfishSurveyCompleted
 * tries to unlock three random locked sounds through SoundsDatabase, shows the result in a toast
 * and sets surveyCompleted. When the survey panel later closes, onPollfishClosed sees that flag,
 * clears it, opens carSoundsActivity and finishes this screen. The redirect therefore happens only
 * if completion is reported before the close.
 */
package com.melrerel.carsoundsFree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.main.PollFish;

public class AdsActivity extends FragmentActivity implements View.OnClickListener, PollfishSurveyCompletedListener, PollfishClosedListener {
	/**
	 * Closing a survey that was not completed leaves this flag false, so the user stays on this
	 * screen.
	 */
	private boolean surveyCompleted = false;
	Button tbBack, tbBuy;
	ImageView bikeBanner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adview);
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.TOP_RIGHT, 0);
		tbBack = findViewById(R.id.back);
		tbBack.setOnClickListener(this);
		tbBuy = findViewById(R.id.buy);
		tbBuy.setOnClickListener(this);
		bikeBanner = findViewById(R.id.bikeBanner);
		bikeBanner.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.buy:
			Intent intent = new Intent();
			intent.setData(Uri.parse("market://details?id=com.melrerel.carsounds"));
			startActivity(intent);
			break;
		case R.id.bikeBanner:
			Intent intent2 = new Intent();
			intent2.setData(Uri.parse("market://details?id=com.melrerel.bestbikesoundsfree"));
			startActivity(intent2);
			break;
		}

	}
	@Override
	public void onPollfishClosed() {
		if (surveyCompleted) {
			surveyCompleted = false;
			// The target class is found by name at runtime. A ClassNotFoundException is only
			// printed, and the user stays here.
			Class ourClass;
			try {
				ourClass = Class
						.forName("com.melrerel.carsoundsFree.carSoundsActivity");
				Intent ourIntent = new Intent(AdsActivity.this, ourClass);
				startActivity(ourIntent);
				finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onPollfishSurveyCompleted() {
		// UnlockSounds stops early once no locked sound is left. The returned text names the
		// unlocked sounds or says that all sounds are unlocked.
		SoundsDatabase UnlockBaby = new SoundsDatabase(this);
		UnlockBaby.open();
		String unlocked = UnlockBaby.UnlockSounds(3);
		UnlockBaby.close();
		Toast toast = Toast.makeText(this, unlocked,
				Toast.LENGTH_LONG);
		toast.show();
		surveyCompleted = true;
	}

}
