/*
 * Drives a map screen that shows dealer search hits, a dealer's branches or one event as pin
 * markers, chosen by the intent's "Mode" extra. onCreateView sets up the map, parses the Dealer
 * and Event JSON extras, subscribes to the relevant observable lists in observeDealers and then
 * calls refreshOverlays, which builds the markers and lets fitMapToOverlays zoom and center around
 * them and the user's position. Each list change arrives in update and rebuilds all markers.
 * onPause and onResume save and restore the camera and map modes, and onStop unsubscribes and
 * releases everything through clear2. The navigate button passes a single or selected marker to a
 * navigation URI after checking that the maps app is recent enough.
 */
package net.valmeria.mobile.controllers;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.MapMarkerItem;
import net.taltaro.helper.MapMarkerOverlay;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.activities.ValmeriaMapActivity;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.DealerLocation;
import net.valmeria.mobile.dataobjects.Event;
import net.valmeria.mobile.view.DealerMapOverlay;

/**
 * Implements both click listener types and Observer, so one object handles button taps, dialog
 * buttons and list changes.
 */
public class DealerMapController extends BaseViewController implements DialogInterface.OnClickListener, View.OnClickListener, Observer {

    // #region Members

    private GeoPoint savedCenter = null;
    /**
     * savedCenter and savedZoom are filled by saveMapState; null and -1 mean nothing has been
     * saved yet, and restoreMapState then leaves center and zoom alone.
     */
    private int savedZoom = -1;
    private boolean savedSatellite = false;
    private boolean savedTraffic = false;
    private MapView mapView;
    private MyLocationOverlay myLocationOverlay;
    /**
     * Set true in refreshOverlays only when the dealer search list is non-empty, reset only in
     * onCreateView, and read through hasDealerResults.
     */
    private boolean hasResults = false;

    /**
     * Parsed from the "Dealer" intent extra in onCreateView; observeDealers and refreshOverlays
     * dereference it in DealerLocations mode, so that mode needs the extra.
     */
    private Dealer dealer;
    private Event event;

    private ConfigurationService session;
    /**
     * Source of every localized dialog and loading text used here.
     */
    private ResourceCache dataStore;

    /**
     * The marker overlay currently on the map; it is replaced on each refreshOverlays and read by
     * the navigate actions to find the routing target.
     */
    private DealerMapOverlay dealerOverlay;

    // #endregion Members

    // #region Construct

    public DealerMapController(ApplicationHost app, ValmeriaMapActivity view) {
        super(app, view);
        // session and dataStore are taken from the host once here; clear2 sets both to null.
        session = app.getRequestManager();
        dataStore = app.getDeviceService();
    }


    // #endregion Construct

    // #region Members

    /**
     * Converts a coordinate as double to a GeoPoint. The accuracy thereby is 1E6 f.e.
     * 7.54743904929982 will be 7547439 in GeoPoint representation.
     *
     * @return the GeoPoint according to the coordinate
     */
    private GeoPoint toGeoPoint(double latitude, double longitude) {
        // Scales degrees to microdegrees, and the int cast truncates toward zero, e.g. -12.3456789
        // becomes -12345678 and 1.5 becomes 1500000.
        int lat = (int) (1E6 * latitude);
        int lng = (int) (1E6 * longitude);
        return new GeoPoint(lat, lng);
    }

    // #endregion Members

    // #region Logic

    private void observeDealers() {
        // Only the Mode extra decides which lists are observed; without it nothing is subscribed.
        // Comparisons ignore case, so "dealerusersearch" also matches.
        if (view.getIntent().hasExtra("Mode")) {

            if (view.getIntent().getStringExtra("Mode").compareToIgnoreCase("DealerUserSearch") == 0) {
                // Every later change of the search result list calls update, which rebuilds the
                // markers.
                app.getSettings().getDealers().addObserver(this);
            }

            if (view.getIntent().getStringExtra("Mode").compareToIgnoreCase("DealerLocations") == 0) {
                // Branch lists are only used for dealers with more than one location; a
                // single-location dealer is drawn from its own coordinates in refreshOverlays.
                if (dealer.getNumberOfLocations() > 1 && dealer.getDealerId() != null) {
                    ObservableList locations = app.getSettings().getDealerLocations(dealer.getDealerId());

                    if (locations != null && this != null) {
                        locations.addObserver(this);

                        // An empty branch list starts a load around the user's position; without a
                        // network helper the request goes out with 0/0 as the position.
                        if (locations.size() == 0) {
                            double latitude = 0;
                            double longitude = 0;
                            //is enabled?
                            if (app.getNetworkHelper() != null) {
                                Location loc = app.getNetworkHelper().getBestLocation();
                                latitude = loc.getLatitude();
                                longitude = loc.getLongitude();
                                DiagnosticLog.log(3, "Lat/Long: " + latitude + "/" + longitude, "DealerLocations");
                            }
                            // This controller is passed as the request callback, but onResult
                            // discards the data, so the map changes only through update when the
                            // observed list notifies.
                            app.getSessionService().loadDealerLocations(this, dealer.getDealerId(), latitude, longitude);
                        }
                    }


                }
            }
        }
    }

