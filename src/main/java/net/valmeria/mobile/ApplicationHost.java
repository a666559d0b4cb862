/*
 * Declares the accessors through which UserService and other classes reach the app's shared
 * services, on top of RequestContext. ApplicationController implements it by creating each service
 * on first request, so each getter keeps returning the same instance until the services are reset.
 */
package net.valmeria.mobile;

import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.StopWatch;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.DataService;
import net.valmeria.common.UserService;
import net.valmeria.mobile.controllers.MainController;
import net.valmeria.mobile.dataobjects.VoucherRegistry;

/**
 * Provides access to the shared services of the application
 */
public interface ApplicationHost
		extends RequestContext {
	
	/**
	 * Records the controller that getCurrentUser later returns.
	 */
	public void setCurrentUser(MainController controller);

	/**
	 * Provides the session service
	 */
	public DataService getSessionService();

	/**
	 * Returns the configuration used to build service requests
	 */
	public ConfigurationService getRequestManager();

	/**
	 * Returns an object to handle authentication and information storage for the application's user
	 */
	public UserService getUserService();

	/**
	 * Returns an object to handle data relating to the user's vouchers
	 */
	public VoucherRegistry getSettings();

	/**
	 * Returns the device service
	 */
	public ResourceCache getDeviceService();

	/**
	 * Returns the network helper
	 */
	public LocationProvider getNetworkHelper();

	/**
	 * Returns the controller last passed to setCurrentUser.
	 */
	public MainController getCurrentUser();

	/**
	 * Returns the stop watch that times the shown screen
	 */
	public StopWatch getStopWatch();
}
