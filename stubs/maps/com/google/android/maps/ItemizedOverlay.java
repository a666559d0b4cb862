package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no repository serves.
 * An overlay of markers. populate() fetches the items through size() and createItem(int); draw
 * draws each item's marker (or the default marker) at its point, and a tap on a marker calls
 * onTap(index). There is no focus handling, no shadow and no item ordering. Unlike the add-on,
 * getItem is protected and not final, so subclasses may narrow it.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private int lastFocusedIndex = -1;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/**
	 * Sets the bounds so that the bottom centre of the marker sits at the item's point.
	 */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Reads all items again; call it whenever the item data change.
	 */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	protected Item getItem(int position) {
		return items.get(position);
	}

	/**
	 * -1 means no item has the focus. Set by a tap on a marker.
	 */
	protected void setLastFocusedIndex(int i) {
		lastFocusedIndex = i;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point p = new Point();
		for (Item item : items) {
			mapView.getProjection().toPixels(item.getPoint(), p);
			canvas.save();
			canvas.translate(p.x, p.y);
			markerOf(item).draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Hit-tests the markers, topmost (last) first, and passes a hit to onTap(index).
	 */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(p, null);
		Point at = new Point();
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(items.get(i).getPoint(), at);
			if (markerOf(items.get(i)).getBounds().contains(tap.x - at.x, tap.y - at.y)) {
				setLastFocusedIndex(i);
				return onTap(i);
			}
		}
		return false;
	}

	/**
	 * Called for a tap on the marker of the item at index; true consumes the tap.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	private Drawable markerOf(Item item) {
		return item.mMarker != null ? item.mMarker : defaultMarker;
	}
}
