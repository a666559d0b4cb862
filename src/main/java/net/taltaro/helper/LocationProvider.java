/*
 * Forwards device location events from the GPS provider, and optionally the network provider, to a
 * LocationCallback. start() gets the LocationManager, subscribes this object with the given
 * minimum time and distance, and installs the callback list. The LocationListener methods then
 * pass each event to every callback while holding lock. getBestLocation() and
 * isAnyProviderEnabled() read the same manager, so before start() they return an empty location
 * and false. shutdown() unsubscribes from the manager and needs start() to have set it first.
 */
package net.taltaro.helper;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Vector;

public class LocationProvider implements GpsStatus.Listener, LocationListener {
    private Context context;
    private LocationManager locationManager;
    /**
     * Replaced with a fresh list on each start(), so callbacks from an earlier start are dropped;
     * it stays null until start() runs, which the event methods check for.
     */
    private Vector<LocationCallback> listeners;
    private long minTime = 0;
    private float minDistance = 0;
    private boolean useNetwork = false;
    /**
     * Set true only when start() gets through every registration without an exception; shutdown()
     * sets it back to false.
     */
    private boolean running = false;
    /**
     * Guards iteration over listeners in the event methods; start() swaps the list without taking
     * it.
     */
    private Object lock = new Object();

    public LocationProvider(Context context) {
        this.context = context;
    }

    public void shutdown() {
        // At priority 3 DiagnosticLog discards the message, since it only logs priorities up to 1.
        DiagnosticLog.log(3, "Shutdown()", "LocationProvider");
        locationManager.removeUpdates(this);
        running = false;
    }

    /**
     * timeInterval is the minimum milliseconds and distanceInterval the minimum meters between
     * updates; both go unchanged to requestLocationUpdates for each provider.
     */
    public void start(final LocationCallback callback, boolean useNet, long timeInterval, float distanceInterval) {
        DiagnosticLog.log(3, "Init()", "LocationProvider");
        try {
            minDistance = distanceInterval;
            minTime = timeInterval;

            listeners = new Vector<LocationCallback>();
            if (callback != null) {
                listeners.add(callback);
            }
            // No GpsStatus listener: Android refuses the GpsStatus APIs from API 31 on (it throws), and
            // no callback uses the status.
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS is always requested; the network provider is added only when useNet is true, and
            // both feed the same onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
            useNetwork = useNet;
            if (useNetwork) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this);
            }
            running = true;
        } catch (Exception e) {
            DiagnosticLog.logException(1, e, "LocationProvider");
        }
    }

    // Returns the last known GPS or network location, or an empty GPS location if none is known.
    public Location getBestLocation() {
        Location l = null;
        if (locationManager != null) {

            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // A lower accuracy value means a tighter radius, so when both fixes exist the smaller
            // one wins: GPS at 8 m against network at 40 m returns GPS, and a tie returns the
            // network fix.
            if ((gpsLocation != null) && (networkLocation != null)) {
                if (gpsLocation.getAccuracy() < networkLocation.getAccuracy()) {
                    l = gpsLocation;
                } else {
                    l = networkLocation;
                }
            } else if (networkLocation != null) {
                l = networkLocation;
            } else if (gpsLocation != null) {
                l = gpsLocation;
            }
        }
        // Reached when there is no manager yet or neither provider has a last fix; callers get a
        // location with no fix data instead of null.
        if (l == null) {
            l = new Location(LocationManager.GPS_PROVIDER);
        }

        return l;
    }

    public boolean isAnyProviderEnabled() {
        // False before start() has obtained the manager; otherwise true if either provider is
        // switched on in the system settings.
        return this.locationManager != null &&
                (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }


    /**
     * start() does not register this object as a GpsStatus listener, so only a direct call reaches
     * the callbacks' onLocationStatus.
     */
    @Override
    public void onGpsStatusChanged(int event) {
        synchronized (lock) {
            if (listeners != null && listeners.size() > 0) {
                for (LocationCallback callback : listeners) {
                    callback.onLocationStatus(event);
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        synchronized (lock) {
            // Each fix from either provider goes to every callback in list order.
            if (listeners != null && listeners.size() > 0) {
                for (LocationCallback callback : listeners) {
                    callback.onLocationChanged(location);
                }
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        DiagnosticLog.log(3, String.format("Provider %1$s disabled.", provider), "LocationProvider");
        synchronized (lock) {
            if (listeners != null && listeners.size() > 0) {
                for (LocationCallback callback : listeners) {
                    callback.onProviderDisabled(provider);
                }
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        DiagnosticLog.log(3, String.format("Provider %1$s enabled.", provider), "LocationProvider");
        synchronized (lock) {
            if (listeners != null && listeners.size() > 0) {
                for (LocationCallback callback : listeners) {
                    callback.onProviderEnabled(provider);
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        synchronized (lock) {
            if (listeners != null && listeners.size() > 0) {
                for (LocationCallback callback : listeners) {
                    callback.onStatusChanged(provider, status, extras);
                }
            }
        }
    }
}
