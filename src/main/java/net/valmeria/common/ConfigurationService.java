/*
 * Gathers what service calls need. The URL comes from system properties plus a path from
 * operations.properties, and each get...Operation method returns the name stored under its key, or
 * null. initialize must run first: it loads that table, stores the debuggable flag in a static,
 * and restores the Setting saved by an earlier reply. requestSettings and requestTranslations
 * stack their callbacks and send the request. On a settings reply, onResult maps the result code,
 * swaps in and saves the new Setting, then pops the next callback and hands the reply on.
 */
package net.valmeria.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;

import java.io.InputStream;
import java.util.Date;
import java.util.Properties;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.Callback2;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.controllers.MainController;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;
import net.valmeria.mobile.dataobjects.Setting;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.dataobjects2.SettingsRequest;

/**
 * Configuration used to build service requests: the service URL and the operation names (from
 * operations.properties, the table the stand-in server shares), request parameters, device data,
 * fonts, preferences names and the settings the server sends (GetSettings).
 */
public class ConfigurationService implements Callback2 {

	private final static String TAG = ConfigurationService.class.getSimpleName();

	/**
	 * Action code of the settings and translations replies; MainController refreshes the menu on it
	 */
	private final static int SETTINGS_REFRESHED = 203;

	/**
	 * Static, so isDebugBuild works without an instance; it stays false until initialize runs.
	 */
	private static boolean debugBuild = false;

	private final ApplicationHost app;
	/**
	 * Stays empty if loading fails. Every get...Operation then returns null, and service.path
	 * falls back to its default.
	 */
	private final Properties operations = new Properties();
	/**
	 * Given to every Setting as its change listener, so a listener registered on the bus keeps
	 * hearing changes after a settings swap.
	 */
	private final EventBus eventBus = new EventBus();
	private Setting settings = new Setting();
	/**
	 * Stays at the epoch until a reply arrives or a stored time is restored.
	 */
	private Date lastChanged = new Date(0);

	public ConfigurationService(ApplicationHost app) {
		this.app = app;
	}

