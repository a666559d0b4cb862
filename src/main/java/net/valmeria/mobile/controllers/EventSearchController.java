/*
 * Drives an event search screen hosted by EventListActivity. doWork sends the user to
 * LoginActivity when the session is not logged in; otherwise loadData fills a LocaleSettings from
 * three cached settings lists, registers this controller as their observer and asks the session
 * service for countries, languages and categories. Replies come back through onResult and onEvent,
 * which hide the progress dialog and let handleResponse choose between resuming the subject,
 * starting searchEvents or showing an error. update refreshes the list when the events collection
 * changes, and clear2 removes all four observer registrations.
 */
package net.valmeria.mobile.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import java.util.Observable;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.ViewController;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.LocaleSettings;
import net.valmeria.mobile.activities.EventListActivity;
import net.valmeria.mobile.activities.LoginActivity;

public class EventSearchController extends ViewController 
{	
	/**
	 * Created by loadData; refreshLanguages, refreshCategories and searchEvents read it, so they
	 * need loadData to have run first.
	 */
	private LocaleSettings searchParams;
	private boolean loading = false;
	private ResourceCache resources;
	/**
	 * Set in loadData; while it is null, searchEvents sends a latitude and longitude of 0.
	 */
	private LocationProvider location;
	private SharedPreferences preferences;
	private UserService session;
	
	public EventSearchController(RequestContext model, ActivityHost subject) 
	{
		super(model, subject);
		resources = ((ApplicationHost)model).getDeviceService();
		preferences = model.getContext().getSharedPreferences(((ApplicationHost)model).getRequestManager().getSettingsPreferenceKey(), Activity.MODE_PRIVATE);
		session = ((ApplicationHost)this.model).getUserService();
	}

	/**
	 * The outer switch checks the settings status, and anything other than 200 shows the generic
	 * error. With 200, the inner status decides: 200 or 201 resume the subject, 227 resumes it and
	 * then starts searchEvents, and any other value does nothing. For example, settings 200 with
	 * status 227 runs onResume2 and then an event search.
	 */
	private void handleResponse(MethodFinishedActionEventArgs args)
	{
		if(args!=null)
		{
			switch(args.getSettings().getStatusCode())
			{
			case 200:
				switch(args.getStatusCode())
				{
				case 201:
				case 200:
					subject.onResume2();
					break;
				case 227:
					subject.onResume2();
					this.searchEvents();
					break;
				}
				break;
			default:
				showError(args);
				break;
			}
		}
	}
	
	private void setLoading(boolean loading){
		this.loading=loading;
	}
	
	/**
	 * args is not read; every failure shows the same title, default message and OK button from the
	 * resource cache.
	 */
	private void showError(MethodFinishedActionEventArgs args)
	{
		ResourceCache resources = ((ApplicationHost)model).getDeviceService();
		this.showDialog(resources.getResourceString(R.string.ERROR_TITLE), resources.getResourceString(R.string.ERROR_DEFAULT), resources.getResourceString(R.string.OK));
	}
	
