package net.taltaro.helper;

import android.content.Context;

import net.valmeria.mobile.ApplicationHost;

/**
 * Callback2 receiver that also exposes its RequestContext and Context.
 */
public interface CallbackHost extends Callback2 {

	RequestContext getRequestContext();

	Context getContext();

	void clear2();

	/**
	 * The request context as the application's host of services
	 */
	default ApplicationHost getHost() {
		return (ApplicationHost) getRequestContext();
	}

}
