/*
 * Stand-in for the Pollfish survey service's listener for a closed survey panel (the service is
 * not served here).
 */
package com.pollfish.interfaces;

public interface PollfishClosedListener {
	void onPollfishClosed();
}