    /**
     * Rebuilds the marker overlay from scratch; both overlays are removed first so that adding
     * them again below cannot leave duplicates in the map's overlay list.
     */
    private void refreshOverlays() {
        if (dealerOverlay != null) {
            dealerOverlay.clear();
            mapView.getOverlays().remove(dealerOverlay);
        }
        mapView.getOverlays().remove(myLocationOverlay);

        // Markers collected for the current Mode; an unknown or missing Mode leaves this empty,
        // and the map then falls back to the user's position below.
        Vector<MapMarkerItem> markers = new Vector<MapMarkerItem>();
        if (view.getIntent().hasExtra("Mode")) {
            if (view.getIntent().getStringExtra("Mode").compareToIgnoreCase("DealerUserSearch") == 0) {
                // The loop below names its variable dealer, which hides the dealer field inside
                // the loop.
                if (app.getSettings().getDealers() != null) {
                    if (app.getSettings().getDealers().size() > 0) {
                        hasResults = true;
                    }

                    //for all dealer hits
                    for (Dealer dealer : (Iterable<Dealer>) app.getSettings().getDealers()) {

                        //if they have coordinates ...
                        if (dealer.getLatitude() != 0.0 && dealer.getLongitude() != 0.0) {

                            /*
                            * generate field addr from address data
                            */
                            StringBuilder sb = new StringBuilder();
                            // The address text is the street, a comma and a line break, then zip
                            // and city, e.g. street S, zip Z and city C give "S, \nZ C"; any null
                            // part is left out.
                            if (dealer.getStreet() != null) {
                                sb.append(dealer.getStreet());
                                sb.append(", ");
                                sb.append("\n");
                            }
                            if (dealer.getZip() != null) {
                                sb.append(dealer.getZip());
                                sb.append(" ");
                            }
                            if (dealer.getCity() != null) {
                                sb.append(dealer.getCity());
                            }

                            //create hit
                            markers.add(new MapMarkerItem(toGeoPoint(dealer.getLatitude(), dealer.getLongitude()), dealer.getCompanyName(), sb.toString(), dealer.getImageUrl(), dealer.toRecord().toString(), null, view));
                        }
                    }
                }

            } else if (view.getIntent().getStringExtra("Mode").compareToIgnoreCase("DealerLocations") == 0) {
                //build hit if there's only one location
                if (dealer.getNumberOfLocations() == 1) {
                    // A single-location dealer is drawn from its own coordinates, without the zero
                    // check used for search hits and branches.
                    StringBuilder sb = new StringBuilder();
                    if (dealer.getStreet() != null) {
                        sb.append(dealer.getStreet());
                        sb.append(", ");
                        sb.append("\n");
                    }
                    if (dealer.getZip() != null) {
                        sb.append(dealer.getZip());
                        sb.append(" ");
                    }
                    if (dealer.getCity() != null) {
                        sb.append(dealer.getCity());
                    }
                    markers.add(new MapMarkerItem(toGeoPoint(dealer.getLatitude(), dealer.getLongitude()), dealer.getCompanyName(), sb.toString(), dealer.getImageUrl(), dealer.toRecord().toString(), null, view));
                }
                //..otherwise add all nearby locations
                else {
                    // Each branch with non-zero coordinates becomes a copy of the dealer whose
                    // address, position, phone and distance are replaced by the branch's and whose
                    // location count is 1, so the record stored in the marker describes just that
                    // branch.
                    if (dealer.getDealerId() != null && app.getSettings().getDealerLocations(dealer.getDealerId()) != null) {
                        for (DealerLocation location : (Iterable<DealerLocation>) app.getSettings().getDealerLocations(dealer.getDealerId())) {
                            if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                                //duplicate dealer basis
                                Dealer newdealer = new Dealer();
                                // newdealer is a separate object, so the setters below change only
                                // it and not the dealer field.
                                newdealer.readFrom(dealer.toRecord());
                                //set single location flag
                                newdealer.setNumberOfLocations(1);
                                //apply current location
                                newdealer.setStreet(location.getStreet());
                                newdealer.setZip(location.getZip());
                                newdealer.setLatitude(location.getLatitude());
                                newdealer.setLongitude(location.getLongitude());
                                newdealer.setPhone(location.getPhone());
                                newdealer.setDistance(location.getDistance());
                                newdealer.setCity(location.getCity());

                                /*
                                * build address field
                                */
                                StringBuilder sb = new StringBuilder();
                                if (newdealer.getStreet() != null) {
                                    sb.append(newdealer.getStreet());
                                    sb.append(", ");
                                    sb.append("\n");
                                }
                                if (newdealer.getZip() != null) {
                                    sb.append(newdealer.getZip());
                                    sb.append(" ");
                                }
                                if (newdealer.getCity() != null) {
                                    sb.append(newdealer.getCity());
                                }

                                //add location to map
                                markers.add(new MapMarkerItem(toGeoPoint(newdealer.getLatitude(), newdealer.getLongitude()), newdealer.getCompanyName(), sb.toString(), newdealer.getImageUrl(), newdealer.toRecord().toString(), null, view));
                            }
                        }
                    }
                }
            } else if (view.getIntent().getStringExtra("Mode").compareToIgnoreCase("EventLocations") == 0) {
                // Event mode gives at most one marker, with the title and second title as its text
                // and no image or record.
                if (event != null) {
                    if (event.getLatitude() != 0.0 && event.getLongitude() != 0.0) {
                        //add location to map - no click target
                        markers.add(new MapMarkerItem(toGeoPoint(event.getLatitude(), event.getLongitude()), event.getTitle(), event.getTitle2(), null, null, null, view));
                    }
                }
            }
        }

