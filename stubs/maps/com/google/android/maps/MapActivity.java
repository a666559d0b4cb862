package com.google.android.maps;

import android.app.Activity;

/**
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no repository serves.
 * A plain Activity; it starts no map service and fetches nothing.
 */
public abstract class MapActivity extends Activity {

	/**
	 * Whether the activity shows route information; the stand-in never reads it.
	 */
	protected abstract boolean isRouteDisplayed();
}
