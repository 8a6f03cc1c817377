/*
 * Stand-in for the Pollfish survey service's entry point, which is not served here. It lets the
 * app's code run: init shows no panel and calls no listener. The real service calls the
 * activity's onPollfishSurveyCompleted and onPollfishClosed; with this stand-in a test or run
 * calls them.
 */
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.constants.Position;

public class PollFish {

	public static void init(Activity activity, String apiKey, Position position, int padding) {
	}
}