	public void loadData() {
		this.setMessage(resources.getResourceString(R.string.LOADING_INDICATOR));
		this.setTitle("");
		location = ((ApplicationHost)this.model).getNetworkHelper();
		if(location!=null)
		{
			// loading stays false when no location helper is available.
			setLoading(location.isAnyProviderEnabled());
		}
	    searchParams = new LocaleSettings();
		showProgress();
	    subject.setData(searchParams);
	    subject.onPause2();
	    searchParams.setDefaultSetting(((ApplicationHost)model).getSettings().getActiveVouchers());
	    ((ApplicationHost)model).getSettings().getActiveVouchers().addObserver(this);
	    searchParams.setAlternateSetting(((ApplicationHost)model).getSettings().getRedeemedVouchers());
	    ((ApplicationHost)model).getSettings().getRedeemedVouchers().addObserver(this);
	    searchParams.setFallbackSetting(((ApplicationHost)model).getSettings().getTertiaryItems());
	    ((ApplicationHost)model).getSettings().getTertiaryItems().addObserver(this);
				    
	    // Countries and languages are requested only when their cached lists are empty, while
	    // categories are requested on every load. The saved countryID and languageID preferences
	    // fall back to the default locale, so with locale en_US and nothing saved the calls use US
	    // and en-US.
	    if(((ApplicationHost)model).getSettings().getActiveVouchers().size()<=0)
	    	((ApplicationHost)model).getSessionService().loadCountries(this);
	    if(((ApplicationHost)model).getSettings().getRedeemedVouchers().size()<=0)	    	
	    	((ApplicationHost)model).getSessionService().loadLanguages(this, preferences.getString("countryID",AppHelper.getDefaultLocale().getCountry()));
	    ((ApplicationHost)model).getSessionService().loadCategories(this, preferences.getString("countryID",AppHelper.getDefaultLocale().getCountry()), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage()+"-"+AppHelper.getDefaultLocale().getCountry()));
	    ((ApplicationHost)model).getSettings().getEvents().addObserver(this);
	}
	
	@Override
	public void onResult(Object result) {
		// Casts without a check, so a result that is not an Event throws ClassCastException.
		this.onEvent((Event)result);
	}
	
	@Override
	public void onEvent(Event event) 
	{	
		DiagnosticLog.log(Log.DEBUG, "actionPerformed", "EventsController");
		// Events already marked handled, and values other than MethodFinishedActionEventArgs, are
		// skipped and leave the progress dialog showing.
		if(!event.isHandled())
		{
			if(event.getValue() instanceof MethodFinishedActionEventArgs)
			{
				MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs)event.getValue();
				hideProgress();
				handleResponse(args);
			}
		}
	}
	
	@Override
	public void clear2()
	{
		super.clear2();
		((ApplicationHost)model).getSettings().getActiveVouchers().deleteObserver(this);
		((ApplicationHost)model).getSettings().getRedeemedVouchers().deleteObserver(this);
		((ApplicationHost)model).getSettings().getTertiaryItems().deleteObserver(this);
		((ApplicationHost)model).getSettings().getEvents().deleteObserver(this);
	}

	@Override
	protected void doWork() {
		// Starts login with request code 100 through a cast to EventListActivity, so the subject
		// must be that activity; loadData does not run in this branch.
		if(!session.isLoggedIn()){
			Intent logIntent = new Intent(AppHelper.getRootActivity(subject), LoginActivity.class);
	  		((EventListActivity)subject).startActivityForResult(logIntent, 100);
		} else{
			loadData();
		}
	}
	
	public void refreshLanguages()
	{
		showProgress();
		DiagnosticLog.log(Log.DEBUG, "refreshLanguages", "EventSearchController");
		((ApplicationHost)model).getSessionService().loadLanguages(this, searchParams.getCountryCode());
	}
	
	public void refreshCategories()
	{
		showProgress();
		DiagnosticLog.log(Log.DEBUG, "refreshCategories", "EventSearchController");
		((ApplicationHost)model).getSessionService().loadCategories(this, searchParams.getCountryCode(), searchParams.getLocale());
	}
	
	public void searchEvents()
	{
		double latitude = 0, longitude=0;
		showProgress();
		if(this.location!=null)
		{
			// getBestLocation's result is used without a null check.
			Location loc = this.location.getBestLocation();
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
			DiagnosticLog.log(Log.DEBUG, "Lat/Long: "+latitude+"/"+longitude, "EventsSearch");
		}
		ApplicationHost host = (ApplicationHost)this.getRequestContext();
		((ApplicationHost)model).getSessionService().fetchEvents(this, searchParams.getCountryCode(), searchParams.getRetryCount(), false, latitude, null, longitude, 0, searchParams.getDeviceKey(), searchParams.getLocale());
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only changes to the events collection refresh the list; notifications from the three
		// lists registered in loadData are ignored here.
		if(observable.equals(((ApplicationHost)model).getSettings().getEvents()))
		{
			((EventListActivity)subject).refreshList();
		}
	}
}
