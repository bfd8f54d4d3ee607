package com.google.ads;

import java.util.Map;

/**
 * Stand-in for the ad SDK's request: it only keeps what the caller sets.
 */
public class AdRequest {
	Map<String, Object> extras;
	boolean testing;

	public void setExtras(Map<String, Object> extras) {
		this.extras = extras;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
