package com.google.android.maps;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no repository serves.
 * A marker of an ItemizedOverlay: point, title, snippet and an optional own marker drawable.
 */
public class OverlayItem {

	protected final GeoPoint mPoint;
	protected final String mTitle;
	protected final String mSnippet;
	/** Own marker, or null to use the overlay's default marker. */
	protected Drawable mMarker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}

	/**
	 * The drawable's bounds are taken relative to the item's point, as boundCenterBottom sets them.
	 */
	public void setMarker(Drawable marker) {
		mMarker = marker;
	}
}
