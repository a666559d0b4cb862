/*
 * Drives startup and top-level navigation for the Main activity and receives the results of the
 * app's service requests. Results arrive at onResult or onEvent and pass to handleResult, which
 * sends an app-state response to handleAppState and, on an outcome of 200, sends other responses
 * to dispatchAction, which branches on the response's own code. initView loads prefs and then
 * either continues startup (the menu, or country selection when country and language are not both
 * saved) or resumes after a relogin, depending on the inherited counter. continueStartup and
 * onActivityFinished read the same prefs, so initView must run first. Location updates trigger
 * nearby-dealer requests, and changes to the voucher list are saved for offline use.
 */
package net.valmeria.mobile.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.Date;
import java.util.Observable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.LocationCallback;
import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.PersistenceProvider;
import net.taltaro.helper.Task;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.ViewController;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Language;
import net.valmeria.mobile.dataobjects.MobileVoucher3;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.activities.LoginActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.SelectCountry;
import net.valmeria.mobile.activities.SelectLanguage;
import net.valmeria.mobile.listeners.DataService;

/**
 * Serves as the user service's listener, a Task whose run shows an alert, a location callback, and
 * an observer of the language-info and voucher lists.
 */
public class MainController extends ViewController implements Task, LocationCallback {

	private LocationProvider locationProvider;
	private ResourceCache localizer;
	private net.valmeria.common.DataService nearbyRequester;
	private ApplicationHost app;
	private ConfigurationService dataStore;
	private UserService settings;
	/**
	 * Counts relogins made by tryAgain since the last initView or openLogin; at 1 or more, the
	 * next failure goes to the login screen.
	 */
	private int retryCount;
	/**
	 * Set by initView from the request manager's preference key and read by continueStartup and
	 * onActivityFinished.
	 */
	private SharedPreferences prefs;
	private Window window;
	private boolean portrait;
	/**
	 * The location that last triggered a dealer fetch; it stays null until the first update.
	 */
	private Location lastLocation;
	private boolean gridMenuPending;

	/**
	 * Caches the host's services once and registers this controller as the user service's
	 * listener.
	 */
	public MainController(ApplicationHost c, ActivityHost a) {
		super(c, a);
		this.retryCount = 0;
		this.window = null;
		this.portrait = true;
		this.gridMenuPending = true;
		this.lastLocation = null;
		this.app = c;
		this.nearbyRequester = app.getSessionService();
		this.settings = app.getUserService();
		this.settings.setListener(this);
		this.dataStore = app.getRequestManager();
		this.localizer = app.getDeviceService();
	}

	/**
	 * Asks for settings and for translations separately, each only when the given time is later
	 * than that store's last change; the only caller passes the current time, so a request is
	 * skipped only when its change time is now or later.
	 */
	private void checkLanguageUpdate(Date lastSettingsUpdate) {
		DiagnosticLog.log(3, "loadResources", "MainController");
		if (lastSettingsUpdate != null) {
			if (lastSettingsUpdate.after(app.getRequestManager().getLastChanged())) {
				app.getRequestManager().requestSettings(this);
			}
			// Only the translation request shows progress; it is hidden in handleResult's non-200
			// branches or in dispatchAction's 203 branch.
			if (lastSettingsUpdate.after(app.getDeviceService().getLastChanged())) {
				showProgress();
				app.getRequestManager().requestTranslations(this);
			}

		}
	}

