package com.google.android.maps;

import android.graphics.Point;

/**
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no repository serves.
 * Converts between points and screen pixels of a MapView (Web Mercator, 256-px tiles, the map
 * centre in the middle of the view).
 */
public interface Projection {

	/**
	 * Screen pixels of a point. Fills and returns out, or a new Point when out is null.
	 */
	Point toPixels(GeoPoint in, Point out);

	/**
	 * The point under the screen pixel x, y.
	 */
	GeoPoint fromPixels(int x, int y);
}
