package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no repository serves.
 * Keeps centre, zoom and the satellite/traffic flags, and projects with Web Mercator (256-px
 * tiles). It draws no tiles and no zoom controls and cannot be panned: it draws its overlays,
 * passes taps to them and lays out MODE_MAP children at their point.
 */
public class MapView extends ViewGroup {

	static final int TILE_SIZE = 256;
	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection() {
		public Point toPixels(GeoPoint in, Point out) {
			if (out == null)
				out = new Point();
			out.x = (int) Math.round(worldX(in.getLongitudeE6(), zoom) - worldX(center.getLongitudeE6(), zoom)) + getWidth() / 2;
			out.y = (int) Math.round(worldY(in.getLatitudeE6(), zoom) - worldY(center.getLatitudeE6(), zoom)) + getHeight() / 2;
			return out;
		}

		public GeoPoint fromPixels(int x, int y) {
			double size = TILE_SIZE << zoom;
			double wx = worldX(center.getLongitudeE6(), zoom) + x - getWidth() / 2;
			double wy = worldY(center.getLatitudeE6(), zoom) + y - getHeight() / 2;
			double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
			return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round((wx / size * 360 - 180) * 1E6));
		}
	};

	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = MIN_ZOOM;
	private boolean satellite;
	private boolean traffic;

	/**
	 * This constructor accepts any context and attributes, unlike the add-on's MapView, which
	 * throws unless it is created in a MapActivity and given an API key attribute.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Pixel x of a longitude on the whole world map at the zoom. */
	static double worldX(int lonE6, int zoom) {
		return (lonE6 / 1E6 + 180) / 360 * (TILE_SIZE << zoom);
	}

	/** Pixel y of a latitude on the whole world map at the zoom (Web Mercator, north is up). */
	static double worldY(int latE6, int zoom) {
		double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latE6 / 1E6))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (TILE_SIZE << zoom);
	}

	/** Used by MapController; keeps the zoom between MIN_ZOOM and MAX_ZOOM. */
	void moveTo(GeoPoint newCenter, int newZoom) {
		center = newCenter;
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
		requestLayout();
		invalidate();
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public boolean isSatellite() {
		return satellite;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	public boolean isTraffic() {
		return traffic;
	}

	public void setTraffic(boolean on) {
		traffic = on;
	}

	/**
	 * No zoom controls are shown.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
		super.dispatchDraw(canvas);
	}

	/**
	 * A tap (touch released) goes to the overlays, topmost first, until one consumes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--)
				if (overlays.get(i).onTap(p, this))
					break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * MODE_MAP children are placed at their point plus x, y, aligned by their alignment gravity.
	 * Other children go to the top left.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Rect anchor = new Rect();
		Rect frame = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			frame.set(0, 0, w, h);
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.mode == LayoutParams.MODE_MAP && lp.point != null) {
					Point p = projection.toPixels(lp.point, null);
					anchor.set(p.x + lp.x, p.y + lp.y, p.x + lp.x, p.y + lp.y);
					Gravity.apply(lp.alignment, w, h, anchor, frame);
				}
			}
			child.layout(frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	/**
	 * Layout parameters that tie a child view to a point of the map.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		/** The child follows its point when the map moves. */
		public static final int MODE_MAP = 0;

		public int mode = MODE_MAP;
		public GeoPoint point;
		/** Pixel offset from the point. */
		public int x;
		public int y;
		/** Gravity flags telling which part of the child sits at the point. */
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
