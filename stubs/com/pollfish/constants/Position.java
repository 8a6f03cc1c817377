/*
 * Stand-in for the Pollfish survey service's panel positions (the service is not served here).
 */
package com.pollfish.constants;

public enum Position {
	TOP_RIGHT, BOTTOM_LEFT
}
