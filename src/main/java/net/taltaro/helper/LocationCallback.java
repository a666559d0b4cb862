package net.taltaro.helper;

import android.location.LocationListener;

/* Implemented by clients that want to receive location events. */
public interface LocationCallback extends LocationListener {
	/**
	 * Adds an int status report to the standard LocationListener callbacks.
	 */
	public void onLocationStatus(int status);
}