        // With markers, the marker overlay goes in first and the my-location overlay after it;
        // onStop relies on this order when it checks index 0 for a MapMarkerOverlay.
        if (markers.size() > 0) {
            //activate overlays
            DiagnosticLog.log(3, "MapOverlay add to MapView", "MipMapController");
            // The pin drawable here is the same one fitMapToOverlays measures for its margin.
            dealerOverlay = new DealerMapOverlay(view.getResources().getDrawable(R.drawable.mappin), view, markers, mapView, app);
            mapView.getOverlays().add(dealerOverlay);
            mapView.getOverlays().add(myLocationOverlay);

            fitMapToOverlays(markers);
        } else {
            // Without markers the map centers on the best known location; the fit runs only when
            // the overlay already has a fix, and with an empty list it frames just the user's
            // position.
            if (app.getNetworkHelper() != null) {

                //center map on current user location
                Location location = app.getNetworkHelper().getBestLocation();

                // Degrees become microdegrees as in toGeoPoint; setCenter jumps to the point and
                // animateTo then moves to the same point.
                getMapView().getController().setCenter(new GeoPoint((int) (1000000 * location.getLatitude()), (int) (1000000 * location.getLongitude())));
                getMapView().getController().animateTo(new GeoPoint((int) (1000000 * location.getLatitude()), (int) (1000000 * location.getLongitude())));

                mapView.getOverlays().add(myLocationOverlay);

                if (myLocationOverlay != null && myLocationOverlay.getMyLocation() != null) {
                    fitMapToOverlays(markers);
                }
            }
        }

