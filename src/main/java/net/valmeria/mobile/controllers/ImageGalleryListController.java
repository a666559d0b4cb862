/*
 * Drives an image gallery list screen hosted by ImageGalleryListActivity, with a flag fixed at
 * construction that includes videos in category and list requests. doWork fills a ClientConfig
 * from two voucher lists and the gallery items, registers as their observer, and asks the session
 * service for countries and languages when those lists are empty and for categories every time.
 * Replies pass through onEvent to handleResponse, where status 232 starts searchVideos. update
 * refreshes the activity's list when the gallery results change, and clear2 removes the four
 * observer registrations doWork adds.
 */
package net.valmeria.mobile.controllers;

import android.app.Activity;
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
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.ClientConfig;
import net.valmeria.mobile.activities.ImageGalleryListActivity;

public class ImageGalleryListController extends ViewController 
{
	private ResourceCache resources;
	private LocationProvider location;
	private SharedPreferences preferences;
	/**
	 * Created in doWork; refreshLanguages, refreshCategories and searchVideos read it, so doWork
	 * must run before them.
	 */
	private ClientConfig galleries;
	private boolean loading;
	/**
	 * Forwarded unchanged to every loadCategories and fetchImageGalleryList call.
	 */
	private boolean includeVideos;
	
	public ImageGalleryListController(RequestContext model, ActivityHost subject, boolean includeVideos) 
	{
		super(model, subject);
		this.includeVideos = includeVideos;
		loading = false;
		resources = ((ApplicationHost)model).getDeviceService();
		preferences = model.getContext().getSharedPreferences(((ApplicationHost)model).getRequestManager().getSettingsPreferenceKey(), Activity.MODE_PRIVATE);
	}

	/**
	 * A settings status other than 200 shows the generic error. With 200, status 200 or 201
	 * resumes the subject, and 232 resumes it and then runs searchVideos; other values are
	 * ignored.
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
						case 232:
							subject.onResume2();
							this.searchVideos();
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
	 * args is not read; every failure shows the same generic error dialog.
	 */
	private void showError(MethodFinishedActionEventArgs args)
	{
		ResourceCache resources = ((ApplicationHost)model).getDeviceService();
		this.showDialog(resources.getResourceString(R.string.ERROR_TITLE), resources.getResourceString(R.string.ERROR_DEFAULT), resources.getResourceString(R.string.OK));
	}
	
	public void refreshLanguages()
	{
		showProgress();
		DiagnosticLog.log(Log.DEBUG, "refreshLanguages", "ImageGalleryListController");
		((ApplicationHost)model).getSessionService().loadLanguages(this, galleries.getCountry2());
	}
	
	@Override
	public void onResult(Object result) {
		// Casts without a check; a non-Event result throws ClassCastException.
		this.onEvent((Event)result);
	}
	
	@Override
	public void onEvent(Event event) 
	{	
		DiagnosticLog.log(Log.DEBUG, "actionPerformed", "ImageGalleryController");
		// Handled events and other value types are skipped without hiding the progress dialog.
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
		((ApplicationHost)model).getSettings().getGalleryItems().deleteObserver(this);
		((ApplicationHost)model).getSettings().getGalleryResults().deleteObserver(this);
	}

	@Override
	protected void doWork() {
		this.setMessage(resources.getResourceString(R.string.LOADING_INDICATOR));
		this.setTitle("");
		location = ((ApplicationHost)this.model).getNetworkHelper();
		if(location!=null){
			// loading keeps its constructor value of false when no location helper exists.
			setLoading(location.isAnyProviderEnabled());
		}
	    galleries = new ClientConfig();
		showProgress();
	    subject.setData(galleries);
	    subject.onPause2();
	    galleries.setPrimary(((ApplicationHost)model).getSettings().getActiveVouchers());
	    ((ApplicationHost)model).getSettings().getActiveVouchers().addObserver(this);
	    galleries.setTertiary(((ApplicationHost)model).getSettings().getRedeemedVouchers());
	    ((ApplicationHost)model).getSettings().getRedeemedVouchers().addObserver(this);
	    galleries.setSecondary(((ApplicationHost)model).getSettings().getGalleryItems());
	    ((ApplicationHost)model).getSettings().getGalleryItems().addObserver(this);			    
	    // For example, with no saved preferences and default locale fr_FR, languages are requested
	    // for FR and categories for FR in fr-FR.
	    if(((ApplicationHost)model).getSettings().getActiveVouchers().size()<=0)
	    	((ApplicationHost)model).getSessionService().loadCountries(this);
	    if(((ApplicationHost)model).getSettings().getRedeemedVouchers().size()<=0)
	    	((ApplicationHost)model).getSessionService().loadLanguages(this, preferences.getString("countryID",AppHelper.getDefaultLocale().getCountry()));
	    ((ApplicationHost)model).getSessionService().loadCategories(this, preferences.getString("countryID",AppHelper.getDefaultLocale().getCountry()), includeVideos, preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage()+"-"+AppHelper.getDefaultLocale().getCountry()));
	    ((ApplicationHost)model).getSettings().getGalleryResults().addObserver(this);
	}
	
	public void refreshCategories()
	{
		showProgress();
		DiagnosticLog.log(Log.DEBUG, "refreshCategories", "ImageGalleryListController");
		((ApplicationHost)model).getSessionService().loadCategories(this, galleries.getCountry2(), includeVideos, galleries.getLocale());
	}
	
	public void searchVideos()
	{
		showProgress();
		// The location is only logged; fetchImageGalleryList receives no coordinates, so the
		// search does not depend on it. getBestLocation's result is used without a null check.
		if(this.location!=null)
		{
			Location loc = this.location.getBestLocation();			
			DiagnosticLog.log(Log.DEBUG, "Lat/Long: "+loc.getLatitude()+"/"+loc.getLongitude(), "VideosSearch");
		}
		ApplicationHost host = (ApplicationHost)this.getRequestContext();
		((ApplicationHost)model).getSessionService().fetchImageGalleryList(this, galleries.getCountry2(), false, includeVideos, galleries.getSelectedIndex(), true, galleries.getLocale());
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only gallery result changes refresh the list; the other registered lists are ignored
		// here.
		if(observable.equals(((ApplicationHost)model).getSettings().getGalleryResults()))
		{
			((ImageGalleryListActivity)subject).refreshList();
		}
	}
}
