package com.melrerel.carsoundsFree;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page 2 of the main screen: MuscleCarsFrag's page over the race car sounds, its context-menu
 * items at order 2 so that onContextItemSelected reads soundsRace.
 */
public class RaceCarsFrag extends MuscleCarsFrag {

	@Override
	protected ArrayList<HashMap<String, String>> sounds() {
		return carSoundsActivity.soundsRace;
	}

	@Override
	protected int menuOrder() {
		return 2;
	}
}
