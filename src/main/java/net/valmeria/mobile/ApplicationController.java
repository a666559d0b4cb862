/*
 * Acts as the Android Application object and as the ApplicationHost that hands out the app's
 * shared services. Each getter creates its service on first use, and several also run setup right
 * away, so callers get a ready instance. Most services sit in static fields, so one set is shared
 * across the process. reset tears them down, and the getters rebuild them on the next call.
 * onCreate records the launch intent for the Main activity once per instance.
 */
package net.valmeria.mobile;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import net.taltaro.helper.BackgroundQueue;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.StopWatch;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.DataService;
import net.valmeria.common.UserService;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.controllers.MainController;
import net.valmeria.mobile.dataobjects.VoucherRegistry;

/**
 * Application class that creates and holds the shared support services
 */
public class ApplicationController
		extends Application
		implements ApplicationHost {

	/**
	 * Guards onCreate and is cleared by reset.
	 */
	private boolean started = false;

    private Intent launchIntent = null;
	/**
	 * Static, so these services are shared process-wide rather than per instance.
	 */
	private static UserService userService;
	private static ConfigurationService requestManager;
	private static DataService sessionService;
	private static BackgroundQueue storage;
	private BackgroundQueue tempStorage = null;
	private static VoucherRegistry settings;
	private static ResourceCache deviceService;
	private static LocationProvider networkHelper;
	private MainController currentUser = null;
	private StopWatch stopWatch = null;
	
	public ApplicationController() {
		super();
        DiagnosticLog.log(3, "AppStartUp", "ApplicationController.ctor()");
	}
	
	/**
	 * Wipes out references to required support services
	 */
	private void clearServices() {
        this.userService = null;
        this.requestManager = null;
        this.sessionService = null;
        
        // Queues are emptied and stopped before being dropped; the next getTaskManager or
        // getImageLoader call creates a fresh one.
        if (this.storage != null) {
        	this.storage.clearTasks();
        	this.storage.stop();
        	this.storage = null;
        }
        
        if (this.tempStorage != null) {
        	this.tempStorage.clearTasks();
        	this.tempStorage.stop();
        	this.tempStorage = null;
        }
        
        if (this.settings != null) {
        	this.settings.clear();
        	this.settings = null;
        }
        
        // networkHelper, currentUser and stopWatch are not cleared here.
        this.deviceService = null;
        AppHelper.collectGarbage();
	}

	/**
	 * Resets the session service and wipes out references to the support services
	 */
	@Override
	public void reset() {
        // getSessionService creates a session service if none exists, so there is always one to
        // reset.
        this.getSessionService().reset();

        DiagnosticLog.log(3, "User data Logout Erased", "ApplicationController.destroyApp()");
        DiagnosticLog.log(3, "AppShutdown", "ApplicationController.destroyApp()");
		
		started = false;
	    // Services are dropped only after the session reset has run.
	    this.clearServices();
	}

    public void setLaunchIntent(Intent i) {
        this.launchIntent = i;
    }

    @Override
    public void setCurrentUser(MainController mc) {
        this.currentUser = mc;
    }

	@Override
	public BackgroundQueue getTaskManager() {
		if (this.storage == null) {
			this.storage = new BackgroundQueue();
		}
		return this.storage;
	}

	@Override
	public BackgroundQueue getImageLoader() {
		if (this.tempStorage == null) {
			this.tempStorage = new BackgroundQueue();
		}
		return this.tempStorage;
	}

	@Override
	public DataService getSessionService() {
		if (this.sessionService == null) {
			this.sessionService = new DataService(this);
		}
		return this.sessionService;
	}

	@Override
	public ConfigurationService getRequestManager() {
		if (this.requestManager == null) {
			this.requestManager = new ConfigurationService(this);
			// Initialized at once because UserService.initialize reads preference keys and device
			// data from it.
			this.requestManager.initialize();
		}
		return this.requestManager;
	}

	@Override
	public UserService getUserService() {
		if (this.userService == null) {
			this.userService = new UserService(this);
			// initialize loads preferences, device info and the stored user, so the first call
			// does storage work.
			this.userService.initialize();
		}
		return this.userService;
	}

	@Override
	public VoucherRegistry getSettings() {
		if (this.settings == null) {
			this.settings = new VoucherRegistry();
		}
		return this.settings;
	}

	@Override
	public ResourceCache getDeviceService() {
		if (this.deviceService == null) {
			this.deviceService = new ResourceCache(this);
			// reload runs once, when the cache is created.
			this.deviceService.reload();
		}
		return this.deviceService;
	}

	@Override
	public LocationProvider getNetworkHelper() {
		if (this.networkHelper == null) {
			this.networkHelper = new LocationProvider(this);
		}
		return this.networkHelper;
	}

	@Override
	public StopWatch getStopWatch() {
		if (this.stopWatch == null) {
			this.stopWatch = new StopWatch();
		}
		return this.stopWatch;
	}

	@Override
	public Context getContext() {
		// Returns the application context, not an activity, so holders do not keep a screen alive.
		return ApplicationController.super.getApplicationContext();
	}

	@Override
	public MainController getCurrentUser() {
		return this.currentUser;
	}

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The started flag keeps a repeated onCreate on the same instance from replacing the
		// launch intent.
		if (!started) {
            this.setLaunchIntent(new Intent(this, Main.class));
            started = true;
		}
	}
}
