/*
 * Controller for the video list. doWork builds a fresh DeviceLocale model, binds the active,
 * redeemed and pending voucher lists into it and observes them. It requests countries and
 * languages only when their lists are empty, always requests videos for the stored country and
 * language, and observes the videos list. Replies come through onResult and onEvent, which hide
 * progress and route the arguments through handleStatus, where reply code 229 triggers a further
 * gallery fetch. update reacts only to the videos list, refreshing the VideoListActivity. The
 * refresh methods read the model built in doWork, so doWork must run first.
 */
package net.valmeria.mobile.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.net.HttpURLConnection;
import java.util.Observable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.activities.VideoListActivity;
import net.valmeria.mobile.dataobjects.DeviceLocale;

public class VideosController extends ViewController {
	/**
	 * Location source fetched in doWork; when null, loading stays false and refreshLocalVideos
	 * skips the location log.
	 */
	private LocationProvider viewController;
	private DeviceLocale videoList;
	/**
	 * Passed unchanged to the video and gallery requests.
	 */
	private boolean fromSearch = false;  
	private boolean loading;
	private ResourceCache stringProvider;
	private SharedPreferences prefs;

	public VideosController(RequestContext model, ActivityHost subject, boolean fromSearch) {
		super(model, subject);
		this.fromSearch = fromSearch;
		loading = false;
		this.stringProvider = ((ApplicationHost)model).getDeviceService();
		prefs = model.getContext().getSharedPreferences(((ApplicationHost) model).getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
	}

	private void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void onResult(Object value) {
		onEvent((Event) value);
	}

	private void handleStatus(MethodFinishedActionEventArgs args) { 
		// A null argument is ignored.
		if (args != null) {
			// Two levels: the outer switch reads the settings status, the inner one the reply's
			// own status code.
			switch(args.getSettings().getStatusCode()){
				case HttpURLConnection.HTTP_OK:
					// Reply codes 200 and 201 resume the subject; 229 resumes it and then starts
					// refreshLocalVideos; any other code does nothing, with progress already
					// hidden by onEvent.
					switch(args.getStatusCode()){
                		case HttpURLConnection.HTTP_OK:
                		case 201:
                			subject.onResume2(); 
                			break;
                		case 229:
                			subject.onResume2();
                			refreshLocalVideos();
                			break;
                		default:
                			break;
                	}
					break;
					default:
						// A non-200 settings status shows the generic error dialog without
						// resuming the subject.
						showError(args);
						break;
				}
		}
	}

    private void showError(MethodFinishedActionEventArgs args){
        ResourceCache strings = ((ApplicationHost)model).getDeviceService();        
        showDialog(strings.getResourceString(R.string.ERROR_TITLE),
                strings.getResourceString(R.string.ERROR_DEFAULT),
                strings.getResourceString(R.string.OK));
    }

	/**
	 * Requests languages for the model's country3 value; needs videoList from doWork.
	 */
	public void refreshLanguages() {
		showProgress();
		DiagnosticLog.log(3, "refreshLanguages", "VideoListController");
		((ApplicationHost)model).getSessionService().loadLanguages(this, videoList.getCountry3());
	}

	/**
	 * Reloads the video list for the model's country3 value and locale, passing fromSearch along.
	 */
	public void refreshCategories() {
		showProgress();
		DiagnosticLog.log(3, "refreshCategories", "VideoListController");
		((ApplicationHost)model).getSessionService().loadVideos(this, videoList.getCountry3(), fromSearch, videoList.getLocale());
	}

	public void refreshLocalVideos() {
		showProgress();

		// The best location is only written to the log. The gallery request itself takes the
		// country, selected category and locale from the model, plus the fromSearch flag.
		if (viewController != null) {
			Location location = viewController.getBestLocation();
			DiagnosticLog.log(3, "Lat/Long: " + location.getLatitude() + "/" + location.getLongitude(), "VideosSearch");
		}
		((ApplicationHost)model).getSessionService().fetchImageGalleries(this, videoList.getCountry3(), 
				videoList.getSelectedCategoryId(), false, fromSearch, true, videoList.getLocale());
	}

	@Override
	public void onEvent(Event value) {
		DiagnosticLog.log(3,"actionPerformed", "VideosController");
		if (!value.isHandled() && value.getValue() instanceof MethodFinishedActionEventArgs) {
			MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs)value.getValue();
			// Progress is hidden before handleStatus, so on reply code 229 refreshLocalVideos
			// shows it again for the follow-up request.
			hideProgress();
            handleStatus(args);
		}
	}

	@Override
	public void clear2() {
		// Removes this controller from the four lists that doWork observes.
		super.clear2();
        ((ApplicationHost)model).getSettings().getActiveVouchers().deleteObserver(this);
        ((ApplicationHost)model).getSettings().getRedeemedVouchers().deleteObserver(this);
        ((ApplicationHost)model).getSettings().getPendingVouchers().deleteObserver(this);
		((ApplicationHost)model).getSettings().getVideos().deleteObserver(this);
	}

	@Override
	protected void doWork() {

        setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
        setTitle("");

		viewController = ((ApplicationHost)model).getNetworkHelper();
		if (viewController != null)
			setLoading(viewController.isAnyProviderEnabled());

		// A new model on each doWork; the refresh methods use whichever model was built last.
		videoList = new DeviceLocale();
		showProgress();
		subject.setData(videoList);
		subject.onPause2();
		videoList.setThumbnail(((ApplicationHost)model).getSettings().getActiveVouchers());
		((ApplicationHost)model).getSettings().getActiveVouchers().addObserver(this);
		videoList.setIcon(((ApplicationHost)model).getSettings().getRedeemedVouchers());
		((ApplicationHost)model).getSettings().getRedeemedVouchers().addObserver(this);
		videoList.setBanner(((ApplicationHost)model).getSettings().getPendingVouchers());
		((ApplicationHost)model).getSettings().getPendingVouchers().addObserver(this);
		// Countries are requested only when the active vouchers list is empty.
		if (((ApplicationHost)model).getSettings().getActiveVouchers().size() <= 0)
			((ApplicationHost)model).getSessionService().loadCountries(this);
		// Languages are requested only when the redeemed list is empty. Both this and the video
		// request fall back to the device locale: with nothing stored and a locale of de_AT, the
		// country is AT and the language de-AT. The videos list is observed only after the request
		// is issued.
		if(((ApplicationHost)model).getSettings().getRedeemedVouchers().size() <= 0)
   			((ApplicationHost)model).getSessionService().loadLanguages(this, 
   				prefs.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		((ApplicationHost)model).getSessionService().loadVideos(this, prefs.getString("countryID", AppHelper.getDefaultLocale().getCountry()), 
			fromSearch, prefs.getString("languageID", AppHelper.getDefaultLocale().getLanguage()+"-"+AppHelper.getDefaultLocale().getCountry()));
		((ApplicationHost)model).getSettings().getVideos().addObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only changes of the video list refresh it. The subject must be a VideoListActivity.
		if (observable.equals(((ApplicationHost)model).getSettings().getVideos()))
			((VideoListActivity)subject).updateList();
	}

}
