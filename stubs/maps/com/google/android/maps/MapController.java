package com.google.android.maps;

/**
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no repository serves.
 * Moves the centre and zoom of its MapView at once; there is no animation.
 */
public final class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.moveTo(point, mapView.getZoomLevel());
	}

	/**
	 * Same as setCenter; nothing is animated.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/**
	 * @return the new zoom level, kept between 1 and 21
	 */
	public int setZoom(int zoomLevel) {
		mapView.moveTo(mapView.getMapCenter(), zoomLevel);
		return mapView.getZoomLevel();
	}

	/**
	 * Picks the highest zoom at which the spans (in microdegrees, sign ignored) around the current
	 * centre fit into the view. A view that has no size yet keeps its zoom.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (mapView.getWidth() == 0 || mapView.getHeight() == 0)
			return;
		int lat = mapView.getMapCenter().getLatitudeE6();
		int halfLat = Math.abs(latSpanE6) / 2;
		int zoom = MapView.MAX_ZOOM;
		while (zoom > MapView.MIN_ZOOM
				&& (Math.abs(lonSpanE6) / 360e6 * (MapView.TILE_SIZE << zoom) > mapView.getWidth()
				|| MapView.worldY(lat - halfLat, zoom) - MapView.worldY(lat + halfLat, zoom) > mapView.getHeight()))
			zoom--;
		mapView.moveTo(mapView.getMapCenter(), zoom);
	}
}
