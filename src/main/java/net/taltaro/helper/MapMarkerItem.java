/*
 * Holds one map overlay item with a key, extra text and a marker image decoded from raw bytes. The
 * constructor first fills metrics from the Activity's display. It then decodes the bytes into a
 * bitmap, scales it from 240 dpi to that display density and sets the result, bounded
 * bottom-center through MapMarkerOverlay, as the item's marker. recycleMarker() frees that bitmap
 * once the item is no longer drawn.
 */
package net.taltaro.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class MapMarkerItem extends OverlayItem {

    private GeoPoint geoPoint;
    private String extraInfo;
    private String markerKey;
    private Context context;
    private DisplayMetrics metrics;

    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private byte[] tempStorage;

    public MapMarkerItem(GeoPoint point, String title, String address, String extraInfo, String markerKey, byte[] data, Context context) {
        super(point, title, address);
        // A 1 KiB scratch buffer that the decoder reuses through inTempStorage instead of
        // allocating its own.
        this.tempStorage = new byte[1*1024];
        geoPoint = point;
        this.context = context;
        this.extraInfo = extraInfo;
        this.metrics = new DisplayMetrics();
        this.markerKey = markerKey;

        decodeOptions.inTempStorage = tempStorage;
        decodeOptions.inDensity = metrics.densityDpi;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        // inDensity ends as 240, the same base density that decodeMarker scales from.
        decodeOptions.inDensity = 240;

        // Metrics must be filled before decodeMarker runs below; with a non-Activity context they
        // stay zero and decodeMarker falls back to the context's resource metrics.
        if (context instanceof Activity) {
            Activity activity = (Activity) this.context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        } else
            DiagnosticLog.log(1, "Cast to activity faild", this.getClass().getName());

        // The marker is null when no image data is given or decoding fails.
        setMarker(decodeMarker(data));
    }

    // Decodes the image and scales it from 240 dpi to the display density.
    public Drawable decodeMarker(byte[] data) {
        Drawable decoded = null;

        // Null or empty data leaves the item without a marker of its own.
        if (data == null || data.length < 1)
            return decoded;

        Bitmap bitmap = null;
        // Memory can be a concern at times w/ custom markers
        try {
            // Throwable is caught so that an OutOfMemoryError from a large image is logged at
            // warning level and yields null instead of ending the process.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            if (bitmap == null)
                return decoded;
        } catch (Throwable t) {
            DiagnosticLog.log(2, "MapViewOverlayItem Image not created " + t.getMessage(), "MapViewOverlayItem");
            return decoded;
        }

        // Care about memory, so lets recycle the image every time we can.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // The scale factor is display dpi over 240: at 480 dpi a 32 x 40 image becomes 64 x 80, at
        // 160 dpi a 30 px side becomes round(20.0) = 20, and at 240 dpi the size is unchanged.
        int densityDpi = metrics.densityDpi != 0 ? metrics.densityDpi : context.getResources().getDisplayMetrics().densityDpi;
        float density = (densityDpi / 240f);
        int newWidth = Math.round(width * density);
        int newHeight = Math.round(height * density);
        Bitmap markerIcon = Bitmap.createScaledBitmap(bitmap, newWidth , newHeight, false);
        BitmapDrawable markerDrawable = new BitmapDrawable(context.getResources(), markerIcon);

        // Frees the full-size decode once a separate scaled copy exists.
        if (markerIcon != bitmap)
            bitmap.recycle();

        if(markerDrawable != null) {
            DiagnosticLog.log(3, "MapViewOverlayItem Image created", "MapViewOverlayItem");
            // Sets bounds so the image's bottom center sits on the point, matching the overlay's
            // default marker.
            decoded = MapMarkerOverlay.applyBottomCenterBounds(markerDrawable);
        }
        return decoded;

    }

    public String getMarkerKey() {
        return this.markerKey;
    }

    public GeoPoint getGeoPoint() {
        // Returns the point held by OverlayItem, which is the one passed to the constructor.
        return mPoint;
    }

    /**
     * A recycled bitmap cannot be drawn, so call this only after the item leaves the overlay; a
     * null or non-bitmap marker is left alone.
     */
    public void recycleMarker() {
        if (mMarker != null && mMarker instanceof BitmapDrawable)
            ((BitmapDrawable) mMarker).getBitmap().recycle();
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }



}