	/**
	 * Loads the operation table and the settings stored by the last GetSettings reply, and reads the
	 * debug flag of the application.
	 */
	public void initialize() {
		try {
			// Looked up relative to this class's package. If the resource is missing, in is null,
			// load and then close throw NullPointerException, and the outer catch logs it.
			InputStream in = ConfigurationService.class.getResourceAsStream("operations.properties");
			try {
				operations.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			DiagnosticLog.logException(1, e, TAG);
		}
		debugBuild = (app.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

		// The default Setting is wired to the bus too, so it is connected even when nothing is
		// stored.
		settings.setChangeListener(eventBus);
		SharedPreferences prefs = getPreferences();
		String stored = prefs.getString("Setting", null);
		if (stored != null) {
			try {
				settings.fromDataObject(new JSONObject(stored));
				// The time is only restored after the stored JSON has parsed.
				lastChanged = new Date(prefs.getLong("SettingLastChanged", 0));
			} catch (JSONException e) {
				DiagnosticLog.log(2, e.getMessage(), TAG);
			}
		}
	}

	/**
	 * True when the app is built debuggable; shows the debug tools in the settings screen
	 */
	public static boolean isDebugBuild() {
		return debugBuild;
	}

	private SharedPreferences getPreferences() {
		return app.getContext().getSharedPreferences(getSettingsPreferenceKey(), Context.MODE_PRIVATE);
	}

	/**
	 * Service URL, ending with the path all operation names are appended to. Host and port come from
	 * the system properties valmeria.service.host and valmeria.service.port.
	 */
	public String getServiceUrl() {
		// With neither property set, the host and port default to localhost and 8080, and the path
		// defaults to /service/ when the table lacks service.path.
		return "http://" + System.getProperty("valmeria.service.host", "localhost") + ":"
				+ System.getProperty("valmeria.service.port", "8080")
				+ operations.getProperty("service.path", "/service/");
	}

	private String getOperation(String key) {
		return operations.getProperty(key);
	}

	/**
	 * Name of the file the mobile vouchers are kept in for offline use
	 */
	public String getBaseUrl() {
		return "mobilevouchers";
	}

	/**
	 * Name of the preferences with the chosen country and language, the card and the settings
	 */
	public String getSettingsPreferenceKey() {
		return "ValmeriaSettings";
	}

	/**
	 * Connect timeout of the service requests in ms
	 */
	public int getRetries() {
		return 30000;
	}

	/**
	 * Validity of cached replies in ms
	 */
	public long getExpires() {
		// 86400000 ms is 24 hours.
		return 86400000;
	}

	public int getHeaderSize() {
		return 0;
	}

	public int getFooterSize() {
		return 0;
	}

	public int getAppVersionCode() {
		try {
			// Any failure here, such as a missing package, is logged and gives 0.
			return app.getContext().getPackageManager().getPackageInfo(app.getContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			DiagnosticLog.logException(2, e, TAG);
			return 0;
		}
	}

	public String getDeviceId() {
		return Settings.Secure.getString(app.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getOsVersion() {
		return "Android " + Build.VERSION.RELEASE;
	}

	public String getYoutubeThumbnailUrlFormat() {
		return "https://img.youtube.com/vi/%s/0.jpg";
	}

	public String getYoutubeWatchUrlFormat() {
		return "https://www.youtube.com/watch?v=%s";
	}

	public Typeface getStandardFont() {
		return Typeface.DEFAULT;
	}

	public Typeface getNormalFont() {
		return Typeface.DEFAULT;
	}

	public Typeface getTextFont() {
		return Typeface.DEFAULT;
	}

	public Typeface getTypeface() {
		return Typeface.DEFAULT;
	}

	public Typeface getBoldFont() {
		return Typeface.DEFAULT_BOLD;
	}

	public Typeface getTitleFont() {
		return Typeface.DEFAULT_BOLD;
	}

	public Typeface getNarrowBoldFont() {
		// Typeface.create falls back to the default family where the condensed font is not
		// installed.
		return Typeface.create("sans-serif-condensed", Typeface.BOLD);
	}

	public Typeface getHvnFont() {
		return Typeface.SANS_SERIF;
	}

	/**
	 * Font of the card barcode (the text Code128Encoder makes); the app ships no barcode font, so
	 * the system's monospace font shows the encoded text
	 */
	public Typeface getBarcodeFont() {
		return Typeface.MONOSPACE;
	}

	/**
	 * The settings of the last GetSettings reply, or the defaults
	 */
	public Setting getSettings() {
		return settings;
	}

	/**
	 * Time of the last settings reply
	 */
	public Date getLastChanged() {
		return lastChanged;
	}

	/**
	 * Tells the registered listener when the settings change
	 */
	public EventBus getEventBus() {
		return eventBus;
	}

	/**
	 * Request with the chosen country and language (GetSettings and GetTranslations send the same)
	 */
	private SettingsRequest buildSettingsRequest() {
		SharedPreferences prefs = getPreferences();
		// Stored choices win; otherwise the device locale supplies them, for example "de-AT" as
		// the language and "AT" as the country.
		String languageId = prefs.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry());
		String countryId = prefs.getString("countryID", AppHelper.getDefaultLocale().getCountry());
		ClientData clientData = new ClientData(null, languageId, countryId);
		DeviceInfo deviceInfo = new DeviceInfo(getAppVersionCode(), getDeviceId(), getDeviceInfo(), getOsVersion(), "");
		return new SettingsRequest(clientData, deviceInfo, countryId, languageId);
	}

	/**
	 * Loads the settings (GetSettings); the controller gets the reply with action 203
	 */
	public void requestSettings(MainController controller) {
		// A Stack is last-in first-out, so this service sits on top with the controller below it.
		// onResult pops the next entry once it is done.
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(controller);
		events.add(this);
		net.valmeria.mobile.listeners.DataService.sendRequest(app, getServiceUrl().concat(getSettingsOperation()),
				SETTINGS_REFRESHED, events, buildSettingsRequest());
	}

	/**
	 * Loads the screen texts (GetTranslations) into the resource cache; the controller gets the reply
	 * with action 203
	 */
	public void requestTranslations(MainController controller) {
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(controller);
		// Here the device service sits on top instead of this service, with the controller below.
		events.add(app.getDeviceService());
		net.valmeria.mobile.listeners.DataService.sendRequest(app, getServiceUrl().concat(getTranslationsOperation()),
				SETTINGS_REFRESHED, events, buildSettingsRequest());
	}

	/**
	 * Stores the settings of a GetSettings reply ("d.Setting") and passes the reply on to the caller.
	 */
	@Override
	public void onResult(Object value) {
		// The value must be an Event that wraps MethodFinishedActionEventArgs; anything else
		// throws ClassCastException.
		MethodFinishedActionEventArgs eventArgs = (MethodFinishedActionEventArgs) ((net.taltaro.helper.Event) value).getValue();
		// The body is only parsed on HTTP 200. Otherwise json stays null and the reply is passed
		// on with its status unchanged.
		JSONObject json = eventArgs.getSettings().getStatusCode() == 200
				? net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData()) : null;
		if (json != null) {
			try {
				JSONObject current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				// Replaces the event's status with the mapped one, so the next callback sees the
				// service result. For example, result 95 arrives as 401.
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));

				if (eventArgs.getSettings().getStatusCode() == 200) {
					JSONObject setting = current.getJSONObject("Setting");
					// The new object gets the bus before it replaces the old one and before it is
					// filled.
					Setting parsed = new Setting();
					parsed.setChangeListener(eventBus);
					this.settings = parsed;
					parsed.fromDataObject(setting);
					// The device's time of receipt, which initialize restores from the saved long.
					this.lastChanged = new Date();

					SharedPreferences.Editor editor = getPreferences().edit();
					editor.putString("Setting", setting.toString());
					editor.putLong("SettingLastChanged", lastChanged.getTime());
					// commit writes synchronously. The JSON is kept as text so that initialize can
					// rebuild the Setting on the next start.
					editor.commit();
				}
			} catch (JSONException e) {
				// A missing "d" or "Setting" key lands here and leaves the previous settings in
				// place. The reply is still passed on below.
				DiagnosticLog.logException(1, e, TAG);
			}
		}
		// The next callback is the controller in requestSettings; it receives the same args
		// wrapped in a new Event.
		if (eventArgs.getResultStack() != null && !eventArgs.getResultStack().isEmpty()) {
			((Callback2) eventArgs.getResultStack().pop()).onResult(new net.taltaro.helper.Event(eventArgs));
		}
	}

	/**
	 * Like every getter below, returns the name under its key in operations.properties, or null
	 * when the key is absent. Callers append it to getServiceUrl().
	 */
	public String getAppStateOperation() {
		return getOperation("AppState");
	}

	public String getBonusDiscountsOperation() {
		return getOperation("BonusDiscounts");
	}

	public String getCheckGiftVoucherOrderOperation() {
		return getOperation("CheckGiftVoucherOrder");
	}

	public String getClientInfoOperation() {
		return getOperation("ClientInfo");
	}

	public String getCommitGiftVoucherOrderOperation() {
		return getOperation("CommitGiftVoucherOrder");
	}

	public String getConsumeMobileVoucherOperation() {
		return getOperation("ConsumeMobileVoucher");
	}

	public String getCountriesOperation() {
		return getOperation("Countries");
	}

	public String getCountriesForDealerSearchOperation() {
		return getOperation("CountriesForDealerSearch");
	}

	public String getCountryLanguagesOperation() {
		return getOperation("CountryLanguages");
	}

	public String getCurrentCustomerStatusOperation() {
		return getOperation("CurrentCustomerStatus");
	}

	public String getCustomerProfileOperation() {
		return getOperation("CustomerProfile");
	}

	public String getCustomerSignupOperation() {
		return getOperation("CustomerSignup");
	}

	public String getCustomerStatusOperation() {
		return getOperation("CustomerStatus");
	}

	public String getDealDetailOperation() {
		return getOperation("DealDetail");
	}

	public String getDealerCategoriesOperation() {
		return getOperation("DealerCategories");
	}

	public String getDealerLocationsOperation() {
		return getOperation("DealerLocations");
	}

	public String getDealerPurchaseOperation() {
		return getOperation("DealerPurchase");
	}

	public String getDealerRatingOperation() {
		return getOperation("DealerRating");
	}

	public String getDealersOperation() {
		return getOperation("Dealers");
	}

	public String getEventCategoriesOperation() {
		return getOperation("EventCategories");
	}

	public String getEventsOperation() {
		return getOperation("Events");
	}

	public String getFavouritesDataOperation() {
		return getOperation("FavouritesData");
	}

	public String getGiftVoucherThemesOperation() {
		return getOperation("GiftVoucherThemes");
	}

	public String getImageGalleriesOperation() {
		return getOperation("ImageGalleries");
	}

	public String getImageGalleryCategoriesOperation() {
		return getOperation("ImageGalleryCategories");
	}

	public String getImageGalleryDetailsOperation() {
		return getOperation("ImageGalleryDetails");
	}

	public String getLanguageInfosOperation() {
		return getOperation("LanguageInfos");
	}

	public String getLoginOperation() {
		return getOperation("Login");
	}

	public String getMobileBannersOperation() {
		return getOperation("MobileBanners");
	}

	public String getMobileCampaignOperation() {
		return getOperation("MobileCampaign");
	}

	public String getMobileVoucherOfferOperation() {
		return getOperation("MobileVoucherOffer");
	}

	public String getNearbyDealersOperation() {
		return getOperation("NearbyDealers");
	}

	public String getNewSecurityCodeOperation() {
		return getOperation("NewSecurityCode");
	}

	public String getNewsListOperation() {
		return getOperation("NewsList");
	}

	public String getPurchaseDealOperation() {
		return getOperation("PurchaseDeal");
	}

	public String getRevertMobileVoucherConsumationOperation() {
		return getOperation("RevertMobileVoucherConsumation");
	}

	public String getSearchForDealsOperation() {
		return getOperation("SearchForDeals");
	}

	/**
	 * requestSettings concatenates this onto the service URL, so a missing key makes concat throw
	 * NullPointerException.
	 */
	public String getSettingsOperation() {
		return getOperation("Settings");
	}

	/**
	 * Used by requestTranslations the same way, with the same NullPointerException when the key is
	 * missing.
	 */
	public String getTranslationsOperation() {
		return getOperation("Translations");
	}

	public String getUserDataOperation() {
		return getOperation("UserData");
	}

	public String getVideoCategoriesOperation() {
		return getOperation("VideoCategories");
	}

	public String getVideosOperation() {
		return getOperation("Videos");
	}

	/**
	 * A key missing from the table returns null here as well.
	 */
	public String getVirtualCashbackCardOperation() {
		return getOperation("VirtualCashbackCard");
	}
}
