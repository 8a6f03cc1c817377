/*
 * Stand-in for the Pollfish survey service's listener for a completed survey (the service is not
 * served here).
 */
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
	void onPollfishSurveyCompleted();
}