        // postInvalidate queues a redraw and, unlike invalidate, may be called from a thread other
        // than the UI thread.
        mapView.postInvalidate();
    }

    /**
     * Reapplies what saveMapState stored; satellite and traffic are always set, to false if
     * nothing was saved.
     */
    private void restoreMapState() {
        if (savedCenter != null) {
            mapView.getController().setCenter(savedCenter);
        }
        if (savedZoom >= 0) {
            mapView.getController().setZoom(savedZoom);
        }
        mapView.setSatellite(savedSatellite);
        mapView.setTraffic(savedTraffic);
        mapView.postInvalidate();
    }

    /**
     * Captures camera and map modes in onPause so that onResume can reapply them.
     */
    private void saveMapState() {
        savedCenter = mapView.getMapCenter();
        savedZoom = mapView.getZoomLevel();
        savedSatellite = mapView.isSatellite();
        savedTraffic = mapView.isTraffic();
    }

    /**
     * Needs a recent enough maps app; otherwise checkMapsApp shows its dialog and nothing is
     * routed.
     */
    private void navigateToDealer() {
        if (checkMapsApp()) {

            //initialize latitude/longitude of routing target
            double latitude = 0;
            double longitude = 0;

            //if there's only one point on map, use this as target
            if (dealerOverlay != null && dealerOverlay.getItemCount() == 1) {
                latitude = dealerOverlay.getItem(0).getGeoPoint().getLatitudeE6() / 1E6;
                longitude = dealerOverlay.getItem(0).getGeoPoint().getLongitudeE6() / 1E6;
            }
            //otherwise use the selected point
            else if (dealerOverlay != null && dealerOverlay.getSelectedPoint() != null) {
                latitude = dealerOverlay.getSelectedPoint().getLatitudeE6() / 1E6;
                longitude = dealerOverlay.getSelectedPoint().getLongitudeE6() / 1E6;
            }

            //if location was valid
            if (latitude != 0 && longitude != 0) {
                //do route with Google Navigation
                String uri = "google.navigation:ll=" + latitude + "," + longitude;
                // For 48.5 and 9.25 the URI reads google.navigation:ll=48.5,9.25.
                AppHelper.openExternalUrl(view, uri);
            }
        }
    }

    /**
     * Returns false as soon as the dialog is shown; the dialog does not block, and its OK button
     * leads to openMapsInMarket through RoutingConfirmListener while cancel only dismisses it.
     */
    private boolean checkMapsApp() {
        // getVersionCode gives -1 when the package is missing, which is also below 4400 and so
        // shows the dialog.
        if (getVersionCode(getContext(), "com.google.android.apps.maps") < 4400) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setTitle(dataStore.getResourceString(R.string.DEALER_MAP_ROUTING));
            builder.setMessage(dataStore.getResourceString(R.string.googleNavigationNotAvailable));
            builder.setPositiveButton(dataStore.getResourceString(R.string.OK), new RoutingConfirmListener(this));
            builder.setNegativeButton(dataStore.getResourceString(R.string.CANCEL), new RoutingCancelListener(this));
            builder.show();

            return false;
        }

        return true;
    }

    /**
     * Package-private so RoutingConfirmListener can call it; if no activity handles the market
     * URI, ActivityNotFoundException is caught and an info dialog is shown whose button only
     * dismisses it.
     */
    final void openMapsInMarket() {
        try {
            view.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.apps.maps")));
        } catch (ActivityNotFoundException aex) {
            //not found
            AlertDialog.Builder nff = new AlertDialog.Builder(getContext());
            nff.setTitle(dataStore.getResourceString(R.string.marketNotFoundTitle));
            nff.setMessage(dataStore.getResourceString(R.string.marketNotFoundText));
            nff.setNegativeButton(dataStore.getResourceString(R.string.marketNotFoundButtonText), new MarketNotFoundListener(this));
            nff.show();
        }
    }

    // #endregion Logic

    // #region Properties

    public int getVersionCode(Context context, String packageName) {

        PackageManager manager = context.getPackageManager();
        // Any exception, including the one thrown for a package that is not installed, is printed
        // and leaves the result at -1.
        int code = -1;
        try {
            PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * The map methods use mapView without null checks, and clear2 sets it back to null.
     */
    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    // #endregion Properties

    // #region DataRequestBase Event Handlers

    @Override
    public void onResult(Object data) {
        // data must be an Event, or the cast throws. onBound ignores it.
        onBound((net.taltaro.helper.Event) data);
    }

    // #endregion DataRequestBase Event Handlers

    // #region Overrides

    //move and/or zoom according to markers in frame
    public void fitMapToOverlays(Vector<MapMarkerItem> nearbyLocations) {

        //Check the dealers and get the max and min This is for a rough centering of the map
        int maxlat = -81000000;
        // The bounds start inverted (max below min) so the first valid point sets all four; points
        // with a latitude or longitude of exactly 0 are skipped.
        int minlat = 81000000;
        int maxlon = -181000000;
        int minlon = 181000000;

        for (MapMarkerItem temp : nearbyLocations) {

            int lat = temp.getGeoPoint().getLatitudeE6();
            int lon = temp.getGeoPoint().getLongitudeE6();

            if (lat != 0 && lon != 0) {
                if (minlat > lat) minlat = lat;
                if (maxlat < lat) maxlat = lat;
                if (minlon > lon) minlon = lon;
                if (maxlon < lon) maxlon = lon;
            }
        }

        //integrate current user position
        if (myLocationOverlay != null && myLocationOverlay.getMyLocation() != null) {
            // The user's fix widens the same box, so with no markers the box is just that one
            // point.
            int lat = myLocationOverlay.getMyLocation().getLatitudeE6();
            int lon = myLocationOverlay.getMyLocation().getLongitudeE6();

            if (lat != 0 && lon != 0) {
                if (minlat > lat) minlat = lat;
                if (maxlat < lat) maxlat = lat;
                if (minlon > lon) minlon = lon;
                if (maxlon < lon) maxlon = lon;
            }
        }

        // A fixed zoom of 17 is set first so the pixel conversions below use a known projection;
        // zoomToSpan then replaces it.
        getMapView().getController().setZoom(17);

        Point mapframetopleft = new Point();
        Point mapframebottomright = new Point();

        // toPixels receives the (maxlat, maxlon) corner for the first point and the (minlat,
        // minlon) corner for the second.
        getMapView().getProjection().toPixels(new GeoPoint(maxlat, maxlon), mapframetopleft);
        getMapView().getProjection().toPixels(new GeoPoint(minlat, minlon), mapframebottomright);

        Drawable marker = view.getResources().getDrawable(R.drawable.mappin);
        marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());

        //enlarge frame by marker size
        int tolyot = mapframetopleft.x + (marker.getMinimumWidth() / 2);
        // With a 40 by 60 pixel pin, the first corner moves 20 px right and 60 px down and the
        // second moves 20 px left; converted back to geo points, they give the span and center
        // below.
        int tolyob = mapframetopleft.y + marker.getMinimumHeight();
        mapframetopleft = new Point(tolyot, tolyob);
        int bolyot = mapframebottomright.x - (marker.getMinimumWidth() / 2);
        int bolyob = mapframebottomright.y;
        mapframebottomright = new Point(bolyot, bolyob);
        GeoPoint topleftpoint = getMapView().getProjection().fromPixels(mapframetopleft.x, mapframetopleft.y);
        GeoPoint bottomrightpoint = getMapView().getProjection().fromPixels(mapframebottomright.x, mapframebottomright.y);

        //set newly computed span
        getMapView().getController().zoomToSpan(topleftpoint.getLatitudeE6() - bottomrightpoint.getLatitudeE6(), topleftpoint.getLongitudeE6() - bottomrightpoint.getLongitudeE6());

        //calculate map center
        int newcenterlat = (topleftpoint.getLatitudeE6() + bottomrightpoint.getLatitudeE6()) / 2;
        // The center is the integer midpoint of the shifted corners, e.g. 48000000 and 47000000
        // give 47500000; the sum of two microdegree values stays well inside the int range.
        int newcenterlon = (topleftpoint.getLongitudeE6() + bottomrightpoint.getLongitudeE6()) / 2;
        GeoPoint newcenter = new GeoPoint(newcenterlat, newcenterlon);

        //center map here
        getMapView().getController().setCenter(newcenter);
    }

    public void onBound(net.taltaro.helper.Event result) {
        //request results are not evaluated by this controller
    }

    /**
     * Releases everything this controller holds and is the last step of onStop; afterwards the map
     * fields, dealer and services are null.
     */
    @Override
    public void clear2() {
        // stop observing the search results
        if (view.getIntent().hasExtra("Mode")) {
            if (view.getIntent().getStringExtra("Mode").compareToIgnoreCase("DealerUserSearch") == 0) {
                app.getSettings().getDealers().deleteObserver(this);
            }
        }

        mapView.getOverlays().clear();

        mapView = null;
        dealerOverlay = null;

        // Location updates must stop before the reference is dropped, since nothing can reach the
        // overlay afterwards.
        myLocationOverlay.disableMyLocation();
        myLocationOverlay = null;

        savedCenter = null;

        dealer = null;

        dataStore = null;

        session = null;
    }

    //fired when the Map tab requires a new map
    @Override
    protected void onCreateView() {
        // Steps run in order: map setup, overlay creation, parsing of the extras, then
        // observeDealers and refreshOverlays, which read dealer and event and so must come after
        // parsing.
        hasResults = false;

        // start activity indicator
        setMessage(dataStore.getResourceString(R.string.LOADING_INDICATOR));
        setTitle("");

        // mapView is used right after this call, so it must be set by then.
        view.setupMapView();

        mapView.setBuiltInZoomControls(true);
        mapView.getOverlays().clear();

        getMapView().postInvalidate();

        //create location-dependent overlay
        myLocationOverlay = new MyLocationOverlay(view, mapView);
        // The location overlay must exist before refreshOverlays adds it to the map and
        // fitMapToOverlays reads its fix.
        myLocationOverlay.enableMyLocation();

        if (view.getIntent().hasExtra("Dealer")) {
            dealer = new Dealer();
            try {
                // On malformed JSON the error is logged and the newly created Dealer stays in
                // place, so later code sees a non-null dealer.
                dealer.readFrom(new JSONObject(view.getIntent().getStringExtra("Dealer")));
            } catch (JSONException e) {
                DiagnosticLog.logException(2, e, "ValmeriaMapController");
            }
        }

        if (view.getIntent().hasExtra("Event")) {
            event = new Event();
            try {
                event.fromJson(new JSONObject(view.getIntent().getStringExtra("Event")));
            } catch (JSONException e) {
                DiagnosticLog.logException(2, e, "ValmeriaMapController");
            }
        }

        observeDealers();

        refreshOverlays();
    }

    /**
     * Undoes observeDealers with the same Mode checks, recycles the marker items and stops
     * location updates; clear2 runs last because these steps still need mapView and
     * myLocationOverlay.
     */
    public void onStop() {
        //unsubscribe from model updates
        if (view.getIntent().hasExtra("Mode")) {
            if (view.getIntent().getStringExtra("Mode").compareToIgnoreCase("DealerUserSearch") == 0) {
                app.getSettings().getDealers().deleteObserver(this);
            }

            if (view.getIntent().getStringExtra("Mode").compareToIgnoreCase("DealerLocations") == 0) {
                if (dealer != null && dealer.getNumberOfLocations() > 1 && dealer.getDealerId() != null) {
                    ObservableList locations = app.getSettings().getDealerLocations(dealer.getDealerId());

                    if (locations != null && this != null) {
                        locations.deleteObserver(this);
                    }
                }
            }
        }

        // The marker overlay is looked for only at index 0, where refreshOverlays places it.
        if (mapView.getOverlays().size() > 0 && mapView.getOverlays().get(0) instanceof MapMarkerOverlay) {
            MapMarkerOverlay overlay = (MapMarkerOverlay) mapView.getOverlays().get(0);
            if (overlay != null) {
                overlay.recycleItems();
            }
        }

        mapView.getOverlays().clear();
        myLocationOverlay.disableMyLocation();

        clear2();
    }

    // #endregion Overrides

    // #region Stub Implementations

    public void onResume() {
        // Location updates run only between onResume and onPause, and the camera stored on pause
        // is reapplied on resume.
        myLocationOverlay.enableMyLocation();
        restoreMapState();
    }

    public void onPause() {
        myLocationOverlay.disableMyLocation();
        saveMapState();
    }

    public Dealer getDealer() {
        return dealer;
    }

    public boolean hasDealerResults() {
        return hasResults;
    }

    // #endregion Stub Implementations

    // #region Helpers

    //confirmation dialog
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a which value of 1 acts: it dismisses the dialog and opens the maps app's market
        // page, falling back to an info dialog when no activity handles the market URI; any other
        // value does nothing.
        switch (which) {
            //alert dialog button
            case 1:
                dialog.dismiss();

                //...check for market
                try {
                    view.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.google.android.apps.maps")));
                } catch (ActivityNotFoundException aex) {
                    //not found
                    AlertDialog.Builder nff = new AlertDialog.Builder(getContext());
                    nff.setTitle(dataStore.getResourceString(R.string.marketNotFoundTitle));
                    nff.setMessage(dataStore.getResourceString(R.string.marketNotFoundText));
                    nff.setNegativeButton(dataStore.getResourceString(R.string.marketNotFoundButtonText), new MarketNotFoundCancelListener(this));
                    nff.show();
                }
                break;
        }
    }

    /**
     * Here view is the clicked View parameter, which hides the activity field of the same name;
     * when routing has no target, an info dialog explains why instead.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnNavigate) {
            //only if there's a single marker or a selected point
            if (dealerOverlay != null && (dealerOverlay.getItemCount() == 1 || dealerOverlay.getSelectedPoint() != null)) {
                navigateToDealer();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(dataStore.getResourceString(R.string.DEALER_MAP_ROUTING));
                builder.setMessage(dataStore.getResourceString(R.string.DEALER_MAP_ROUTING_INFO));
                builder.setNeutralButton(dataStore.getResourceString(R.string.OK), new InfoDismissListener(this));
                builder.show();
            }
        }
    }

    /**
     * Any change of an observed list rebuilds all markers and refits the map; the data argument is
     * ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        refreshOverlays();
    }

    // #endregion Helpers
}
