package com.google.android.maps;

import android.graphics.Canvas;

/**
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no repository serves.
 * Something drawn on a MapView. The base draws nothing and ignores taps.
 */
public abstract class Overlay {

	/**
	 * Called by MapView.dispatchDraw, once per frame with shadow false (there is no shadow pass).
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * Called by MapView for a tap, topmost overlay first, until one returns true.
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
