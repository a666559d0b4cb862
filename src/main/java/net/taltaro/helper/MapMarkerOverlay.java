/*
 * Draws a list of MapMarkerItem objects on a MapView, using a default marker for items that have
 * none of their own. The overlay keeps the caller's list by reference and reads it through size()
 * and createItem(). After the list changes, refresh() must run so that populate() rebuilds the
 * items.
 */
package net.taltaro.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class MapMarkerOverlay extends ItemizedOverlay {

    protected List items;
    protected Context context;
    protected Drawable defaultMarker = null;
    protected MapView mapView = null;

    public MapMarkerOverlay(Drawable defaultMarker, Context context, List itemList, MapView mapView) {
        // boundCenterBottom is static, so it can run before super; it puts the pin's bottom center
        // on the point.
        super(applyBottomCenterBounds(defaultMarker)); // We perform the same boundary method in draw()
        this.defaultMarker = defaultMarker;
        this.context = context;
        items = itemList;
        this.mapView = mapView;
        populate();
    }

    public static Drawable applyBottomCenterBounds(Drawable marker) {
        return boundCenterBottom(marker); // Notice use of bottom
    }



    public MapMarkerItem getItem(int i) {
        return (MapMarkerItem) items.get(i);
    }

    // Resets the focus and repopulates the overlay from the item list.
    protected void refresh() {
        // Clearing the focus index first keeps it from pointing at an item that no longer exists.
        this.setLastFocusedIndex(-1);
        populate();
    }

    public void clear() {
        // Empties the caller's list as well, since the overlay holds it by reference.
        items.clear();
        refresh();
    }

    public void recycleItems() {
        for (Object item : items)
            ((MapMarkerItem) item).recycleMarker();
    }

    protected OverlayItem createItem(int index) {
        return getItem(index);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        boundCenterBottom(defaultMarker); // We perform the same boundary method in our constructor.
        // shadow is always passed as false, so no shadow pass is drawn.
        super.draw(canvas, mapView, false);
    }

    public int size() {
        return items.size();
    }




}