	/**
	 * Reads the version verdict from the "d" object of the body. ACTIVE continues with initView,
	 * and the three outdated or inactive states show a blocking dialog. Any other state does
	 * nothing, and a non-200 outcome falls through to initView.
	 */
	private void handleAppState(MethodFinishedActionEventArgs response) {
		if (response.getSettings().getStatusCode() == 200) {
			JSONObject meta = DataService.getJSONObjectFromBytes(response.getData());
			if(meta!=null){
				try {
			JSONObject mydata = meta.getJSONObject("d");

				Result myResult = new Result();
				myResult.parse(mydata);

				String state = mydata.getString("State");
				if (state != null) {
					if (state.equalsIgnoreCase("ACTIVE")) {
						initView();
					}
					// OUT_OF_DATE_BUT_SUPPORTED offers update or continue, while the other two
					// states offer a single button that leaves for the store.
					if (state.equalsIgnoreCase("INACTIVE") || state.equalsIgnoreCase("OUT_OF_DATE_AND_NOT_SUPPORTED") || state.equalsIgnoreCase("OUT_OF_DATE_BUT_SUPPORTED")) {
						String title = null;
						String message = null;
						String okButton = null;
						String cancelButton = null;
						
						// Texts come from the platform resources when neither countryID nor
						// languageID is stored, and from the ResourceCache once either is; a null
						// prefs also takes the ResourceCache path.
						prefs = app.getContext().getSharedPreferences(app.getRequestManager().getSettingsPreferenceKey(), 0);
						
						// neither country nor language stored yet
						boolean firstStart = (prefs != null) && !prefs.contains("countryID") && !prefs.contains("languageID");
						
						//get system resources if first start
						if(firstStart){
							Resources res = ((Main) subject).getResources();
							
							if (state.equalsIgnoreCase("OUT_OF_DATE_BUT_SUPPORTED")) {
								title = res.getString(R.string.ALERTVIEW_APPSTATE_SUPPORTED_TITLE);
								message = res.getString(R.string.ALERTVIEW_APPSTATE_SUPPORTED_TEXT);
								okButton = res.getString(R.string.ALERTVIEW_APPSTATE_SUPPORTED_BUTTON_OK);
								cancelButton = res.getString(R.string.ALERTVIEW_APPSTATE_SUPPORTED_BUTTON_CANCEL);
							}
							else {
								title = res.getString(R.string.ALERTVIEW_APPSTATE_NOT_SUPPORTED_TITLE);
								message = res.getString(R.string.ALERTVIEW_APPSTATE_NOT_SUPPORTED_TEXT);
								// okButton stays null here, because the dialog for this case uses
								// only a neutral button.
								cancelButton = res.getString(R.string.ALERTVIEW_APPSTATE_NOT_SUPPORTED_BUTTON_OK);
							}
						}
						//get system resources from ResourceCache
						else{
							if (state.equalsIgnoreCase("OUT_OF_DATE_BUT_SUPPORTED")) {
								title = localizer.getResourceString(R.string.ALERTVIEW_APPSTATE_SUPPORTED_TITLE);
								message =  localizer.getResourceString(R.string.ALERTVIEW_APPSTATE_SUPPORTED_TEXT);
								okButton = localizer.getResourceString(R.string.ALERTVIEW_APPSTATE_SUPPORTED_BUTTON_OK);
								cancelButton = localizer.getResourceString(R.string.ALERTVIEW_APPSTATE_SUPPORTED_BUTTON_CANCEL);
							}
							else {
								title = localizer.getResourceString(R.string.ALERTVIEW_APPSTATE_NOT_SUPPORTED_TITLE);
								message = localizer.getResourceString(R.string.ALERTVIEW_APPSTATE_NOT_SUPPORTED_TEXT);
								cancelButton = localizer.getResourceString(R.string.ALERTVIEW_APPSTATE_NOT_SUPPORTED_BUTTON_OK);
							}
						
						}
						
						// Because the dialog is not cancelable, the user must pick a button: OK
						// goes to MarketRedirectListener, which continues startup and opens the
						// store, and the negative button goes to RetryListener, which only
						// continues.
						if (state.equalsIgnoreCase("OUT_OF_DATE_BUT_SUPPORTED")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
							builder.setTitle(title);
							builder.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(okButton, new MarketRedirectListener(this))
									.setNegativeButton(cancelButton, new RetryListener(this));
							AlertDialog alert = builder.create();
							alert.show();
						}
						else {
							// The only way out is ExitToMarketListener, which finishes Main before
							// opening the store page.
							AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
							builder.setTitle(title);
							builder.setMessage(message)
									.setCancelable(false)
									.setNeutralButton(cancelButton, new ExitToMarketListener(this));
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
				}
				} catch (JSONException e) {
					// A malformed body is only logged, with no dialog and no initView, so startup
					// goes no further from this response.
					DiagnosticLog.logException(2, e, "DataService");
				}
			}
		}
		else {
			initView();
		}
	}

	/**
	 * A response carries two codes. getStatusCode() selects the branch (242 here, the rest in
	 * dispatchAction), while getSettings().getStatusCode() is the outcome checked against 200 and
	 * 94.
	 */
	private void handleResult(MethodFinishedActionEventArgs response) {
		DiagnosticLog.log(4, "Enter handleResult\n" +
				"with state: " + response.getSettings().getStatusCode() + "\n" +
				"with message: " + response.getSettings().getMessage(), "MainController.handleResult()");
		if(response.getStatusCode() == 242){
			handleAppState(response);
		}
		else {
			switch (response.getSettings().getStatusCode()) {
			case 200:
				dispatchAction(response);
				break;
			// Outcome 94 leads to a relogin through tryAgain; any other non-200 outcome only hides
			// progress and drops the response.
			case 94:
				hideProgress();
				handleLaterResult(response);
				break;
			default:
				hideProgress();
				break;
			}
		}
	}

	/**
	 * The response is not inspected; each such result uses up one retry.
	 */
	private void handleLaterResult(MethodFinishedActionEventArgs response) {
		tryAgain();
	}

	/**
	 * Any exception in a branch, including a failed cast of subject to Main, is logged at level 1
	 * instead of reaching the caller.
	 */
	private void dispatchAction(MethodFinishedActionEventArgs response) {
		try {
			switch (response.getStatusCode()) {
			case 100:
				// Uses the same guard as checkNearby, without the network check.
				if (app.getUserService().isLoggedIn() && app.getUserService().getValmeriaId() != null) {
					app.getSessionService().fetchDealerPurchase(this, app.getUserService().getValmeriaId(), app.getUserService().getSessionId());
				}
				break;
			case 203:
				hideProgress();
				// The first 203 opens the grid menu; later ones, such as the one following a
				// language change, only refresh its texts.
				if (!((Main) subject).hasGridMenu()) {
					openMenu();
				}
				else {
					((Main) subject).refreshGridLanguage();
				}
				// With a known count, e.g. 3, the pattern's %1$s receives "<b>3</b>"; with no
				// count, dealers are fetched only if a best location with non-zero latitude and
				// longitude exists.
				if (app.getSettings().getNearbyDealerCount() > 0) {
					String target = localizer.getResourceString(R.string.NEARBYDEALER_BUTTON_TITLE_ANDROID);
					String title = String.format(target, String.format("<b>%1$s</b>", app.getSettings().getNearbyDealerCount()));
					((Main) subject).setSearchLabel(title);
				}
				else {
					if (this.locationProvider != null && this.locationProvider.isAnyProviderEnabled() && this.locationProvider.getBestLocation() != null
							&& this.locationProvider.getBestLocation().getLatitude() != 0 && this.locationProvider.getBestLocation().getLongitude() != 0) {
						nearbyRequester.fetchDealers(this, settings.getSessionId(), "", locationProvider, 20, 225, 0, 99);
					}
				}
				break;
			case 207:
				// language info result:
				DiagnosticLog.log(3, "Action.FetchLanguageInfo", "MainController");
				checkLanguageUpdate(new Date());
				break;
			case 210:
				// Saves the vouchers whenever this result arrives, in addition to the observer
				// path in update.
				syncData();
				break;
			case 225:
				// nearbyDealer result:
				String title = "";
				// If the pattern lookup or formatting fails, the label is still set (to an empty
				// string) and the bottom-bar hide is still scheduled.
				try {
					String target = localizer.getResourceString(R.string.NEARBYDEALER_BUTTON_TITLE_ANDROID);
					title = String.format(target, String.format("<b>%1$s</b>", app.getSettings().getNearbyDealerCount()));
				} catch (Throwable e) {
					e.printStackTrace();
				}
				((Main) subject).setSearchLabel(title);
				((Main) subject).scheduleBottomBarHide();
				break;
			}
		} catch (Throwable t) {
			DiagnosticLog.logException(1, t, "MainController");
		}
	}

	/**
	 * Runs at startup and again from RetryListener, MarketRedirectListener and handleAppState. It
	 * goes ahead when a country or language is stored or the network is up, so a returning user
	 * can start offline. A first start without network ends in an error dialog whose button
	 * finishes Main.
	 */
	final void initView() {
		prefs = app.getContext().getSharedPreferences(app.getRequestManager().getSettingsPreferenceKey(), 0);
		// Either key is enough here, but continueStartup needs both: with only countryID saved,
		// startup proceeds and lands in country selection.
		boolean hasStoredResources = prefs.contains("countryID") || prefs.contains("languageID");
		if (hasStoredResources || AppHelper.isNetworkAvailable(subject.getActivity2())) {
			setMessage(localizer.getResourceString(R.string.LOADING_INDICATOR));
			setTitle("");
			DiagnosticLog.log(3, "Show main View", "MainController.ShowView()");
			// clear2 removes both of these observers again.
			DiagnosticLog.log(3, "add observer for languageInfos", "MainController");
			((ApplicationHost) model).getSettings().getLanguageInfos().addObserver(this);
			((ApplicationHost) model).getSettings().getMobileVouchers().addObserver(this);
			subject.onPause2();
			// A fresh view allows one more automatic relogin.
			retryCount = 0;
			// counter is inherited; tryAgain and openLogin set it to 100, so the next initView
			// resumes the current page instead of restarting the flow. Values other than 0 and 100
			// do nothing here.
			switch (counter) {
			case 0:
				continueStartup();
				break;
			case 100:
				// continue with restart after relogin
				subject.onResume2();
			}
		} else {
			((Main) subject).resetLayout();
			ResourceCache cache = ((ApplicationHost) model).getDeviceService();
			// The message body is fixed English text, unlike the title and button, which come from
			// the cache.
			showDialogWithListener(cache.getResourceString(R.string.ERROR_TITLE), "There was an error contacting the server. Please check your internet connection and try again.", cache.getResourceString(R.string.OK), new FinishListener(this));
		}
	}

	/**
	 * With both keys saved, it loads the virtual cashback card, then either checks dealer
	 * purchases (logged in and online) or, with saved credentials, restores the offline vouchers
	 * and tries a relogin; the menu opens in each of these cases. Without both keys, it sends the
	 * user to country selection with the logo clickable and back hidden.
	 */
	private void continueStartup() {
		if (this.prefs.contains("countryID") && this.prefs.contains("languageID")) {
			app.getSessionService().fetchVirtualCashbackCard(this);
			if (app.getUserService().isLoggedIn() && AppHelper.isNetworkAvailable(getContext())) {
				checkNearby();
			}
			else {
				// Neither logged in with a network nor holding credentials: no relogin is tried,
				// but the menu still opens.
				if (app.getUserService().hasCredentials()) {
					loadSavedData();
					tryAgain();
				}
			}
			openMenu();
			((Main)subject).scheduleIdleExit();
		}
		else {
			((Main) subject).setLogoClickable(true);
			((Main) subject).setBackVisible(false);
			openCountrySelect();
		}
	}

	/**
	 * Allows a single automatic relogin. With retryCount 0 it sets counter and logs in again, and
	 * retryCount becomes 1. The next failure opens the login screen, which resets retryCount to 0.
	 */
	private void tryAgain() {
		if (retryCount < 1) {
			// mark the restart as running after a relogin
			counter = 100;
			app.getUserService().loginFrom(this);
			retryCount++;
		}
		else {
			openLogin();
		}
	}

	/**
	 * Serializes the current vouchers into a JSON array and writes it through PersistenceProvider
	 * with code 102; loadSavedData reads back with code 101 under the same base URL.
	 */
	private void syncData() {
		ApplicationHost s = (ApplicationHost) getRequestContext();
		if (s.getSettings().getMobileVouchers() != null) {
			JSONArray saveData = new JSONArray();
			for (MobileVoucher3 voucher : (Iterable<MobileVoucher3>) s.getSettings().getMobileVouchers()) {
				saveData.put(voucher.toJson());
			}
			PersistenceProvider writer = new PersistenceProvider(getContext(), null, null, dataStore.getBaseUrl(), 102, saveData.toString());
			writer.saveDefaultData();
		}
	}

	/**
	 * Reads synchronously through startTask and replaces the voucher list only when the read's
	 * outcome is 200.
	 */
	private void loadSavedData() {
		PersistenceProvider reader = new PersistenceProvider(getContext(), null, null, dataStore.getBaseUrl(), 101);
		MethodFinishedActionEventArgs resultTask = reader.startTask();
		if (resultTask.getSettings().getStatusCode() == 200) {
			try {
				ApplicationHost application = (ApplicationHost) getRequestContext();
				// Parsing into a separate Vector first means a JSONException partway through
				// leaves the current vouchers untouched.
				Vector<MobileVoucher3> vouchers = new Vector<MobileVoucher3>();
				JSONArray storedVouchers = DataService.getJSONArrayFromBytes(resultTask.getData());
				for (int i = 0; i < storedVouchers.length(); i++) {
					MobileVoucher3 voucher = new MobileVoucher3();
					voucher.fromJson(storedVouchers.getJSONObject(i));
					vouchers.add(voucher);
				}
				application.getSettings().getMobileVouchers().clear();
				application.getSettings().getMobileVouchers().addAll(vouchers);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The millisecond suffix gives each navigation its own tag.
	 */
	private void openCountrySelect() {
		Intent countrySelect = new Intent(getContext(), SelectCountry.class);
		((Main) subject).navigateTo("SelectCountry_" + System.currentTimeMillis(), countrySelect);
	}

	/**
	 * Task entry point: shows the localized TITLE_ACCEPT_NEW_AGB alert with a single OK button
	 * handled by CancelClickListener.
	 */
	@Override
	public void run() {
		showAlertDialog(localizer.getResourceString(R.string.TITLE_ACCEPT_NEW_AGB), localizer.getResourceString(R.string.TEXT_ACCEPT_NEW_AGB), localizer.getResourceString(R.string.OK), new CancelClickListener(this));
	}

	/**
	 * screenBrightness takes 0 to 1 for a fixed level, and a negative value means the user's
	 * preferred brightness; the attributes must be set back on the window to take effect.
	 */
	public void setBrightness(float brightness) {
		WindowManager.LayoutParams lpCurrent = ((Main) subject).getWindow().getAttributes();
		lpCurrent.screenBrightness = brightness;
		((Main) subject).getWindow().setAttributes(lpCurrent);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Fetches again only on the first fix or after moving more than 500 m: from a stored
		// point, a 300 m move is ignored, while a 600 m move fetches and becomes the new
		// reference.
		if (this.lastLocation == null || (location.distanceTo(lastLocation) > 500)) {
			this.lastLocation = location;
			// The check uses the provider's best location rather than the one passed in, and skips
			// fixes at exactly 0 latitude or longitude.
			if (this.locationProvider != null && this.locationProvider.isAnyProviderEnabled() && this.locationProvider.getBestLocation() != null
					&& this.locationProvider.getBestLocation().getLatitude() != 0 && this.locationProvider.getBestLocation().getLongitude() != 0) {
				nearbyRequester.fetchDealers(this, settings.getSessionId(), "", locationProvider, 20, 225, 0, 99);
			}

		}
	}

	@Override
	public void onLocationStatus(int status) {
	}

	/**
	 * A country or language page that returns SelectedLanguage has its languageID stored, and
	 * loading resumes once countryID is also saved. Returning without that extra finishes Main, so
	 * backing out of selection closes the app.
	 */
	public void onActivityFinished(Activity activity) {
		if (activity instanceof SelectCountry || activity instanceof SelectLanguage) {
			if (activity.getIntent().hasExtra("SelectedLanguage")) {
				String lang = activity.getIntent().getExtras().getString("SelectedLanguage");
				Language selectedLang = new Language();
				try {
					selectedLang.fromJson(new JSONObject(lang));
					// The language is saved even when no country is stored yet; further loading
					// waits until both keys exist.
					if (this.prefs != null) {
						SharedPreferences.Editor edit = this.prefs.edit();
						edit.putString("languageID", selectedLang.getLanguageId());
						edit.commit();
					}
					if (this.prefs.contains("countryID") && this.prefs.contains("languageID")) {
						app.getSessionService().fetchVirtualCashbackCard(this);
						startLocationUpdates();
						// 207 loads the settings and texts of the new language; their 203 opens or refreshes the menu
						app.getSessionService().fetchLanguageInfos(this);
					}
				} catch (JSONException e) {
					DiagnosticLog.logException(2, e, "MainController");
				}
			}
			else {
				((Main) subject).finish();
			}
		}
		else if (activity instanceof MenuActivity) {
			DiagnosticLog.log(3, "AN_MENU_ACTIVITY_HAS_FINISHED", "MainController.FinishedFromChild");
			
		}
	}

	/**
	 * Tags are the target's simple name followed by the millisecond clock, so each call produces a
	 * new tag.
	 */
	public void openActivity(Intent intent, Class target) {
		((Main) subject).navigateTo(target.getSimpleName() + String.valueOf(System.currentTimeMillis()), intent);
	}

	public void startActivityByClass(Class target) {
		Intent intent = new Intent(getContext(), target);
		((Main) subject).navigateTo(target.getSimpleName() + String.valueOf(System.currentTimeMillis()), intent);
	}
	
	/**
	 * Uses the same tag scheme as openActivity but also passes a root class to openFresh.
	 */
	public void openActivityFrom(Class root, Intent intent, Class target) {
		((Main) subject).openFresh(root, target.getSimpleName() + String.valueOf(System.currentTimeMillis()), intent);
	}

	/**
	 * Expects an Event and hands it to onEvent.
	 */
	@Override
	public void onResult(Object arg0) {
		this.onEvent((Event) arg0);
	}

	@Override
	public void onEvent(Event args) {
		// Events already marked handled are ignored, and so are values of any other type.
		if (!args.isHandled()) {
			if ((args.getValue() instanceof MethodFinishedActionEventArgs)) {
				handleResult((MethodFinishedActionEventArgs) args.getValue());
			}
		}
	}

	public void setLoading(boolean loading) {
		((Main) subject).setBottomBarFixVisible(loading);
	}

	public void openActivity(Class c) {
		((Main) subject).popToRoot(c);	
	}

	/**
	 * The Main activity that hosts every page.
	 */
	public Activity getCurrentActivity() {
		return (Main) subject;
	}

	public void resetLayout() {
		((Main) subject).resetLayout();
	}

	/**
	 * After the superclass cleanup, it removes initView's observers, stops location updates and
	 * resets the request context.
	 */
	@Override
	public void clear2() {
		super.clear2();
		((ApplicationHost) model).getSettings().getLanguageInfos().deleteObserver(this);
		((ApplicationHost) model).getSettings().getMobileVouchers().deleteObserver(this);
		this.stopLocationUpdates();
		getRequestContext().reset();
	}

	/**
	 * The work step requests the video category list with this controller as the receiver.
	 */
	@Override
	protected void doWork() {
		app.getSessionService().fetchVideoCategoryList(this);
	}

	@Override
	public void showProgress() {
		super.showProgress();
	}

	@Override
	public void hideProgress() {
		super.hideProgress();
	}

	/**
	 * Requires login, a network and a known Valmeria id before asking for dealer purchases.
	 */
	public void checkNearby() {
		if (app.getUserService().isLoggedIn() && AppHelper.isNetworkAvailable(getContext()) && app.getUserService().getValmeriaId() != null) {
			app.getSessionService().fetchDealerPurchase(this, app.getUserService().getValmeriaId(), app.getUserService().getSessionId());
		}
	}

	/**
	 * Location updates start only when the menu opens, so dealer fetches from onLocationChanged
	 * begin from here.
	 */
	public void openMenu() {
		this.gridMenuPending = false;
		startLocationUpdates();
		Intent intent = new Intent(getContext(), MenuActivity.class);
		((Main) subject).navigateTo("GridMenu_" + System.currentTimeMillis(), intent);
	}

	/**
	 * Resets the retry budget and sets counter to 100, so a later initView takes the resume
	 * branch.
	 */
	public void openLogin() {
		this.retryCount = 0;
		counter = 100;
		Intent intent = new Intent(getContext(), LoginActivity.class);
		((Main) subject).navigateTo("Login_" + System.currentTimeMillis(), intent);
	}
	
	/**
	 * Switches between sensor-driven rotation and fixed portrait; going back to portrait also
	 * shows the header again.
	 */
	public void toggleOrientation() {
		if (this.portrait) {
			((Main) subject).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			this.portrait = false;
		}
		else {
			((Main) subject).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			((Main) subject).setHeaderVisible(true);
			this.portrait = true;
		}
	}

	/**
	 * Does nothing if updates were never started.
	 */
	public void stopLocationUpdates() {
		if (this.locationProvider != null) {
			this.locationProvider.shutdown();
		}
	}

	/**
	 * Gets the provider lazily from the host; the second check covers the host returning none, in
	 * which case no updates start.
	 */
	public void startLocationUpdates() {
		if (this.locationProvider == null) {
			this.locationProvider = app.getNetworkHelper();
		}
		if (this.locationProvider != null) {
			this.locationProvider.start(this, true, 60000, 500);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Observer callback for the two lists registered in initView: a voucher change writes the list
	 * to storage, and a language-info change is ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		DiagnosticLog.log(3, "update Observer", "MainController");
		if (observable.equals(app.getSettings().getLanguageInfos())) {
			// language infos need no action here
		}
		else if (observable.equals(app.getSettings().getMobileVouchers())) {
			// save vouchers for offline use
			syncData();
		}
	}
}
