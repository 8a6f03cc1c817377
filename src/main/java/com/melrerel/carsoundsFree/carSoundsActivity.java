/*
 * Runs the app's main screen: three swipeable pages of sound lists (road, muscle and race cars)
 * kept in step with a row of tabs, plus the menu and the upsell and survey dialogs. On start,
 * onCreate loads each category's sound rows from SoundsDatabase into the public static lists,
 * bumps a launch counter and may show up to three promo dialogs. Then it builds the tabs before
 * the pager, because a saved tab is restored in between. Long-press menus and the Random menu item
 * both end in changeTone. That method copies a raw resource to storage, registers it with
 * MediaStore and makes it the default ringtone, notification or alarm. A completed Pollfish survey
 * unlocks sounds, and closing the survey then restarts the activity so the lists reload.
 */
package com.melrerel.carsoundsFree;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.main.PollFish;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class carSoundsActivity extends FragmentActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, PollfishSurveyCompletedListener, PollfishClosedListener {

	/**
	 * Tab row whose index always matches the pager's page index; the two are synced by
	 * onTabChanged and onPageSelected.
	 */
	private TabHost mTabHost;
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Counts calls to clickCount; starting at 1 means the first prompt comes sooner than later
	 * ones.
	 */
	private int clickCounter = 1;
	/**
	 * Holds the "started" launch extra, or "no" when the intent has no extras; only "yes" lets the
	 * launch dialogs show.
	 */
	private String started = null;
	/**
	 * Set when a survey completes and read by onPollfishClosed, so the restart happens only after
	 * a finished survey, not on every close.
	 */
	private boolean surveyCompleted = false;
	// saving our fragments..
	public static HashMap<String, TabInfo>mapTabInfo = new HashMap<String, TabInfo>(); // class info
	// cars sounds array
	public static ArrayList<HashMap<String, String>> soundsCars = new ArrayList<HashMap<String,String>>();
	// race sounds
	public static ArrayList<HashMap<String, String>> soundsRace = new ArrayList<HashMap<String,String>>();
	// muscle sounds
	public static ArrayList<HashMap<String, String>> soundsMuscle = new ArrayList<HashMap<String,String>>();
	/**
	 * Public flag with no reads or writes in this class; other code may use it.
	 */
	public boolean adsOpen = false;

	/**
	 * Order matters here: sound lists and counters are read before any dialog or page is built,
	 * and the tab host must exist before the saved tab is restored.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout must be set before initialiseTabHost and intialiseViewPager look up
		// android.R.id.tabhost and R.id.viewpager.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_viewpager_layout);
		// init poll fish
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.BOTTOM_LEFT, 0);
		// volume  
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// read the launch extras
		Bundle extras = getIntent().getExtras();
		// The extra is removed after reading because onPollfishClosed restarts with getIntent();
		// without the removal the restarted screen would see "yes" again and repeat the launch
		// dialogs.
		if(extras != null){
			//get data 
			started=extras.getString("started");
			// clear it so dont relaunch
			getIntent().removeExtra("started");
		}else{
			started="no";
		}
		// get map data
		SoundsDatabase carsDb = new SoundsDatabase(this);
		// open and write
		carsDb.open();
		// Each category gets its own open/read/close cycle. The results replace the static lists,
		// so onContextItemSelected indexes whatever was loaded at the last onCreate.
		soundsCars = carsDb.getSounds("car");
		carsDb.close();
		// get map data
		SoundsDatabase muscleDb = new SoundsDatabase(this);
		// open and write
		muscleDb.open();
		soundsMuscle = muscleDb.getSounds("muscle");
		muscleDb.close();
		// get map data
		SoundsDatabase raceDb = new SoundsDatabase(this);
		// open and write
		raceDb.open();
		soundsRace = raceDb.getSounds("race");
		raceDb.close();
		int times;
		String showCheck;
		String showCheck2;
		String showCheck3;
		// Check if we need to show a dialog
		SoundsDatabase timesDb = new SoundsDatabase(this);
		// open and write
		timesDb.open();
		// updateTimes returns the launch count used below, and each checkShow(n) returns "y" while
		// dialog n is still allowed. Ticking the matching checkbox calls updateShow(n) to stop it.
		times = timesDb.updateTimes();// add a times
		showCheck = timesDb.checkShow(1); // buy dialog
		showCheck2 = timesDb.checkShow(2); // get sounds free
		showCheck3 = timesDb.checkShow(3); // get our new game
		timesDb.close();
		/// start app dialogs 
		if(started.equals("yes")){
			// buy me
			if ((times == 5 || times == 6 || times == 8 || times == 10 || times == 13 || times == 16 || times == 20 || times == 25 || times == 30 || times == 38) && showCheck.equals("y")) {
				// Because all three dialogs are created and shown in turn, on a launch where
				// several pass their checks they stack on screen, with the last one shown on top.
				final Dialog buyMe;
				buyMe = new Dialog(carSoundsActivity.this);
				buyMe.setContentView(R.layout.buymedialog);
				buyMe.setTitle("");
				// set custom dialog components - text, image and button
				buyMe.setCancelable(true);
				TextView upgrdeText = buyMe.findViewById(R.id.tv_upgradetext);
				upgrdeText.setMovementMethod(LinkMovementMethod.getInstance());
				upgrdeText.setText(Html.fromHtml("<h1>" + "Want more? Then upgrade now? " + "</h1>"
						+ "Upgrading will get you.. <br /><br /> - 40+ more high quality sounds <br /> - Regular monthly updates <br /> - Ad free! <br />"));
				final CheckBox cb_show = buyMe.findViewById(R.id.cb_show_buy);
				Button aboutButton = buyMe.findViewById(R.id.btn1);
				aboutButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The "don't show again" choice is saved only when the close button is
						// pressed with the box ticked; cancelling with Back leaves dialog 1
						// enabled.
						if(cb_show.isChecked()){
							SoundsDatabase buyDb = new SoundsDatabase(carSoundsActivity.this);
							// open and write
							buyDb.open();
							buyDb.updateShow(1);
							buyDb.close();
						}
						buyMe.dismiss();

					}
				});
				Button upgrade = buyMe.findViewById(R.id.bt_upgrade);
				upgrade.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A bare intent holding only a market: data URI; startActivity throws
						// ActivityNotFoundException if no app on the device handles that scheme.
						Intent intent = new Intent();
						intent.setData(Uri.parse("market://details?id=com.melrerel.carsounds"));
						startActivity(intent);

					}
				});
				buyMe.show();
			}
			//get sounds free
			if (showCheck2.equals("y")) {
				// custom dialog
				final Dialog surveyDialog;
				surveyDialog = new Dialog(carSoundsActivity.this);
				surveyDialog.setContentView(R.layout.survey_dialog);
				surveyDialog.setTitle("");
				// set custom dialog components - text, image and button
				surveyDialog.setCancelable(true);
				TextView text = surveyDialog.findViewById(R.id.tv_message);
				text.setMovementMethod(LinkMovementMethod.getInstance());
				text.setText(Html.fromHtml("<b><h1>" + "Want more for FREE? " + "</h1>"
						+ "Get more sounds for free! Simply follow the instructions below. <br /><br /> - Press the pollfish logo (may not alaways be available, so keep a eye out)<br /><br /> - Complete the survey <br /><br /> - Once complete three new sounds will be added <br /><br /> - Do this as many times as you like! <br /><br /> - There are 50 more sounds to get, what are you waiting for?<br />"));
				Button okButton = surveyDialog.findViewById(R.id.bt_ok);
				final CheckBox cb_show_survey = surveyDialog.findViewById(R.id.cb_show_survey);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike the buy dialog, this one is dismissed before the preference is
						// written; the order makes no difference to the result.
						surveyDialog.dismiss();
						if(cb_show_survey.isChecked()){
							// database object
							SoundsDatabase showDb = new SoundsDatabase(carSoundsActivity.this);
							// open and write
							showDb.open();
							showDb.updateShow(2);
							showDb.close();
						}
					}
				});
				Button rate = surveyDialog.findViewById(R.id.bt_rate);
				rate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setData(Uri.parse("market://details?id=com.melrerel.carsoundsFree"));
						startActivity(intent);
					}
				});
				surveyDialog.show();
			}
			//buy a new game
			if (showCheck3.equals("y")) {
				// custom dialog
				final Dialog gameDialog;
				gameDialog = new Dialog(carSoundsActivity.this);
				gameDialog.setContentView(R.layout.gamedialog);
				gameDialog.setTitle("");
				// set custom dialog components - text, image and button
				gameDialog.setCancelable(true);
				TextView gameText = gameDialog.findViewById(R.id.tv_gametext);
				gameText.setMovementMethod(LinkMovementMethod.getInstance());
				gameText.setText(Html.fromHtml("<h3>" + "Introducing Best Bike Sounds Free!" + "</h3>"
						+ "Need even more great sounds in your life? Try Best Bikes Sounds now! <br /><br /> - Enjoy over 40 high quality sounds from the best bikes. <br /><br /> - Set them as your ringtones <br />"));
				final CheckBox cb_show = gameDialog.findViewById(R.id.cb_show_game);
				Button aboutButton = gameDialog.findViewById(R.id.btn1);
				aboutButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(cb_show.isChecked()){
							SoundsDatabase buyDb = new SoundsDatabase(carSoundsActivity.this);
							// open and write
							buyDb.open();
							buyDb.updateShow(3);
							buyDb.close();
						}
						gameDialog.dismiss();
					}
				});
				Button upgrade = gameDialog.findViewById(R.id.bt_upgrade);
				upgrade.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setData(Uri.parse("market://details?id=com.melrerel.bestbikesoundsfree"));
						startActivity(intent);

					}
				});
				// The icon and the upgrade button open the same store page, so either tap works.
				ImageView icon = gameDialog.findViewById(R.id.iv_gameicon);
				icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setData(Uri.parse("market://details?id=com.melrerel.bestbikesoundsfree"));
						startActivity(intent);

					}
				});
				gameDialog.show();
			}
		} // end if started yes statement
		// Initialise the TabHost
		this.initialiseTabHost(savedInstanceState);
		// Restores the tab saved under "tab" by onSaveInstanceState. It runs after
		// initialiseTabHost so the tags exist, and before the pager exists. The onTabChanged this
		// may trigger moves the pager only if mViewPager is already set.
		if (savedInstanceState != null) {
			this.mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); //set the tab as per the saved state
		}
		// Intialise ViewPager
		this.intialiseViewPager();

	}

	/**
	 * Stores the current tab's tag, not its index. This works because the tags are fixed strings
	 * set in initialiseTabHost.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("tab", mTabHost.getCurrentTabTag()); //save the tab selected
		super.onSaveInstanceState(outState);
	}

	/**
	 * Initialise ViewPager
	 */
	private void intialiseViewPager() {

		// Fragment order here (cars, muscle, race) must match the tab order in initialiseTabHost,
		// since tabs and pages are linked only by position index.
		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(this,
				CarsFrag.class.getName()));
		fragments.add(Fragment.instantiate(this,
				MuscleCarsFrag.class.getName()));
		fragments.add(Fragment.instantiate(this,
				RaceCarsFrag.class.getName()));
		this.mPagerAdapter  = new PagerAdapter(super.getSupportFragmentManager(), fragments);
		this.mViewPager = super.findViewById(R.id.viewpager);
		this.mViewPager.setAdapter(this.mPagerAdapter);
		// Registering this activity lets onPageSelected move the tab when the user swipes.
		this.mViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Initialise the Tab Host
	 */
	private void initialiseTabHost(Bundle args) {
		// setup() is required before tabs can be added to a TabHost found by id rather than hosted
		// by a TabActivity.
		mTabHost = findViewById(android.R.id.tabhost);
		mTabHost.setup();
		TabInfo tabInfo = null;
		// first tab
		carSoundsActivity.AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("Road Cars").setIndicator("Road Cars", this.getResources().getDrawable(R.drawable.ic_tab_car)), (tabInfo = new TabInfo("Road Cars", CarsFrag.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		// second tab
		carSoundsActivity.AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("Muscle Cars").setIndicator("Muscle Cars", this.getResources().getDrawable(R.drawable.ic_tab_muscle)), (tabInfo = new TabInfo("Muscle Cars", CarsFrag.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		// third tab
		carSoundsActivity.AddTab(this, this.mTabHost, this.mTabHost.newTabSpec("Race Cars").setIndicator("Race Cars", this.getResources().getDrawable(R.drawable.ic_tab_race)), (tabInfo = new TabInfo("Race Cars", CarsFrag.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		// Set the Tab Change Listener
		this.mTabHost.setOnTabChangedListener(this);



	}

	/**
	 * Add Tab content to the Tabhost
	 * @param activity
	 * @param tabHost
	 * @param tabSpec
	 * @param tabInfo
	 */
	private static void AddTab(carSoundsActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		// Attach a Tab view factory to the spec
		tabSpec.setContent(activity.new TabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	/**
	 * Tab Changed Listener
	 */
	@Override
	public void onTabChanged(String tag) {
		// Uses the tab's index, not its tag, so tab 2 ("Race Cars") shows pager item 2.
		int pos = this.mTabHost.getCurrentTab();
		if (this.mViewPager != null) {
			this.mViewPager.setCurrentItem(pos);
		}
	}

	/**
	 * Page change listener
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Mirrors onTabChanged in the other direction: a swipe to page 1 selects tab 1.
	 */
	@Override
	public void onPageSelected(int position) {
		// Set current tab..
		this.mTabHost.setCurrentTab(position);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Our Menu Button
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Menu item handler
	 */
	public boolean onOptionsItemSelected(MenuItem item) { 
		
		// Every branch falls through to return true, so any item id, handled or not, is reported
		// as consumed.
		switch (item.getItemId()) { 
		case R.id.Random: // randomize a sound 
			// Use it with only Ringtone, alarm, and Notification...
			final CharSequence[] items = {"Ring Tone", "Notification", "Alarm"};
			// Create a dialog with the choices to set ...
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select which option you would like to set as a random sound."); 
			// The list only records the choice; nothing happens until OK is pressed.
			builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) { 
				}
			}); 
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// The checked position maps straight onto changeTone's action code: 0
					// ringtone, 1 notification, 2 alarm. With nothing selected it is -1, no case
					// matches, and nothing is set.
					int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
					SoundsDatabase ranSound; //set up database
					String ranSoundId; // get unlocked is database
					switch (pos){
					case 0:  // ringtone
						ranSound = new SoundsDatabase(carSoundsActivity.this); 
						ranSound.open();
						// Picks a random sound among those marked "unlocked", so survey-unlocked
						// sounds can come up too.
						ranSoundId = ranSound.getRandomRes("unlocked");
						ranSound.close(); //close the database
						// The toast is shown only once changeTone has set the tone.
						if (changeTone(ranSoundId, CarsFrag.MENU_RINGTONE, "Random Clip")) { // call change tone function
							Toast.makeText(getApplicationContext(), "Random tone set enjoy.", Toast.LENGTH_LONG).show();
						}
						break;
					case 1: // notification tone
						ranSound = new SoundsDatabase(carSoundsActivity.this); 
						ranSound.open();
						ranSoundId = ranSound.getRandomRes("unlocked");
						ranSound.close();
						if (changeTone(ranSoundId, CarsFrag.MENU_NOTIFICATION, "Random Clip")) { // set notification tone..
							Toast.makeText(getApplicationContext(), "Random tone set enjoy.", Toast.LENGTH_LONG).show();
						}
						break;
					case 2: // alarm tone
						ranSound = new SoundsDatabase(carSoundsActivity.this); 
						ranSound.open();
						ranSoundId = ranSound.getRandomRes("unlocked");
						ranSound.close();
						if (changeTone(ranSoundId, CarsFrag.MENU_ALARM, "Random Clip")) { // set alarm tone...
							Toast.makeText(getApplicationContext(), "Random tone set enjoy.", Toast.LENGTH_LONG).show();
						}
						break;
					}	
		
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				   
				}
			});
			AlertDialog alert = builder.create();
			alert.show();		
			
			break; 
		case R.id.help:           // our help dialog
			// custom dialog
			final Dialog helpDialog;
			helpDialog = new Dialog(carSoundsActivity.this);
			helpDialog.setContentView(R.layout.helpdialog);
			helpDialog.setTitle("Help");
			// set custom dialog components - text, image and button
			helpDialog.setCancelable(true);
			Button helpButton = helpDialog.findViewById(R.id.btn1);
			helpButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					helpDialog.dismiss();
				}            
			});
			helpDialog.show();
			break; 
		case R.id.about:          // our about dialog
		// custom dialog
		final Dialog aboutDialog;
		aboutDialog = new Dialog(carSoundsActivity.this);
		aboutDialog.setContentView(R.layout.aboutdialog);
		aboutDialog.setTitle("About");
		// set custom dialog components - text, image and button
		aboutDialog.setCancelable(true);
		Button aboutButton = aboutDialog.findViewById(R.id.btn1);
		// attach a listener
		aboutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aboutDialog.dismiss();
			}            
		});
		aboutDialog.show();
		break;

		case R.id.rate:
			rate(); //set a rating
			break;
		case R.id.Share: //sharing with friends!

			// A plain-text ACTION_SEND wrapped in a chooser, so the user picks the app to share
			// through.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			// Set default text message
			// Create the text message with a string
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Car sounds Free");
			String shareMessage = "I Downloaded a car sound app Check it out: https://play.google.com/store/apps/details?id=com.melrerel.carsoundsFree";
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

			startActivity(Intent.createChooser(shareIntent, "Choose where you would like you share it."));
			break;


		}
		return true;
	}
	// rating
	public void rate(){
		// open play store
		Intent intent = new Intent();
		intent.setData(Uri.parse("market://details?id=com.melrerel.carsoundsFree"));
		startActivity(intent);
	}
	/**
	 * Setting a tone from the context menu of a sound list
	 */
	public boolean onContextItemSelected(MenuItem item) {
		// Called for long-press menu items built elsewhere. They encode the action in the item id
		// and the source list in the item order.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// use the item id as our position to get our sound array hash id + sound res string
		int pos = (int) info.id;
		// Id of what action we want to take
		int action = item.getItemId();
		String actionStr = null; // display
		// Only the display text depends on this; the raw action code is passed to changeTone
		// unchanged.
		switch(action){
		case CarsFrag.MENU_RINGTONE:
			actionStr = "Ringtone";
			break;
		case CarsFrag.MENU_NOTIFICATION:
			actionStr = "Notification";
			break;
		case CarsFrag.MENU_ALARM: 
			actionStr = "Alarm";
			break;
		}
		// id of the fragment we need to look at
		int frag = item.getOrder();
		// Order 0, 1 and 2 pick soundsCars, soundsMuscle and soundsRace; any other order does
		// nothing and still returns true.
		switch(frag){
		case 0: // cars fragment
			HashMap<String, String> carHash = soundsCars.get(pos);// get the which position we were on

			// get the sound res
			String carRes = carHash.get("resource");

			// get title
			String carTitle = carHash.get("title");
			// Tell the user, once the tone is set...
			if (changeTone(carRes, action, carTitle)) {
				Toast.makeText(getApplicationContext(), actionStr+" set to: "+carTitle, Toast.LENGTH_LONG).show();
			}
			break;
		case 1: // muscle cars - 1
			HashMap<String, String> muscleHash = soundsMuscle.get(pos);// get the which position we were on

			// get the sound res
			String muscleRes = muscleHash.get("resource");

			// get title
			String muscleTitle = muscleHash.get("title");
			// Tell the user, once the tone is set...
			if (changeTone(muscleRes, action, muscleTitle)) {
				Toast.makeText(getApplicationContext(), actionStr+" set to: "+muscleTitle, Toast.LENGTH_LONG).show();
			}
			break;
		case 2: // race cars - 2
			HashMap<String, String> raceHash = soundsRace.get(pos);// get the which position we were on

			// get the sound res
			String raceRes = raceHash.get("resource");

			// get title
			String raceTitle = raceHash.get("title");
			// Tell the user, once the tone is set...
			if (changeTone(raceRes, action, raceTitle)) {
				Toast.makeText(getApplicationContext(), actionStr+" set to: "+raceTitle, Toast.LENGTH_LONG).show();
			}
			break;
		}

		return true;
	}
	/*
	 * Change the ringtones alarm and notification
	 */
	public boolean changeTone(String res, int action, String title){
		byte[] buffer = null;

		// need to read in our data!
		InputStream fIn;
		try {
			// Looks up the raw resource by its name string, for example a "resource" value from
			// the database row, in this app's package.
			int resId = this.getResources().getIdentifier(res, "raw", this.getPackageName());
			fIn = getResources().openRawResource(resId);

			// The buffer is sized by available() and filled by a single read() call, so the copy
			// is as large as those two calls report.
			int size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) { 
			return false;
		}

		String path = "/sdcard/media/audio/ringtones/";

		// Builds a file name from two random numbers. For example, ran1 = 37 and ran2 = 12 give
		// num = 444 and "CarSounds444.mp3". Because it is random, the same sound set twice usually
		// gets two different files.
		int ran1 = (int) Math.ceil((Math.random() * 101));
		int ran2 = (int) Math.ceil((Math.random() * 100));
		int num = ran1 * ran2;
		String filename = "CarSounds"+num+".mp3";

		boolean exists = (new File(path)).exists();
		// Creates the whole directory chain on first use so the FileOutputStream below can open
		// its file.
		if (!exists){new File(path).mkdirs();}

		FileOutputStream save;
		try {
			save = new FileOutputStream(path+filename);
			save.write(buffer);
			save.flush();
			save.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		// Asks the media scanner to index the new file, separately from the MediaStore insert done
		// below.
		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path + filename))); 

		File soundFile = new File(path, filename);
		// The three cases insert the same row apart from the IS_RINGTONE, IS_NOTIFICATION and
		// IS_ALARM flags; exactly one is true and matches the RingtoneManager type set.
		switch(action){
		case CarsFrag.MENU_RINGTONE:
			ContentValues ringtoneValues = new ContentValues();
			ringtoneValues.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
			ringtoneValues.put(MediaStore.MediaColumns.TITLE, title);
			ringtoneValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			ringtoneValues.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
			ringtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			ringtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			ringtoneValues.put(MediaStore.Audio.Media.IS_ALARM, false);
			ringtoneValues.put(MediaStore.Audio.Media.IS_MUSIC, false); 

			// The URI returned by insert becomes the system default for this type, so the new row
			// must be inserted first.
			Uri ringtoneUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath()), ringtoneValues);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, ringtoneUri); 
			break;
		case CarsFrag.MENU_NOTIFICATION: 
			// create our values
			ContentValues notificationValues = new ContentValues();
			notificationValues.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
			notificationValues.put(MediaStore.MediaColumns.TITLE, title);
			notificationValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			notificationValues.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
			notificationValues.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			notificationValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			notificationValues.put(MediaStore.Audio.Media.IS_ALARM, false);
			notificationValues.put(MediaStore.Audio.Media.IS_MUSIC, false); 

			Uri notificationUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath()), notificationValues);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, notificationUri); 
			break;
		case CarsFrag.MENU_ALARM:
			ContentValues alarmValues = new ContentValues();
			alarmValues.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
			alarmValues.put(MediaStore.MediaColumns.TITLE, title);
			alarmValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			alarmValues.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
			alarmValues.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			alarmValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			alarmValues.put(MediaStore.Audio.Media.IS_ALARM, true);
			alarmValues.put(MediaStore.Audio.Media.IS_MUSIC, false); 
			Uri alarmUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath()), alarmValues);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, alarmUri); 
			break;
		}

		return true;
	} // end change tone

	/**
	 * add a counter for clicks, do we need to bug the user?
	 */
	public boolean clickCount(){
		// Returns true once every few calls. Counting from 1 the first true comes on the sixth
		// call; after the reset to 0 it comes on every seventh.
		boolean buyNow = false;
		// check our count
		if(clickCounter >= 6){  
			clickCounter = 0;

			buyNow = true;
		}
		else{
			clickCounter++;
		}
		return buyNow;
	}

	/**
	 * Shows the same upgrade dialog as the launch check in onCreate, but on demand and with no
	 * launch-count or checkShow(1) test.
	 */
	public void BuyMe(){
		// custom dialog
		final Dialog buyMe;
		buyMe = new Dialog(carSoundsActivity.this);
		buyMe.setContentView(R.layout.buymedialog);
		buyMe.setTitle("");
		// set custom dialog components - text, image and button
		buyMe.setCancelable(true);
		TextView upgrdeText = buyMe.findViewById(R.id.tv_upgradetext);
		upgrdeText.setMovementMethod(LinkMovementMethod.getInstance());
		upgrdeText.setText(Html.fromHtml("<h1>" + "Want more? Then upgrade now? " + "</h1>"
				+ "Upgrading will get you.. <br /><br /> - 40+ more high quality sounds <br /> - Regular monthly updates <br /> - Ad free!! <br />"));
		final CheckBox cb_show = buyMe.findViewById(R.id.cb_show_buy);
		Button aboutButton = buyMe.findViewById(R.id.btn1);
		aboutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ticking the box here also calls updateShow(1), so it stops the launch-time copy
				// of this dialog too.
				if(cb_show.isChecked()){
					SoundsDatabase buyDb = new SoundsDatabase(carSoundsActivity.this);
					// open and write
					buyDb.open();
					buyDb.updateShow(1);
					buyDb.close();
				}
				buyMe.dismiss();

			}
		});
		Button upgrade = buyMe.findViewById(R.id.bt_upgrade);
		upgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setData(Uri.parse("market://details?id=com.melrerel.carsounds"));
				startActivity(intent);

			}
		});
		buyMe.show();
	}

	/**
	 * Inner Class
	 */
	class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		/**
		 * @param context
		 */
		public TabFactory(Context context) {
			mContext = context;
		}

		/** (non-Javadoc)
		 * @see android.widget.TabHost.TabContentFactory#createTabContent(java.lang.String)
		 */
		@Override
		public View createTabContent(String tag) {
			// A blank, zero-size placeholder, since a TabHost needs content for each tab but the
			// real pages live in the ViewPager.
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	/**
	 * Maintains extrinsic info of a tab's construct
	 */
	private class TabInfo {
		/**
		 * Tag matches the TabSpec tag and is the key in mapTabInfo.
		 */
		private String tag;
		private Class<?> clss;
		private Bundle args;
		/**
		 * Never set in this class, so it stays null unless other code assigns it.
		 */
		private Fragment fragment;
		TabInfo(String tag, Class<?> clazz, Bundle args) {
			this.tag = tag;
			this.clss = clazz;
			this.args = args;
		}

	}

	@Override
	public void onPollfishSurveyCompleted() {
		// Unlocks three more sounds in the database and shows the message string that UnlockSounds
		// returns. The static lists are not reloaded here; that waits for the restart in
		// onPollfishClosed.
		SoundsDatabase UnlockBaby = new SoundsDatabase(this);
		UnlockBaby.open();
		String unlocked = UnlockBaby.UnlockSounds(3);
		UnlockBaby.close();
		///setup toast
		Toast toast = Toast.makeText(this, unlocked, Toast.LENGTH_LONG);
		toast.show();
		surveyCompleted = true;
	}

	@Override
	public void onPollfishClosed() {
		// restart the activity so newly unlocked sounds are loaded
		if(surveyCompleted){
			surveyCompleted = false;
			finish();
			startActivity(getIntent());

		}
	}

	@Override
	public void onPause(){
		super.onPause();
	}

}
