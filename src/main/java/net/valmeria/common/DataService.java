/*
 * Sends the app's remote service requests and turns their JSON replies into the data kept in the
 * application settings. Each public request method builds a ClientData from a session id, card or
 * dealer value plus the languageID and countryID preferences, adds the DeviceInfo built once in
 * the constructor, and passes it to net.valmeria.mobile.listeners.DataService.sendRequest with an
 * action code and a callback stack holding the caller's callback under this object. Replies arrive
 * through onResult in onResponse, which picks a handle method by the action code and then forwards
 * the event to the next callback, starts a quiet login on service status 94, or for action 100
 * resends a saved request. Most handle methods map the reply's "d" object to a Result and then
 * replace a settings list wholesale with reset and addAll, so each reply overwrites what the last
 * one stored.
 */
package net.valmeria.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.Base64Serializer;
import net.taltaro.helper.CacheMode;
import net.taltaro.helper.Callback2;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.dataobjects.BonusDiscount;
import net.valmeria.mobile.dataobjects.CashbackCard;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.Country;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.dataobjects.Deal;
import net.valmeria.mobile.dataobjects.DealDetail;
import net.valmeria.mobile.dataobjects.DealToPurchase;
import net.valmeria.mobile.dataobjects.DealToPurchaseDetail;
import net.valmeria.mobile.dataobjects.DealerConstants;
import net.valmeria.mobile.dataobjects.DealerCategory;
import net.valmeria.mobile.dataobjects.DealerLocation;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.DeviceInfo;
import net.valmeria.mobile.dataobjects.EventCategory;
import net.valmeria.mobile.dataobjects.Event;
import net.valmeria.mobile.dataobjects.ImageGalleryCategory;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail2;
import net.valmeria.mobile.dataobjects.Language;
import net.valmeria.mobile.dataobjects.MobileVoucher;
import net.valmeria.mobile.dataobjects.MobileVoucher2;
import net.valmeria.mobile.dataobjects.MobileVoucher3;
import net.valmeria.mobile.dataobjects.MobileVoucherOffer;
import net.valmeria.mobile.dataobjects.News;
import net.valmeria.mobile.dataobjects.TranslationStatus;
import net.valmeria.mobile.dataobjects.Video;
import net.valmeria.mobile.dataobjects.VideoCategory;
import net.valmeria.mobile.dataobjects2.SessionRequest;
import net.valmeria.mobile.dataobjects2.ClientRequest;
import net.valmeria.mobile.dataobjects2.CommitGiftVoucherOrderRequest;
import net.valmeria.mobile.dataobjects2.GetMobileVoucherListRequest;
import net.valmeria.mobile.dataobjects2.CommitRedeemGiftVoucherRequest;
import net.valmeria.mobile.dataobjects2.CommitRedeemGiftVoucherRequest2;
import net.valmeria.mobile.dataobjects2.CommitShoppingVoucherOrderRequest;
import net.valmeria.mobile.dataobjects2.ConsumeMobileVoucherRequest;
import net.valmeria.mobile.dataobjects2.CountriesRequest;
import net.valmeria.mobile.dataobjects2.DealerSearchRequest;
import net.valmeria.mobile.dataobjects2.GetAppStateRequest;
import net.valmeria.mobile.dataobjects2.GetCommitRedeemGiftVoucherRequest2;
import net.valmeria.mobile.dataobjects2.GetCountriesForDealerSearchRequest;
import net.valmeria.mobile.dataobjects2.GetCountriesRequest;
import net.valmeria.mobile.dataobjects2.GetCountriesRequest2;
import net.valmeria.mobile.dataobjects2.GetCountryLanguagesRequest;
import net.valmeria.mobile.dataobjects2.GetDealRequest;
import net.valmeria.mobile.dataobjects2.MobileVoucherListRequest;
import net.valmeria.mobile.dataobjects2.GetCommitRedeemGiftVoucherRequest;
import net.valmeria.mobile.dataobjects2.GetDealDetailRequest;
import net.valmeria.mobile.dataobjects2.GetDealListRequest;
import net.valmeria.mobile.dataobjects2.GetDealerByLocationRequest;
import net.valmeria.mobile.dataobjects2.GetDealerCategoryListRequest;
import net.valmeria.mobile.dataobjects2.GetMobileVoucherListForCustomerRequest;
import net.valmeria.mobile.dataobjects2.GetEventCategoryListRequest;
import net.valmeria.mobile.dataobjects2.GetEventListRequest;
import net.valmeria.mobile.dataobjects2.GetGiftVoucherThemesRequest;
import net.valmeria.mobile.dataobjects2.GetImageGalleryCategoryListRequest;
import net.valmeria.mobile.dataobjects2.DefaultRequest;
import net.valmeria.mobile.dataobjects2.GetNewsRequest;
import net.valmeria.mobile.dataobjects2.MobileVoucherListByCustomerRequest;
import net.valmeria.mobile.dataobjects2.ImageGalleryListRequest;
import net.valmeria.mobile.dataobjects2.NewsDetailRequest;
import net.valmeria.mobile.dataobjects2.MobileVoucherByAmountRequest;
import net.valmeria.mobile.dataobjects2.NewSecurityCodeForMobileVoucherRequest;
import net.valmeria.mobile.dataobjects2.NewsListRequest;
import net.valmeria.mobile.dataobjects2.PurchaseDealRequest;
import net.valmeria.mobile.dataobjects2.Request;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.dataobjects2.SearchForDealsToPurchaseRequest;
import net.valmeria.mobile.dataobjects2.VideoCategoryListRequest;
import net.valmeria.mobile.dataobjects2.VideoListRequest;
import net.valmeria.mobile.listeners.LastRequestInfo;

/**
 * Both sends requests and receives their replies: every request stack has this object pushed on
 * top of the caller's callback, and onResponse later pops the next callback and passes the event
 * on, so stored settings are updated before the caller is told.
 */
public class DataService implements Callback2 {

	/**
	 * Log tag used by the retry, quiet-login and voucher-count log lines; the other log calls pass
	 * literal tags instead.
	 */
	private final static String TAG = DataService.class.getSimpleName();
	/**
	 * Supplies the context, the request manager with the service URL and operation names, the
	 * settings store that every handler fills, and the user service.
	 */
	private ApplicationHost app;
	/**
	 * Running sum of the positive offsets reported in each reply's settings; onResponse skips zero
	 * and negative offsets.
	 */
	private int totalBytes;
	/**
	 * Private preference file named by the request manager. Request methods read languageID and
	 * countryID from it, and handleVirtualCashbackCard writes the card number, Valmeria id and
	 * name into it.
	 */
	private SharedPreferences preferences;
	/**
	 * Built once in the constructor and attached unchanged to every request body this class sends.
	 */
	private DeviceInfo deviceInfo;
	/**
	 * User service captured at construction; retryLastRequest checks its login state and Valmeria
	 * id, and onResponse calls its quietLogin on service status 94.
	 */
	private UserService session;
	
	public ApplicationHost getApp() {
		return app;
	}

	/**
	 * Reads the preference file and the device values once, so every later request reuses the same
	 * preferences object and DeviceInfo.
	 */
	public DataService(ApplicationHost app) {
		this.app = app;
		this.preferences = app.getContext().getSharedPreferences(app.getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
		// Stays empty when the package lookup fails, so DeviceInfo then gets an empty version text
		// rather than construction failing.
		String version = "";
		try {
		    PackageManager manager = this.getApp().getContext().getPackageManager();
		    PackageInfo info = manager.getPackageInfo(this.getApp().getContext().getPackageName(), 0);
		    // For versionCode 12 and versionName 1.4 this yields "VersionCode: 12; VersionName:
		    // 1.4".
		    version = String.format("%s; %s", "VersionCode: " + String.valueOf(info.versionCode), "VersionName: " + info.versionName);
		} catch (Exception e) {
			// Any exception here, including a package that cannot be found, is logged and
			// swallowed so the constructor still completes.
			DiagnosticLog.logException(1, e, "Get VersionCode/Name for DeviceInfo");
		}
		this.deviceInfo = new DeviceInfo(
			app.getRequestManager().getAppVersionCode(),
			app.getRequestManager().getDeviceId(),
			app.getRequestManager().getDeviceInfo(),
			app.getRequestManager().getOsVersion(), version);
		// Kept in a field because onResponse and retryLastRequest run later from reply callbacks
		// and need the same user service.
		this.session = app.getUserService();
	}
	
	/**
	 * Runs for action 233 before handleGiftVouchers, both reading the same reply bytes. The
	 * gallery detail is stored only when the mapped service status is 200; any other status leaves
	 * the earlier detail in place.
	 */
	private void handleImageGalleryDetail(final MethodFinishedActionEventArgs eventArgs) {
		
		// When this yields null the handler does nothing at all, so the event keeps the settings
		// it arrived with and no status is mapped.
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				// Copies the service result onto the event's settings; the status check just below
				// reads the value set here, so this step must come first.
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				if (eventArgs.getSettings().getStatusCode() == 200) {
					ImageGalleryDetail2 parsed = new ImageGalleryDetail2();
					parsed.fromJson(current.getJSONObject("ImageGalleryDetail"));
					
					// The old detail is cleared before the new one is set, so the previous object
					// is emptied as well as replaced.
					if (this.getApp().getSettings().getImageGalleryDetail() != null) {
						this.getApp().getSettings().getImageGalleryDetail().clear();
					}
					this.getApp().getSettings().setImageGalleryDetail(parsed);
					
				}
				
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			} 
		}
	}
	
	/**
	 * Used for action 247 and, after handleImageGalleryDetail, for 233. Unlike the detail handler
	 * it stores the parsed vouchers whatever the service status is.
	 */
	private void handleGiftVouchers(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				Vector<MobileVoucher> parsed = new Vector<MobileVoucher>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				// A reply without a GiftVouchers array throws here, after the status was mapped,
				// so the stored gift vouchers stay as they were and the error is only logged.
				JSONArray jsonGalleries = current.getJSONArray("GiftVouchers");
				for (int i = 0; i < jsonGalleries.length(); i++) {
					MobileVoucher mobileVoucher = new MobileVoucher();
					mobileVoucher.fromJson(jsonGalleries.getJSONObject(i));
					parsed.add(mobileVoucher);
				}
				
				// reset followed by addAll swaps the whole list, so vouchers absent from this
				// reply disappear from the settings.
				this.getApp().getSettings().getGiftVouchers().reset();
				this.getApp().getSettings().getGiftVouchers().addAll(parsed);
				
				DiagnosticLog.log(3, "COUNTED Galleries: " + parsed.size(), "Dataservice");
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			} 
		}
	}
	
	/**
	 * Runs for action 252 from getDealsAndOffers. The Result is mapped before the deals are read,
	 * so the caller sees the service status even when the list is empty.
	 */
	private void handleDealList(final MethodFinishedActionEventArgs eventArgs) {
				JSONObject json1 = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
				if (json1 != null) {
					try {
						Vector<Deal> deals = new Vector<Deal>();
						JSONObject json = json1.getJSONObject("d");
						Result result = new Result();
						result.parse(json);
						eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
						
						// parseDeals catches its own JSON errors, so a reply without DealList
						// still resets the stored deals to an empty list, and a failure midway
						// stores the deals read before it.
						deals = this.parseDeals(json);
						getApp().getSettings().getDeals().reset();
						getApp().getSettings().getDeals().addAll(deals);
					} catch (JSONException e) {
						DiagnosticLog.logException(1, e, "DataService");
					}
				}
	}
	
	/**
	 * Runs for action 253. Since parseDealDetail returns an empty DealDetail when the detail
	 * fields fail, the stored detail is replaced even by an unreadable detail once "d" itself was
	 * found.
	 */
	private void handleDealDetail(MethodFinishedActionEventArgs eventArgs) {
				JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
				if (json != null) {
					DealDetail parsed = new DealDetail();
					try {
						JSONObject current = json.getJSONObject("d");
						Result result = new Result();
						result.parse(current);
						eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
						// The outer object goes in because parseDealDetail calls getJSONObject("d") on it
						// again.
						parsed = parseDealDetail(json);
						if(this.getApp().getSettings().getDealDetail()!=null)
							this.getApp().getSettings().getDealDetail().clear();
						this.getApp().getSettings().setDealDetail(parsed);
					} catch (JSONException e) {
						DiagnosticLog.logException(1, e, "DataService");
					}
				}
	}
	
	/**
	 * Runs for action 255; the entries come from the "Deals" array and replace the settings list
	 * returned by getTransferredVouchers.
	 */
	private void handleDealsToPurchase(MethodFinishedActionEventArgs eventArgs) {
		JSONObject json1 = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json1 != null) {
			Vector<DealToPurchase> deals = new Vector<DealToPurchase>();
			JSONObject json;
			try {
				json = json1.getJSONObject("d");
				Result result = new Result();
				result.parse(json);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));

				// parseDealsToPurchase swallows its own JSON errors, so a missing array still
				// empties the stored list.
				deals = this.parseDealsToPurchase(json);
				getApp().getSettings().getTransferredVouchers().reset();
				getApp().getSettings().getTransferredVouchers().addAll(deals);
			} catch (JSONException e) {
				DiagnosticLog.logException(1, e, "DataService");
			}
		}
	}

	/**
	 * Runs for action 256 from getDealToPurchaseDetails. json1 is used only for the Result; the
	 * outer json goes to parseDealToPurchaseDetail, which unwraps "d" on its own.
	 */
	private void handleDealToPurchaseDetail(
			MethodFinishedActionEventArgs eventArgs) {
		DealToPurchaseDetail parsed;
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject json1;
			try {
				json1 = json.getJSONObject("d");
			Result result = new Result();
			result.parse(json1);
			eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
			parsed = parseDealToPurchaseDetail(json);
			if(this.getApp().getSettings().getDealToPurchaseDetail()!=null)
				this.getApp().getSettings().getDealToPurchaseDetail().clear();
			// The previous detail is cleared just above and then replaced, whether or not the new
			// one parsed fully.
			getApp().getSettings().setDealToPurchaseDetail(parsed);
			}catch (JSONException e) {
				DiagnosticLog.logException(1, e, "DataService");
			}
		}
	}

	/**
	 * Runs for action 257 from purchaseDeal. The picked deal id is read before the Result, so a
	 * reply without PickedDealID throws and leaves both the intent and the service status
	 * unmapped.
	 */
	private void handlePurchasedDeal(
			MethodFinishedActionEventArgs eventArgs) {
		JSONObject json1 = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json1 != null) {
			JSONObject json;
			try {
				json = json1.getJSONObject("d");
				String pickedDealId = json.getString("PickedDealID");
				// The id goes back to the caller as the PurchasedDealID extra of a fresh Intent
				// set on the event, not through the settings store.
				eventArgs.setIntent(new Intent().putExtra("PurchasedDealID", pickedDealId));
				Result result = new Result();
				result.parse(json);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
			} catch (JSONException e) {
				DiagnosticLog.logException(1, e, "DataService");
			}
		}	
	}
	
	/**
	 * Shared by the news list, featured and archive handlers. Each NewsList element is converted
	 * in order; on a JSON error the elements converted so far are returned, so a missing array
	 * yields an empty vector instead of an exception.
	 */
	private Vector<News> parseNews(JSONObject json) {
		Vector<News> parsed = new Vector<News>();
		try {
			JSONArray news = json.getJSONArray("NewsList");
			for (int i = 0; i < news.length(); i++) {
				News element = new News();
				element.fromDataObject(news.getJSONObject(i));
				parsed.add(element);
			}
		} catch (JSONException e) {
			DiagnosticLog.log(2, "getNewsFromJson" + e.toString(), "DataService");
		}
		return parsed;
	}
	
	/**
	 * Runs for action 201 from loadLanguages. The parsed Language entries replace the settings
	 * list returned by getRedeemedVouchers.
	 */
	private void handleCountryLanguages(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			ArrayList<Language> countryLanguages = new ArrayList<Language>();
			try {
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				// A missing Languages array throws after the status was mapped; the empty catch
				// below leaves the stored list unchanged and logs nothing.
				JSONArray jsonGalleries = current.getJSONArray("Languages");
				for (int i = 0; i < jsonGalleries.length(); i++) {
					Language parseLang = new Language();
					parseLang.fromJson(jsonGalleries.getJSONObject(i));
					countryLanguages.add(parseLang);
				}
				
				this.getApp().getSettings().getRedeemedVouchers().reset();
				this.getApp().getSettings().getRedeemedVouchers().addAll(countryLanguages);
			} catch (JSONException e) {
			}
			// Logged after the try, so a failed reply still logs the number of languages parsed
			// before the error.
			DiagnosticLog.log(3, "COUNTED countryLanguages: " + countryLanguages.size(), "Dataservice");
		}
	}
		
	/**
	 * Handles the response to a request with action 226 or 236
	 * 
	 * @param eventArgs
	 */
	private void handleEvents(final MethodFinishedActionEventArgs eventArgs, int appId) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			Vector<Event> parsed = new Vector<Event>();
			try {
				current = json.getJSONObject("d");
				
				// The list is read in its own try, so a reply without EventList is logged, the
				// Result is still mapped and the switch below receives an empty list.
				try {
					JSONArray jsonGalleries = current.getJSONArray("EventList");
					for (int i = 0; i < jsonGalleries.length(); i++) {
						Event parseEvent = new Event();
						parseEvent.fromJson(jsonGalleries.getJSONObject(i));
						parsed.add(parseEvent);
					}
				} catch (JSONException e) {
					DiagnosticLog.log(2, "getEventsFromJson: " + e.toString(), "DataService");
				}
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				// appId is the action code onResponse passed in, and only 226 or 236 arrive here:
				// 226 fills getEvents and 236 fills getAllVouchers. An empty reply calls clear()
				// on the target list instead of reset and addAll.
				switch (appId)
				{
					case 226:
						if(parsed.size() > 0)
						{
							this.getApp().getSettings().getEvents().reset();
							this.getApp().getSettings().getEvents().addAll(parsed);
						}
						else
							this.getApp().getSettings().getEvents().clear();
						break;
					case 236:
						if(parsed.size() > 0)
						{
							this.getApp().getSettings().getAllVouchers().reset();
							this.getApp().getSettings().getAllVouchers().addAll(parsed);
						}
						else
							this.getApp().getSettings().getAllVouchers().clear();
						break;
				}
			} catch (JSONException e) {
			}
			// Logged even when an outer JSON error was swallowed, with the count parsed up to that
			// point.
			DiagnosticLog.log(3, "COUNTED Events: " + parsed.size(), "Dataservice");
		}
	}
	
	/**
	 * Used by both bonus discount handlers. On a JSON error it returns the discounts read before
	 * it, so an absent BonusDiscounts array gives an empty vector.
	 */
	private Vector<BonusDiscount> parseBonusDiscounts(JSONObject json) {
		Vector<BonusDiscount> parsed = new Vector<BonusDiscount>();
		try {
			JSONArray current = json.getJSONArray("BonusDiscounts");
			for (int i = 0; i < current.length(); i++) {
				BonusDiscount element = new BonusDiscount();
				element.fromJson(current.getJSONObject(i));
				parsed.add(element);
			}
		} catch (JSONException e) {
			DiagnosticLog.log(2, "getBonusDiscountsFromJson" + e.toString(), "DataService");
		}
		return parsed;
	}
	
	/**
	 * Runs for action 200 from loadCountries; the countries replace the list returned by
	 * getActiveVouchers. JSON errors are swallowed without a log line, so only the count below
	 * shows the outcome.
	 */
	private void handleCountries(final MethodFinishedActionEventArgs eventArgs) {
	
	JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
	if (json != null) {
		JSONObject current;
		Vector<Country> parsed = new Vector<Country>();
		try {
			current = json.getJSONObject("d");			
			Result result = new Result();
			result.parse(current);
			eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));

			// A missing Countries array throws after the status was mapped and leaves the stored
			// list untouched.
			JSONArray jsonGalleries = current.getJSONArray("Countries");
			for (int i = 0; i < jsonGalleries.length(); i++) {
				Country newCountry = new Country();
				newCountry.fromJson(jsonGalleries.getJSONObject(i));
				parsed.add(newCountry);
			}
			this.getApp().getSettings().getActiveVouchers().reset();
			this.getApp().getSettings().getActiveVouchers().addAll(parsed);
		} catch (JSONException e) {
		}
		
		DiagnosticLog.log(3, "COUNTED COUNTRIES: " + parsed.size(), "Dataservice");

	}
}
	
	/**
	 * Handles the response to a request with action 228, 234 or 235
	 * 
	 * @param eventArgs
	 */
	private void handleVideos(final MethodFinishedActionEventArgs eventArgs, int appId) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			Vector<Video> parsed = new Vector<Video>();
			try {
				current = json.getJSONObject("d");
				
				// As in handleEvents, a missing Videos array is logged here and the Result below
				// is still mapped.
				try {
					JSONArray jsonVideos = current.getJSONArray("Videos");
					for (int i = 0; i < jsonVideos.length(); i++) {
						Video parseVideo = new Video();
						parseVideo.fromJson(jsonVideos.getJSONObject(i));
						parsed.add(parseVideo);
					}
				} catch (JSONException e) {
					DiagnosticLog.log(2, "getEventsFromJson: " + e.toString(), "DataService");
				}
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				// 228 fills getVideos, 234 getVoucherStats and 235 getVoucherImages;
				// fetchImageGalleries decides which of these codes goes out. An empty reply clears
				// the target list.
				switch (appId)
				{
					case 228:
						if(parsed.size() > 0)
						{
							this.getApp().getSettings().getVideos().reset();
							this.getApp().getSettings().getVideos().addAll(parsed);
						}
						else
							this.getApp().getSettings().getVideos().clear();
						break;
					case 234:
						if(parsed.size() > 0)
						{
							this.getApp().getSettings().getVoucherStats().reset();
							this.getApp().getSettings().getVoucherStats().addAll(parsed);
						}
						else
							this.getApp().getSettings().getVoucherStats().clear();
						break;
					case 235:
						if(parsed.size() > 0)
						{
							this.getApp().getSettings().getVoucherImages().reset();
							this.getApp().getSettings().getVoucherImages().addAll(parsed);
						}
						else
							this.getApp().getSettings().getVoucherImages().clear();
						break;
				}
			} catch (JSONException e) {
				DiagnosticLog.log(2, "getVideos Error: " + e.toString(), "DataService");
			}
            DiagnosticLog.log(3, "COUNTED Videos: " + parsed.size(), "Dataservice");
        }
    }
	
	/**
	 * Reads the DealList array with Deal.populate; on a JSON error it returns the deals read so
	 * far rather than throwing.
	 */
	private Vector<Deal> parseDeals(JSONObject jsonDeals) {
 		Vector<Deal> parsed = new Vector<Deal>();
 		try {
 			JSONArray current = jsonDeals.getJSONArray("DealList");
 			for (int i = 0; i < current.length(); i++) {
 				Deal element = new Deal();
 				element.populate(current.getJSONObject(i));
 				parsed.add(element);
 			}
 		} catch (JSONException e) {
 			DiagnosticLog.log(2, "getDealsFromJson" + e.toString(), "DataService");
 		}
 		return parsed;
   }
	/**
	 * Runs for action 243 from loadDefaults. The Country parsing matches handleCountries, but the
	 * result replaces the list returned by getArchivedVouchers instead.
	 */
	private void handleDealerCountries(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			Vector<Country> parsed = new Vector<Country>();
			try {
				current = json.getJSONObject("d");			
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
	
				// A missing Countries array throws after the status was mapped, leaving the stored
				// list as it was; the count line still runs.
				JSONArray jsonCountries = current.getJSONArray("Countries");
				
				for (int i = 0; i < jsonCountries.length(); i++) {
					Country newCountry = new Country();
					newCountry.fromJson(jsonCountries.getJSONObject(i));
					parsed.add(newCountry);
				}
			this.getApp().getSettings().getArchivedVouchers().reset();
			this.getApp().getSettings().getArchivedVouchers().addAll(parsed);
			} catch (JSONException e) {
			}
			DiagnosticLog.log(3, "COUNTED DEALER COUNTRIES: " + parsed.size(), "Dataservice");
		}
	}
	
	/**
	 * Calls getJSONObject("d") on its argument itself, so it must be given the outer object, as
	 * handleDealDetail passes it. On failure it returns an empty DealDetail, which still replaces
	 * the stored one.
	 */
	private DealDetail parseDealDetail(JSONObject jsonDealDetail) {
 		DealDetail parsed = new DealDetail();
 		try {
 			JSONObject current = jsonDealDetail.getJSONObject("d");
 			parsed.populate(current);
 		} catch (JSONException e) {
 			DiagnosticLog.log(2, "getDealDetailFromJson" + e.toString(), "DataService");
 		}
 		return parsed;
   }

	/**
	 * Handles the response to a request with action 202
	 * 
	 * @param eventArgs
	 */
	private void handleNewsList(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			Vector<News> parsed = new Vector<News>();
			try {
				current = json.getJSONObject("d");
				// parseNews absorbs its own JSON errors, so a reply without NewsList still gets
				// its status mapped and empties the list from getExpiredVouchers.
				parsed = this.parseNews(current);
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				this.getApp().getSettings().getExpiredVouchers().reset();
				this.getApp().getSettings().getExpiredVouchers().addAll(parsed);
			} catch (JSONException e) {
			}
			DiagnosticLog.log(3, "COUNTED NEWS: " + parsed.size(), "Dataservice");
		}
	}
	/**
	 * Reads the "Deals" array, not "DealList" as parseDeals does, converting each entry with
	 * DealToPurchase.populate and returning a partial list on error.
	 */
	private Vector<DealToPurchase> parseDealsToPurchase(JSONObject jsonDeals) {
 		Vector<DealToPurchase> parsed = new Vector<DealToPurchase>();
 		try {
 			JSONArray current = jsonDeals.getJSONArray("Deals");
 			for (int i = 0; i < current.length(); i++) {
 				DealToPurchase element = new DealToPurchase();
 				element.populate(current.getJSONObject(i));
 				parsed.add(element);
 			}
 		} catch (JSONException e) {
 			DiagnosticLog.log(2, "getDealsToPurchaseFromJson" + e.toString(), "DataService");
 		}
 		return parsed;
   }

	/**
	 * Handles the response to a request with action 213
	 * 
	 * @param eventArgs
	 */
	private void handleNewsFeatured(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			Vector<News> parsed = new Vector<News>();
			try {
				current = json.getJSONObject("d");			
				// Runs for action 213 from fetchNews; the news replaces the list from
				// getVoucherDetails, otherwise matching handleNewsList.
				parsed = this.parseNews(current);
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				this.getApp().getSettings().getVoucherDetails().reset();
				this.getApp().getSettings().getVoucherDetails().addAll(parsed);
			} catch (JSONException e) {
			}
			DiagnosticLog.log(3, "COUNTED NEWS: " + parsed.size(), "Dataservice");
		}
	}
	/**
	 * Also calls getJSONObject("d") on its argument, so handleDealToPurchaseDetail passes the outer object,
	 * not the one the Result was parsed from.
	 */
	private DealToPurchaseDetail parseDealToPurchaseDetail(JSONObject jsonDetail) {
		DealToPurchaseDetail parsed = new DealToPurchaseDetail();
 		try {
 			JSONObject current = jsonDetail.getJSONObject("d");
 			parsed.populate(current);
 		} catch (JSONException e) {
 			DiagnosticLog.log(2, "getDealToPurchaseDetailFromJson" + e.toString(), "DataService");
 		}
 		return parsed;
   }
	
	/**
	 * Runs for action 230 from loadCffNews; the news replaces the list from getVoucherBarcodes.
	 * Apart from the target list it matches the other two news handlers.
	 */
	private void handleNewsArchive(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			Vector<News> parsed = new Vector<News>();
			try {
				current = json.getJSONObject("d");			
				parsed = this.parseNews(current);
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				this.getApp().getSettings().getVoucherBarcodes().reset();
				this.getApp().getSettings().getVoucherBarcodes().addAll(parsed);
			} catch (JSONException e) {
			}
			DiagnosticLog.log(3, "COUNTED NEWS: " + parsed.size(), "Dataservice");
		}
	}
	
	/**
	 * Serves actions 204, 223 and 225 and pages their results: the startSearchIndex that
	 * searchDealers saved decides whether a reply starts a fresh list or extends the one already
	 * stored.
	 */
	private void handleDealers(final MethodFinishedActionEventArgs eventArgs) {
		
		// Stays 0 when the result table has no startSearchIndex entry, so such a reply is treated
		// as a first page.
		int startSearchIndex = 0;
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		try {
			if (json != null) {
				JSONObject current;
				Vector<Dealer> parsed = new Vector<Dealer>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				JSONArray dealers = current.getJSONArray("Dealers");
				for (int i = 0; i < dealers.length(); i++) {
					Dealer newDealer = new Dealer();
					newDealer.readFrom(dealers.getJSONObject(i));
					parsed.add(newDealer);
				}
				// A reply without NumberOfFoundDealers throws here, after the dealers were parsed,
				// so nothing is stored and the catch below is silent.
				int numberOfDealers = current.getInt("NumberOfFoundDealers");
				// Passes the total count, not the size of this page, back to the caller as an
				// Intent extra.
				eventArgs.setIntent(new Intent().putExtra("NumberOfFoundDealers", numberOfDealers));
				
				DiagnosticLog.log(3, "COUNTED DEALERS: " + current.getInt("NumberOfFoundDealers"), "DataService.GetDealers");
				
				if (eventArgs.getResultTable().containsKey("startSearchIndex")) {
					// The index travels as a string in the result table because searchDealers
					// stores it with String.valueOf.
					startSearchIndex = Integer.valueOf((String) eventArgs.getResultTable().get("startSearchIndex"));
				}
				// Example: a first search with top 0 resets the target list and adds the page; a
				// later search with top 20 appends its page and then runs applySearchModel over
				// the whole list. For 225 the total dealer count is stored only on a first page.
				switch (eventArgs.getStatusCode()) {
				case 204:
					if (startSearchIndex <= 0) {
						this.getApp().getSettings().getDealers().reset();
					}
					this.getApp().getSettings().getDealers().addAll(parsed);
					if (startSearchIndex > 0) {
						net.valmeria.mobile.listeners.DataService.applySearchModel(this.getApp(), this.getApp().getSettings().getDealers());
					}
					break;
				case 223:
					if (startSearchIndex <= 0) {
						this.getApp().getSettings().getDealersSecondary().reset();
					}
					this.getApp().getSettings().getDealersSecondary().addAll(parsed);
					if (startSearchIndex > 0) {
						net.valmeria.mobile.listeners.DataService.applySearchModel(this.getApp(), this.getApp().getSettings().getDealersSecondary());
					}
					break;
				case 225:
					if (startSearchIndex <= 0) {
						this.getApp().getSettings().setNumberOfDealers(numberOfDealers);
						this.getApp().getSettings().getDealersTertiary().reset();
					}
					this.getApp().getSettings().getDealersTertiary().addAll(parsed);
					if (startSearchIndex > 0) {
						net.valmeria.mobile.listeners.DataService.applySearchModel(this.getApp(), this.getApp().getSettings().getDealersTertiary());
					}
					break;
				}
			}
		} catch (JSONException e) {
		}	
	}
	
	/**
	 * Handles the response to a request with action 215
	 * 
	 * @param eventArgs
	 */
	private void handleMobileBanners(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				Vector<MobileVoucher2> parsed = new Vector<MobileVoucher2>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				JSONArray banners = current.getJSONArray("MobileBanners");
				for (int i = 0; i < banners.length(); i++) {
					MobileVoucher2 newBanner = new MobileVoucher2();
					newBanner.fromJson(banners.getJSONObject(i));
					parsed.add(newBanner);
				}
				
				// The MobileBanners entries, parsed as MobileVoucher2, replace the list from
				// getIssuedVouchers; a missing array leaves that list unchanged.
				this.getApp().getSettings().getIssuedVouchers().reset();
				this.getApp().getSettings().getIssuedVouchers().addAll(parsed);
				
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			} 
		}
	}
	
	/**
	 * Handles the response to a request with action 205
	 * 
	 * @param eventArgs
	 */
	private void handleDealerCategories(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				Vector<DealerCategory> parsed = new Vector<DealerCategory>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				JSONArray dealerCategories = current.getJSONArray("DealerCategories");
				for (int i = 0; i < dealerCategories.length(); i++) {
					DealerCategory newCategory = new DealerCategory();
					newCategory.readFrom(dealerCategories.getJSONObject(i));
					parsed.add(newCategory);
				}
				
				// Categories read with DealerCategory.readFrom replace the list from
				// getVoucherSummaries once the whole array parsed.
				this.getApp().getSettings().getVoucherSummaries().reset();
				this.getApp().getSettings().getVoucherSummaries().addAll(parsed);
				
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			} 
		}
	}
	
	/**
	 * Handles the response to a request with action 229
	 * 
	 * @param eventArgs
	 */
	private void handleVideoCategories(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				Vector<VideoCategory> parsed = new Vector<VideoCategory>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				JSONArray videoCategories = current.getJSONArray("VideoCategories");
				for (int i = 0; i < videoCategories.length(); i++) {
					VideoCategory newCategory = new VideoCategory();
					newCategory.fromJson(videoCategories.getJSONObject(i));
					parsed.add(newCategory);
				}
				
				// Categories replace the list from getPendingVouchers only after every element
				// parsed; a JSON error leaves the old list.
				this.getApp().getSettings().getPendingVouchers().reset();
				this.getApp().getSettings().getPendingVouchers().addAll(parsed);
				
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			} 
		}
	}
	
	/**
	 * Handles the response to a request with action 227
	 * 
	 * @param eventArgs
	 */
	private void handleEventCategories(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				Vector<EventCategory> parsed = new Vector<EventCategory>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				JSONArray eventCategories = current.getJSONArray("EventCategories");
				for (int i = 0; i < eventCategories.length(); i++) {
					EventCategory newCategory = new EventCategory();
					newCategory.fromJson(eventCategories.getJSONObject(i));
					parsed.add(newCategory);
				}
				
				// Event categories replace the list from getTertiaryItems only after every element
				// parsed; a JSON error leaves the old list.
				this.getApp().getSettings().getTertiaryItems().reset();
				this.getApp().getSettings().getTertiaryItems().addAll(parsed);
				
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			} 
		}
	}
	
	
	
	/**
	 * Handles the response to a request with action 210
	 * 
	 * @param eventArgs
	 */
	private void handleMobileVoucherList(final MethodFinishedActionEventArgs eventArgs) {
		
		DiagnosticLog.log(3, "getMobileVoucherList(): " + eventArgs, "DataService");
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		
		if (json != null) {
			JSONObject current;
			try {
				Vector<MobileVoucher3> parsed = new Vector<MobileVoucher3>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				// A reply without MobileVoucherList throws before the count is logged and leaves
				// the stored vouchers untouched.
				JSONArray msgList = current.getJSONArray("MobileVoucherList");
				
				DiagnosticLog.log(3, "MobileVoucherList count: " + msgList.length(), TAG);
				
				for (int i = 0; i < msgList.length(); i++) {
					MobileVoucher3 newMessage = new MobileVoucher3();
					
					newMessage.fromJson(msgList.getJSONObject(i));			
	
					parsed.add(newMessage);
				}
				
				// These stored vouchers are the ones handleMobileVoucherUpdate later finds by id
				// and replaces one at a time.
				this.getApp().getSettings().getMobileVouchers().reset();
				this.getApp().getSettings().getMobileVouchers().addAll(parsed);
				
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			} 
		}	
	}
	
	
	
	/**
	 * Handles the response to a request with action 218
	 * 
	 * @param eventArgs
	 */
	private void handleMobileVoucherDetail(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				// Only a mapped service status of 200 replaces the offer; other statuses keep the
				// previous offer and still reach the caller.
				if (eventArgs.getSettings().getStatusCode() == 200) {
					// load reads the offer fields straight from "d", not from a nested object as
					// most other handlers do.
					MobileVoucherOffer parsed = new MobileVoucherOffer();
					parsed.load(current);
					
					if (this.getApp().getSettings().getMobileVoucherOffer() != null) {
						this.getApp().getSettings().getMobileVoucherOffer().reset();
					}
					this.getApp().getSettings().setMobileVoucherOffer(parsed);
				}
				
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			} 
		}
	}
	
	/**
	 * Used for actions 219 and 221, whose replies carry only a status: it maps the Result and
	 * stores nothing in the settings.
	 */
	private void handleEmptyResponse(final MethodFinishedActionEventArgs eventArgs) {
				JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
				if (json != null) {
					try {
						JSONObject current = json.getJSONObject("d");
						
						Result result = new Result();
						result.parse(current);
						
						eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
						
					} catch (JSONException e) {
						DiagnosticLog.logException(2, e, "DataService");
					}
				}
	}
	
	/**
	 * Handles a response with status 500
	 * 
	 * @param eventArgs
	 */
	private void handleError(final MethodFinishedActionEventArgs eventArgs) {
		// An absent or empty body is skipped without any log line.
		if (eventArgs.getData() != null && eventArgs.getData().length > 0) {
			String messageString;
			try {
				// The body is parsed whole, without the "d" unwrapping the other handlers use, so
				// logServerException receives the top-level object.
				messageString = new String(eventArgs.getData(), "UTF-8");
				try {
					JSONObject json = new JSONObject(messageString);
					if (json != null) {
						net.valmeria.mobile.listeners.DataService.logServerException(json);
					}
					
				} catch (JSONException e) {
					DiagnosticLog.log(2, e.getMessage(), "DataService");
				}
			} catch (UnsupportedEncodingException e) {
				DiagnosticLog.log(2, e.getMessage(), "DataService");
			}
		}
	}
	
	private boolean retryLastRequest(final MethodFinishedActionEventArgs eventArgs) {
		// A retry needs a logged-in session with a Valmeria id and a "LastRequestInfo" entry in the
		// result table. Without all three, false is returned and onResponse notifies the caller as
		// usual.
		if (session.isLoggedIn() && session.getValmeriaId() != null && eventArgs.getResultTable().containsKey("LastRequestInfo")) {
			// try to do a quiet login
			try {
				// The saved entry is a Base64-serialised LastRequestInfo holding the action code,
				// URL and request body of an earlier call.
				LastRequestInfo requestInfo = (LastRequestInfo) Base64Serializer.fromBase64((String) eventArgs.getResultTable().get("LastRequestInfo"));
				int action = requestInfo.getAction();
				String url = requestInfo.getUrl();
				Request request = requestInfo.getRequest();
				
				// update sessionId in request
				if (request instanceof ClientRequest) {
					// Only ClientRequest bodies carry a session id that can be refreshed; any
					// other body is resent unchanged.
					ClientRequest r = (ClientRequest)request;
					// A body that went out with an empty session id keeps it empty; only a set id
					// is swapped for the session's current one.
					if (!TextUtils.isEmpty(r.getClientData().getSessionId())) {
						r.getClientData().setSessionId(session.getSessionId());
					}
				}
				
				// Pushed onto the stack that still holds the caller's callback, so the resent
				// request reuses the same chain.
				eventArgs.getResultStack().add(this);
				
				DiagnosticLog.log(3, "Performing last request after quiet login with action: " + action, DataService.TAG);
				
				net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, action, eventArgs.getResultStack(), request);
				
				// the retried request continues in this callback
				return true;
			} catch (Exception e) {
				// Any failure, including a failed cast or deserialisation, falls through to false,
				// so onResponse forwards the original reply as usual.
				DiagnosticLog.logWithThrowable(2, "Quiet login failed.", e, DataService.TAG);
			}
		}
		return false;
	}
	
	/**
	 * Runs for action 207 from fetchLanguageInfos; TranslationStatus entries replace the list from
	 * getLanguageInfos after the count is logged.
	 */
	private void handleLanguageInfos(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			Vector<TranslationStatus> parsed = new Vector<TranslationStatus>();
			try {
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				JSONArray languageInfos = current.getJSONArray("LanguageInfos");
				for (int i = 0; i < languageInfos.length(); i++) {
					TranslationStatus newInfo = new TranslationStatus();
					newInfo.fromJson(languageInfos.getJSONObject(i));
					parsed.add(newInfo);
				}
				
				DiagnosticLog.log(3, "getLanguageInfos count=".concat(String.valueOf(parsed.size())), "DataService");
				this.getApp().getSettings().getLanguageInfos().reset();
				this.getApp().getSettings().getLanguageInfos().addAll(parsed);
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService.GetLanguageInfo");
			}
		}
	}
	
	/**
	 * Runs for action 208. Locations are stored per dealer, using the DealerID that
	 * loadDealerLocations saved in the result table.
	 */
	private void handleDealerLocations(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				Vector<DealerLocation> parsed = new Vector<DealerLocation>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				JSONArray locations = current.getJSONArray("DealerLocations");
				for (int i = 0; i < locations.length(); i++) {
					DealerLocation newLocation = new DealerLocation();
					newLocation.fromJson(locations.getJSONObject(i));
					parsed.add(newLocation);
				}
				
				String dealerId = (String) eventArgs.getResultTable().get("DealerID");
				// Only the entry for this dealer id is cleared and refilled; locations kept for
				// other dealers stay as they were.
				this.getApp().getSettings().clearDealerLocations(dealerId);
				this.getApp().getSettings().getDealerLocations(dealerId).addAll(parsed);
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			}
		}
	}
	
	/**
	 * Runs for action 209 from getBonusDiscounts; the discounts replace the list from
	 * getPendingRedemptions, empty when the array is missing.
	 */
	private void handleBonusDiscounts(final MethodFinishedActionEventArgs eventArgs) {
		JSONObject json1 = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json1 != null) {
			try {
				Vector<BonusDiscount> discounts = new Vector<BonusDiscount>();
				JSONObject json = json1.getJSONObject("d");
				Result result = new Result();
				result.parse(json);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				discounts = this.parseBonusDiscounts(json);
				getApp().getSettings().getPendingRedemptions().reset();
				getApp().getSettings().getPendingRedemptions().addAll(discounts);
			} catch (JSONException e) {
				DiagnosticLog.logException(1, e, "DataService");
			}
		}
	}
	
	/**
	 * Runs for action 214 from refreshCustomerSession. Parsing matches handleBonusDiscounts, but
	 * the list from getRedemptionLog is replaced instead.
	 */
	private void handleBonusDiscountsSecondary(final MethodFinishedActionEventArgs eventArgs) {
		JSONObject json1 = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json1 != null) {
			try {
				Vector<BonusDiscount> discounts = new Vector<BonusDiscount>();
				JSONObject json = json1.getJSONObject("d");
				Result result = new Result();
				result.parse(json);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				discounts = this.parseBonusDiscounts(json);
				getApp().getSettings().getRedemptionLog().reset();
				getApp().getSettings().getRedemptionLog().addAll(discounts);
			} catch (JSONException e) {
				DiagnosticLog.logException(1, e, "DataService");
			}
		}
	}
	
	/**
	 * Shared by actions 211, 245, 246, 248 and 249. A new CustomerStatus built from the nested
	 * CustomerStatus object replaces the stored one whatever the service status is.
	 */
	private void handleCustomerStatus(final MethodFinishedActionEventArgs eventArgs) {
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			try {
				JSONObject current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				CustomerStatus status = new CustomerStatus();
				// Without a CustomerStatus object this throws after the status was mapped, and the
				// stored status stays as it was.
				status.populate(current.getJSONObject("CustomerStatus"));
				this.getApp().getSettings().setCustomerStatus(status);
			} catch (JSONException e) {
				DiagnosticLog.logException(1, e, "DataService");
			}
		}
	}
	
	/**
	 * Actions 220 and 224 both end here, keyed by the mobileVoucherId their request methods saved.
	 * Only a status of 200 with a non-empty, known id changes the stored vouchers.
	 */
	private void handleMobileVoucherUpdate(final MethodFinishedActionEventArgs eventArgs) {
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			try {
				JSONObject current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				if (eventArgs.getSettings().getStatusCode() == 200) {
					String mobileVoucherId = (String) eventArgs.getResultTable().get("mobileVoucherId");
					if (mobileVoucherId != null && mobileVoucherId.length() > 0) {
						int index = this.getApp().getSettings().indexOfMobileVoucher(mobileVoucherId);
						// -1 means the voucher is not in the stored list; the reply's voucher is
						// then dropped rather than added.
						if (index != -1) {
							// replace the stored voucher with the updated one
							this.getApp().getSettings().getMobileVouchers().removeAt(index);
							MobileVoucher3 updated = new MobileVoucher3();
							updated.fromJson(current.getJSONObject("MobileVoucher"));
							// add appends, so the updated voucher moves to the end: with stored
							// vouchers A, B, C and B updated, the list becomes A, C, B.
							this.getApp().getSettings().getMobileVouchers().add(updated);
						}
					}
				}
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			}
		}
	}
	
	/**
	 * Runs for action 212. The card goes both into the settings and into the preferences, so its
	 * number, Valmeria id and name persist beyond this process.
	 */
	private void handleVirtualCashbackCard(final MethodFinishedActionEventArgs eventArgs) {
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			try {
				JSONObject current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				CashbackCard card = new CashbackCard();
				card.fromJson(current.getJSONObject("VirtualCashbackCard"));
				this.getApp().getSettings().setVoucherCallback(card);
				
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong("CardNumber", card.getCardNumber());
				editor.putString("ValmeriaID", card.getValmeriaId());
				editor.putString("Name", card.getName());
				// commit writes the three values synchronously on the calling thread; its boolean
				// result is not checked.
				editor.commit();
			} catch (JSONException e) {
				DiagnosticLog.logException(1, e, "DataService");
			}
		}
	}
	
	/**
	 * Serves actions 232 and 239; the categories replace the list from getGalleryItems, and a
	 * missing array leaves that list untouched.
	 */
	private void handleImageGalleryCategories(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			JSONObject current;
			try {
				Vector<ImageGalleryCategory> parsed = new Vector<ImageGalleryCategory>();
				current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				JSONArray categories = current.getJSONArray("ImageGaleryCategories");
				for (int i = 0; i < categories.length(); i++) {
					ImageGalleryCategory newCategory = new ImageGalleryCategory();
					newCategory.fromJson(categories.getJSONObject(i));
					parsed.add(newCategory);
				}
				
				this.getApp().getSettings().getGalleryItems().reset();
				this.getApp().getSettings().getGalleryItems().addAll(parsed);
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			}
		}
	}
	
	private void handleAppState(final MethodFinishedActionEventArgs eventArgs) {
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		if (json != null) {
			try {
				JSONObject current = json.getJSONObject("d");
				
				Result result = new Result();
				result.parse(current);
				
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DataService");
			}
		}
	}
	
	/**
	 * Actions 231, 237 and 238 from fetchImageGalleryList share this parser and differ only in
	 * which list receives the galleries.
	 */
	private void handleImageGalleries(final MethodFinishedActionEventArgs eventArgs) {
		
		JSONObject json = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData());
		try {
			if (json != null) {
				Vector<ImageGalleryDetail> parsed = new Vector<ImageGalleryDetail>();
				JSONObject current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));
				
				JSONArray galleries = current.getJSONArray("ImageGalleries");
				for (int i = 0; i < galleries.length(); i++) {
					ImageGalleryDetail newGallery = new ImageGalleryDetail();
					newGallery.fromJson(galleries.getJSONObject(i));
					parsed.add(newGallery);
				}
				
				// 238 and 237 replace their lists even with an empty reply; any other code, 231
				// here, clears getGalleryResults when empty and replaces it otherwise.
				if (eventArgs.getStatusCode() == 238) {
					this.getApp().getSettings().getFilteredVouchers().reset();
					this.getApp().getSettings().getFilteredVouchers().addAll(parsed);
				} else if (eventArgs.getStatusCode() == 237) {
					this.getApp().getSettings().getFavoriteVouchers().reset();
					this.getApp().getSettings().getFavoriteVouchers().addAll(parsed);
				} else if (parsed.size() > 0) {
					this.getApp().getSettings().getGalleryResults().reset();
					this.getApp().getSettings().getGalleryResults().addAll(parsed);
				} else {
					this.getApp().getSettings().getGalleryResults().clear();
				}
				DiagnosticLog.log(3, "COUNTED Galleries: " + parsed.size(), "Dataservice");
			}
		} catch (JSONException e) {
			DiagnosticLog.logException(2, e, "DataService");
		}
	}
	
	@Override
	public void onResult(Object result) {
		// A result that is not a net.taltaro.helper.Event fails this cast with a
		// ClassCastException.
		onResponse((net.taltaro.helper.Event)result);

}
	
	/**
	 * Runs for every reply to a request built in this class: adds the byte offset, routes the
	 * reply by action code to one handle method, then decides how the callback chain continues.
	 */
	public void onResponse(net.taltaro.helper.Event e) {
		
		// The event's value must be a MethodFinishedActionEventArgs; any other type fails with a
		// ClassCastException.
		MethodFinishedActionEventArgs eventArgs = (MethodFinishedActionEventArgs) e.getValue();

		if (eventArgs.getSettings().getOffset() > 0) {
			this.totalBytes += eventArgs.getSettings().getOffset();
		}
		
		DiagnosticLog.log(3, "Request performed with method: " + eventArgs.getStatusCode() + " and status: " + eventArgs.getSettings().getStatusCode(), DataService.TAG);
		
		// Set to false only when retryLastRequest resent the request, in which case no callback is
		// notified for this reply.
		boolean reset = true;
		
		// A service status of 500 skips the action switch, so no stored list changes. handleError
		// only passes the body to net.valmeria.mobile.listeners.DataService.logServerException, and the caller is still notified
		// below.
		if (eventArgs.getSettings().getStatusCode() == 500) {
			handleError(eventArgs);
		} else {
		
			switch(eventArgs.getStatusCode()) {
				// For action 100, retryLastRequest tries to resend the saved request; only a
				// successful resend turns reset off.
				case 100:
					if (retryLastRequest(eventArgs)) {
						reset = false;
					}
					break;
				case 200:
	            	handleCountries(eventArgs);
	            	break;
	            case 201:
	            	handleCountryLanguages(eventArgs);
	            	break;
				case 202:
					handleNewsList(eventArgs);
					break;
	            case 204:
	            case 223:
	        	case 225:
	            	handleDealers(eventArgs);
	            	break;
	            case 205:
	            	handleDealerCategories(eventArgs);
	            	break;
	            case 207:
	            	handleLanguageInfos(eventArgs);
	            	break;
	            case 208:
	            	handleDealerLocations(eventArgs);
	            	break;
	            case 209:
		        	handleBonusDiscounts(eventArgs);
		        	break;
	            case 210:
	            	handleMobileVoucherList(eventArgs);
	            	break;
	            case 211:
	            case 245:
	            case 246:
	            case 248:
	            case 249:
		        	handleCustomerStatus(eventArgs);
		        	break;
	            case 212:
		        	handleVirtualCashbackCard(eventArgs);
		        	break;
				case 213:
					handleNewsFeatured(eventArgs);
					break;
	            case 214:
		        	handleBonusDiscountsSecondary(eventArgs);
		        	break;
	            case 215:
		        	handleMobileBanners(eventArgs);
		        	break;
	            case 218:
	            	handleMobileVoucherDetail(eventArgs);
	            	break;
	            case 219:
	            case 221:
	            	handleEmptyResponse(eventArgs);
	            	break;
	            case 220:
	            case 224:
	            	handleMobileVoucherUpdate(eventArgs);
	            	break;
	            case 226:
	            case 236:
	            	handleEvents(eventArgs, eventArgs.getStatusCode());
	            	break;
	            case 227:
		        	handleEventCategories(eventArgs);
		        	break;
	            case 228:
	            case 234:
	            case 235:
	            	handleVideos(eventArgs, eventArgs.getStatusCode());
	            	break;
	            case 229:
		        	handleVideoCategories(eventArgs);
		        	break;
				case 230:
					handleNewsArchive(eventArgs);
					break;
				case 231:
				case 237:
				case 238:
					handleImageGalleries(eventArgs);
					break;
				case 232:
				case 239:
					handleImageGalleryCategories(eventArgs);
					break;
				// Both handlers parse the same bytes and each maps the Result again: the first
				// stores the gallery detail, the second the GiftVouchers array.
				case 233:
					handleImageGalleryDetail(eventArgs);
					handleGiftVouchers(eventArgs);
					break;
				case 243:
	            	handleDealerCountries(eventArgs);
					break;
	            case 247:
	            	handleGiftVouchers(eventArgs);
	            	break;
	            case 242:
	            	handleAppState(eventArgs);
	            	break;
	            case 252:
	            	handleDealList(eventArgs);
	            	break;
	            case 253:
	           	 handleDealDetail(eventArgs);
	           	 break;
			    case 255:
			       	handleDealsToPurchase(eventArgs);
			       	break;
	            case 256:
	            	handleDealToPurchaseDetail(eventArgs);
	            	break;
			    case 257:
			    	handlePurchasedDeal(eventArgs);
			    	break;
			    // Codes without a case, such as 217, 244, 250 and 251, store nothing and go
			    // straight to the forwarding step below.
			    default:
			    	break;
	        }
		}
		
		if (reset) {
			
			// Status 94 takes precedence over forwarding: this object is pushed back on the stack,
			// and quietLogin receives that stack and the result table, which still hold the
			// caller's callback.
			if (eventArgs.getSettings().getStatusCode() == 94) {
				DiagnosticLog.log(3, "Session timed out! Performing Quiet Login", TAG);
				eventArgs.getResultStack().add(this);
				// do a quiet (in background) login and retry
				session.quietLogin(eventArgs.getResultStack(), eventArgs.getResultTable());
			} else if (eventArgs.getResultStack() != null && !eventArgs.getResultStack().isEmpty() && eventArgs.getResultStack().peek() != this) {
				// Forwarding needs a non-null, non-empty stack whose top is not this object; the
				// popped entry is cast to Callback2 and receives a new Event wrapping the same
				// arguments.
				Callback2 callback = (Callback2)eventArgs.getResultStack().pop();
				callback.onResult(new net.taltaro.helper.Event(eventArgs));
			}
		}
	}
	
	public void reset() {
		
	}
	
	/**
	 * Fetches the available countries from the remote service
	 * 
	 * @param callback
	 */
	public void loadCountries(Callback2 callback) {
		
		// The URL is the service URL with the operation name appended as is, the same way in every
		// request method below.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCountriesOperation());
		// The caller's callback goes in first and this object last, so this object is on top and
		// the caller sits beneath it.
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		// With no saved values the language falls back to the default locale's language and
		// country joined by a dash and the country to its country code; an en_US locale gives
		// en-US and US. The other request methods repeat this pattern.
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetCountriesRequest requestBody = new GetCountriesRequest(clientData, deviceInfo);
		
		// Action 200 routes the reply to handleCountries, which fills the list from
		// getActiveVouchers.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 200, events, requestBody);
	}
	
	
	/**
	 * Sends action 218, whose reply handleMobileVoucherDetail turns into the stored
	 * MobileVoucherOffer when the status is 200. The dealer number, not the session id, fills the
	 * first ClientData value.
	 */
	public void purchaseVoucher(Callback2 callback, double latitude, String longitude, String radius, String dealerNumber) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getNearbyDealersOperation());
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(dealerNumber, preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final MobileVoucherByAmountRequest requestBody = new MobileVoucherByAmountRequest(clientData, deviceInfo, latitude, longitude, radius);
		
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 218, events, requestBody);
	}
	
	/**
	 * Action 217 has no case in onResponse, so the reply is stored nowhere and only reaches the
	 * callback.
	 */
	public void fetchMobileCampaign(Callback2 callback, int campaignId) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getMobileCampaignOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final NewsDetailRequest requestBody = new NewsDetailRequest(clientData, deviceInfo, campaignId);
		
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 217, events, requestBody);
	}
	
	/**
	 * Action 219 goes to handleEmptyResponse, so only the service status reaches the callback;
	 * dealerNumber again fills the first ClientData value.
	 */
	public void purchaseVoucher(Callback2 callback, int campaignId, Vector<String> orderDetails, String pin, String customerCardId, String dealerNumber) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getMobileVoucherOfferOperation());
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(dealerNumber, preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetMobileVoucherListRequest requestBody = new GetMobileVoucherListRequest(clientData, deviceInfo, campaignId, orderDetails, pin, customerCardId);
		
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 219, events, requestBody);
	}
	
	/**
	 * The caller supplies the request code and so chooses the onResponse case that gets the reply,
	 * for example 255 for handleDealsToPurchase; customerCardId fills the first ClientData value.
	 */
	public void searchDeals(Callback2 callback, Integer state, String keywords, double dealerLatitude, String dealerNameOrNumber, double dealerLongitude, int dealerRadius, int top, int skip, int showDeals, String countryId, String customerCardId, int requestCode, String lang) {
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getSearchForDealsOperation());
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(customerCardId, preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		// default radius when no search criteria are given
		if ((dealerNameOrNumber == null || dealerNameOrNumber.trim().length() == 0) && dealerLatitude <= 0 && dealerLongitude <= 0 && (countryId == null || countryId.trim().length() == 0) && dealerRadius == 0) {
			// Coordinates at or below zero count as absent, so with no name, latitude and
			// longitude 0, no country and radius 0 the search goes out with radius 20; a latitude
			// of -33.9 is also treated as absent.
			dealerRadius = 20;
		}
		
		// Left empty, so the reply's handler finds no saved parameters for this search.
		Hashtable<String, String> parametersToRemember = new Hashtable<String, String>();
		
		
		final SearchForDealsToPurchaseRequest requestBody;
		
		requestBody = new SearchForDealsToPurchaseRequest(clientData, deviceInfo, state, keywords, dealerLatitude, dealerNameOrNumber, dealerLongitude, dealerRadius, top, skip, countryId, showDeals, lang);
		
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, requestCode, events, requestBody, parametersToRemember);
}	
	
	/**
	 * Full dealer search; the other dealer searches in this class end here. The requestCode
	 * chooses the target list, 204, 223 or 225 in handleDealers, and topping the table with
	 * startSearchIndex lets that handler page.
	 */
	public void searchDealers(Callback2 callback, Integer state, String keywords, String[] categeryGuids, Long[] dealerNumbers, double dealerLatitude, String dealerNameOrNumber, double dealerLongitude, int dealerRadius, int top, int skip, boolean showCashbackCard, boolean showCouponSellingPoint, boolean showMobileCoupon, boolean showOriginalCoupon, boolean showCashbackCardOnly, String countryId, int languageIdentifier, String customerCardId, int requestCode, String lang) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getDealersOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(customerCardId, preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		// default radius when no search criteria are given
		if ((dealerNumbers == null || dealerNumbers.length == 0) && (categeryGuids == null || categeryGuids.length == 0) && (dealerNameOrNumber == null || dealerNameOrNumber.trim().length() == 0) && dealerLatitude <= 0 && dealerLongitude <= 0 && (countryId == null || countryId.trim().length() == 0) && dealerRadius == 0) {
			// Here categories and dealer numbers also count as criteria, so any search with a
			// category or dealer number keeps a radius of 0.
			dealerRadius = 20;
		}
		
		Hashtable<String, String> parametersToRemember = new Hashtable<String, String>();
		// handleDealers reads this back to tell a first page (ResultStart, here top, 0 or below)
		// from a later page it must append.
		parametersToRemember.put("startSearchIndex", String.valueOf(top));
		
		final DealerSearchRequest requestBody;
		
		requestBody = new DealerSearchRequest(clientData, deviceInfo, state, keywords, categeryGuids, dealerNumbers, dealerLatitude, dealerNameOrNumber, dealerLongitude, dealerRadius, top, skip, showCashbackCard, showCouponSellingPoint, showMobileCoupon, showOriginalCoupon, showCashbackCardOnly, countryId, languageIdentifier, lang);
		
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, requestCode, events, requestBody, parametersToRemember);
	}
	
	/**
	 * Searches dealers with the default request code 204
	 * 
	 * @param callback
	 */
	public void searchDealers(Callback2 callback, Integer state, String keywords, String[] categeryGuids, Long[] dealerNumbers, double dealerLatitude, String dealerNameOrNumber, double dealerLongitude, int dealerRadius, int top, int skip, boolean showCashbackCard, boolean showCouponSellingPoint, boolean showMobileCoupon, boolean showOriginalCoupon, boolean showCashbackCardOnly, String cashbackCardNumber, int languageIdentifier, String lang, String countryId) {
		// Fixes the request code at 204, so handleDealers fills the list from getDealers.
		searchDealers(callback, state, keywords, categeryGuids, dealerNumbers, dealerLatitude, dealerNameOrNumber, dealerLongitude, dealerRadius, top, skip, showCashbackCard, showCouponSellingPoint, showMobileCoupon, showOriginalCoupon, showCashbackCardOnly, cashbackCardNumber, languageIdentifier, lang, 204, countryId);
	}
	
	
	/**
	 * Fetches the available languages from the remote service
	 * 
	 * @param callback
	 */
	public void loadLanguages(Callback2 callback, String countryId) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCountryLanguagesOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		// Unlike the other methods, the countryID preference falls back to the countryId argument
		// rather than the locale's country.
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", countryId));
		
		// The body's client identifier is passed on together with a lifetime of 86400000 ms, which
		// is 24 × 60 × 60 × 1000, and CacheMode.DISK.
		final GetCountryLanguagesRequest requestBody = new GetCountryLanguagesRequest(clientData, deviceInfo, countryId);

		// cached for one day
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 201, events, requestBody, null, true, 86400000, requestBody.getClientIdentifier(), CacheMode.DISK);
	}


	public void loadDealerLocations(Callback2 callback, String dealerId, double latitude, double longitude) {
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getDealerLocationsOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetDealerByLocationRequest requestBody = new GetDealerByLocationRequest(clientData, deviceInfo, dealerId, latitude, longitude);
		
		Hashtable<String, String> parametersToRemember = new Hashtable<String, String>();
		// handleDealerLocations reads this DealerID back to decide which dealer's locations to
		// clear and refill.
		parametersToRemember.put("DealerID", dealerId);
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 208, events, requestBody, parametersToRemember);
	}
	
	
	/**
	 * Fetches the customers bonus discount information
	 * 
	 * @param callback
	 */
	public void requestBuyShoppingVoucher(Callback2 callback, String dealerNumber, double amount, String currency) {
		
		// Action 248 goes to handleCustomerStatus, so the reply's CustomerStatus replaces the
		// stored one.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCustomerStatusOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetCommitRedeemGiftVoucherRequest requestBody = new GetCommitRedeemGiftVoucherRequest(clientData, deviceInfo, dealerNumber, amount, currency);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 248, events, requestBody);
	}
	/**
	 * Submit customer signup
	 * 
	 * @param callback
	 */
	public void commitShoppingVoucherOrder(Callback2 callback, String cardNumber, double amount, String currency, int dealerNumber, boolean newsletterSubscription) {
		
		// Action 249 is also handled by handleCustomerStatus, replacing the stored customer status
		// with the one in the reply.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCustomerSignupOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final CommitShoppingVoucherOrderRequest requestBody = new CommitShoppingVoucherOrderRequest(clientData, deviceInfo, cardNumber, amount, currency, dealerNumber, newsletterSubscription);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 249, events, requestBody);
	}
	
	/**
	 * Submit customer registration
	 * 
	 * @param callback
	 */
	public void redeemGiftVoucher(Callback2 callback, String cardNumber, double amount, String currency, int dealerNumber, int checkOrder, int sessionToStayLoggedIn) {
		
		// Action 245 is handled by handleCustomerStatus, like the other order and signup requests.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCheckGiftVoucherOrderOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final CommitRedeemGiftVoucherRequest requestBody = new CommitRedeemGiftVoucherRequest(clientData, deviceInfo, cardNumber, amount, currency, dealerNumber, checkOrder, sessionToStayLoggedIn);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 245, events, requestBody);
	}
	
	/**
	 * Submit customer update
	 */
	public void commitRedeemGiftVoucherOrder(Callback2 callback, String cardNumber, double amount, String currency, int dealerNumber, int id, int typeId, int state, boolean newsletterSubscription) {
		
		// Action 246 is handled by handleCustomerStatus; note the body takes id, typeId and state
		// before dealerNumber.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCommitGiftVoucherOrderOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final CommitGiftVoucherOrderRequest requestBody = new CommitGiftVoucherOrderRequest(clientData, deviceInfo, cardNumber, amount, currency, id, typeId, state, dealerNumber, newsletterSubscription);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 246, events, requestBody);
	}
	
	/**
	 * Fetches the available events
	 * 
	 * @param callback
	 */
	public void fetchEvents(Callback2 callback, String cashbackCardNumber, Integer top, boolean showHighlightedOnly, double latitude, String dealerNumber, double radiusInMetres, int languageId, String mainGalleriesOnly, String lang) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getEventsOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetEventListRequest requestBody = new GetEventListRequest(clientData, deviceInfo, cashbackCardNumber, showHighlightedOnly, top, latitude, dealerNumber, radiusInMetres, languageId, mainGalleriesOnly, lang);

		// Highlighted requests send 236 and fill getAllVouchers; all others send 226 and fill
		// getEvents, both through handleEvents.
		if (showHighlightedOnly == true) {
			net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 236, events, requestBody);
		} else {
			net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 226, events, requestBody);
		}
	}
	
	/**
	 * Fetches the available videos
	 * 
	 * @param callback
	 */
	public void fetchImageGalleries(Callback2 callback, String cashbackCardNumber, Integer top, boolean featured, boolean highlighted, boolean withContent, String lang) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getVideosOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final VideoListRequest requestBody = new VideoListRequest(clientData, deviceInfo, cashbackCardNumber, highlighted, featured, top, lang);

		// Starts at 228 and withContent keeps it there. Otherwise featured alone gives 234 and
		// highlighted alone 235; both or neither stay 228, so featured and highlighted both true
		// sends 228.
		int command = 228;
		
		if (withContent == true)	command = 228;
		else if (featured && !highlighted)	command = 234;
		else if (!featured && highlighted)	command = 235;
		
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, command, events, requestBody);
	}



	/**
	 * Fetches the dealer categories
	 * 
	 * @param callback
	 */
	public void fetchDealerCategories(Callback2 callback, String cashbackCardNumber, String lang) {
		
		DiagnosticLog.log(3, "fetchDealerCategories", "DataService");
		
		// Action 205 goes to handleDealerCategories; the request is sent with the same one-day
		// disk cache settings as loadLanguages.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getDealerCategoriesOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetDealerCategoryListRequest requestBody = new GetDealerCategoryListRequest(clientData, deviceInfo, cashbackCardNumber, lang);

		// cached for one day
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 205, events, requestBody, null, true, 86400000, requestBody.getClientIdentifier(), CacheMode.DISK);
	}
	
	/**
	 * Requests a new security code for a mobile voucher
	 * 
	 * @param callback
	 */
	public void submitDealerRequest(Callback2 callback, String cashbackCardNumber, String dealerNumber, Integer top) {
		
		// Action 221 goes to handleEmptyResponse, so only the status is mapped; the user's
		// Valmeria id is sent along with the card and dealer numbers.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getNewSecurityCodeOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final NewSecurityCodeForMobileVoucherRequest requestBody = new NewSecurityCodeForMobileVoucherRequest(clientData, deviceInfo, app.getUserService().getValmeriaId(), cashbackCardNumber, dealerNumber, top);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 221, events, requestBody);
	}


	/**
	 * Fetches the available dealers
	 * 
	 * @param callback
	 */
	public void fetchDealers(Callback2 callback, String customerCardId, String countryId, LocationProvider locationProvider, int radius, int requestCode, int top, int skip) {
		
		// Builds a location-only search: empty keywords, no categories or dealer numbers, all five
		// show flags true and language identifier -1.
		final Integer state = 0;
		final String category = new String();
		final String[] categories = new String[0];
		final Long[] dealerNumbers = new Long[0];
		double latitude = 0;
		String location = new String();
		double longitude = 0;
		
		String country = new String();
		
		// A null countryId becomes an empty string, which searchDealers treats as no country.
		if (countryId != null) {
			country = countryId;
		}
		
		// Without a provider the coordinates stay 0, which, with no country and radius 0, lets
		// searchDealers apply its default radius of 20.
		if (locationProvider != null) {
			final Location geoLocation = locationProvider.getBestLocation();
			latitude = geoLocation.getLatitude();
			longitude = geoLocation.getLongitude();
			DiagnosticLog.log(3, "Lat/Long: " + latitude + "/" + longitude, "DealerSearch");
		}
		
		// The languageID preference, or its locale fallback, is passed as the lang argument of the
		// full search.
		String key = this.preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry());

		this.searchDealers(callback, state, category, categories, dealerNumbers, latitude, location, longitude, radius, top, skip, true, true, true, true, true, country, -1, customerCardId, requestCode, key);
	}

	/**
	 * Fetches the available dealers by the categories selected
	 * 
	 * @param callback
	 */
	public void fetchDealers(Callback2 callback, String key, LocationProvider locationProvider, int top, int skip) {
		
		// Searches by the user's favourite category ids with action 223, so the replies fill
		// getDealersSecondary.
		final Integer state = 0;
		final String category = new String();
		// The array is sized from the favourites before a fresh iterator fills it, so both must
		// see the same set; each entry is cast to String.
		final String[] categories = new String[app.getUserService().getFavourites().size()];
		final Long[] dealerNumbers = new Long[0];
		
		Iterator it = app.getUserService().getFavourites().iterator();
		
		int i = 0;
		
		while (it.hasNext()) {
			categories[i] = (String) it.next();
			i++;
		}
		
		double latitude = 0;
		String location = new String();
		double longitude = 0;
		
		String keywords = new String();
		
		if (locationProvider != null) {
			final Location geoLocation = locationProvider.getBestLocation();
			latitude = geoLocation.getLatitude();
			longitude = geoLocation.getLongitude();
			DiagnosticLog.log(3, "Lat/Long: " + latitude + "/" + longitude, "DealerSearch");
		}
		
		// key is passed in the customerCardId position, so it becomes the first ClientData value;
		// the empty keywords fills countryId and a new empty string the lang argument.
		this.searchDealers(callback, state, category, categories, dealerNumbers, latitude, location, longitude, 0, top, skip, true, true, true, true, true, keywords, -1, key, 223, new String());
		
	}
	
	/**
	 * Fetches the available video categories
	 * 
	 * @param callback
	 */
	public void loadVideos(Callback2 callback, String cashbackCardNumber, boolean highlight, String lang) {
		
		// Action 229 goes to handleVideoCategories, which replaces the list from
		// getPendingVouchers.
		DiagnosticLog.log(3, "fetchVideoCategories", "DataService");
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getVideoCategoriesOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final VideoCategoryListRequest requestBody = new VideoCategoryListRequest(clientData, deviceInfo, cashbackCardNumber, highlight, lang);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 229, events, requestBody);
	}
	
	/**
	 * Fetches the available image galleries
	 * 
	 * @param callback
	 */
	public void fetchImageGalleryList(Callback2 callback, String cashbackCardNumber, boolean highlight, boolean featured, Integer top, boolean withContent, String lang) {
		
		DiagnosticLog.log(3, "fetchImageGalleryList", "DataService");
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getImageGalleriesOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		// xTop is 100 when content is requested and 20 otherwise, and is sent alongside the
		// caller's top.
		int xTop = 20;
		if (withContent == true)	xTop = 100;
		
		final ImageGalleryListRequest requestBody = new ImageGalleryListRequest(clientData, deviceInfo, cashbackCardNumber, highlight, featured, top, xTop, lang);

		// withContent wins and sends 231; otherwise featured sends 238 and highlight 237. With
		// none of the three set no request is sent and the callback is never called.
		if (withContent == true)	net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 231, events, requestBody);
		else if (featured)	net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 238, events, requestBody);
		else if (highlight)	net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 237, events, requestBody);
	}
	
	/**
	 * Fetches the details of an image gallery
	 * 
	 * @param callback
	 */
	public void loadGallery(Callback2 callback, int galleryId) {
		
		DiagnosticLog.log(3, "fetchImageGalleryDetail", "DataService");
		
		// Action 233 makes onResponse run both handleImageGalleryDetail and handleGiftVouchers on
		// the reply.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getImageGalleryDetailsOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetCountriesRequest2 requestBody = new GetCountriesRequest2(clientData, deviceInfo, galleryId);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 233, events, requestBody);
	}
	
	/**
	 * Searches dealers for a single category
	 * 
	 * @param callback
	 */
	public void loadDealer(Callback2 callback, String category) {
		
		final Integer state = 0;
		final String keywords = new String();
		final String[] categories = new String[1];
		final Long[] dealerNumbers = new Long[0];
		final double latitude = 0;
		final String location = new String();
		// Cast to int 0 in the call; the single category counts as a criterion in searchDealers,
		// so the default radius of 20 is not applied.
		final double radius = 0;
		final double longitude = 0;
		final String cashbackNumber = new String();
		final String key = new String();
		
		categories[0] = category;
		
		// A single-category search with top and skip 0. The request code is DealerConstants.Code,
		// so the matching case in onResponse, if any, decides where the response goes.
		this.searchDealers(callback, state, keywords, categories, dealerNumbers, latitude, location, longitude, (int)radius, 0, 0, true, true, true, true, true, cashbackNumber, 1, app.getUserService().getSessionId(), DealerConstants.Code, key);
		
	}
	
	
	/**
	 * Fetches the available event categories
	 * 
	 * @param callback
	 */
	public void loadCategories(Callback2 callback, String cashbackCardNumber, String lang) {
		
		DiagnosticLog.log(3, "fetchEventCategories", "DataService");
		
		// Action 227 goes to handleEventCategories, which replaces the list from getTertiaryItems.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getEventCategoriesOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetEventCategoryListRequest requestBody = new GetEventCategoryListRequest(clientData, deviceInfo, cashbackCardNumber, lang);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 227, events, requestBody);
	}
	
	
	/**
	 * Fetches the available image gallery categories
	 * 
	 * @param callback
	 */
	public void loadCategories(Callback2 callback, String cashbackCardNumber, boolean highlight, String lang) {
		
		DiagnosticLog.log(3, "fetchImageGalleryCategories", "DataService");
		
		// Action 232 goes to handleImageGalleryCategories, the same handler onResponse uses for
		// 239.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getImageGalleryCategoriesOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetImageGalleryCategoryListRequest requestBody = new GetImageGalleryCategoryListRequest(clientData, deviceInfo, cashbackCardNumber, highlight, lang);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 232, events, requestBody);
	}

	/**
	 * Fetches the available countries for the dealer search
	 * 
	 * @param callback
	 */
	public void loadDefaults(Callback2 callback) {
		
		// Action 243 goes to handleDealerCountries, which fills the list from getArchivedVouchers.
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCountriesForDealerSearchOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetCountriesForDealerSearchRequest requestBody = new GetCountriesForDealerSearchRequest(clientData, deviceInfo);
		// cached for one day
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 243, events, requestBody, null, true, 86400000, requestBody.getClientIdentifier(), CacheMode.DISK);
	}


	public void fetchMobileVoucherDetail(Callback2 callback, String mobileVoucherId) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getConsumeMobileVoucherOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final ConsumeMobileVoucherRequest requestBody = new ConsumeMobileVoucherRequest(clientData, deviceInfo, mobileVoucherId);
		
		Hashtable<String, String> parametersToRemember = new Hashtable<String, String>();
		// Saved so handleMobileVoucherUpdate can find this voucher by id and replace it in the
		// stored list after action 220.
		parametersToRemember.put("mobileVoucherId", mobileVoucherId);
		
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 220, events, requestBody, parametersToRemember);
	}
	
	
	public void fetchDealerPurchase(Callback2 callback, String mobileVoucherId, String customerCardId) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getDealerPurchaseOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		// The customer card id fills the first ClientData value; action 210 makes
		// handleMobileVoucherList replace the stored mobile vouchers.
		final ClientData clientData = new ClientData(customerCardId, preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final GetMobileVoucherListForCustomerRequest requestBody = new GetMobileVoucherListForCustomerRequest(clientData, deviceInfo, mobileVoucherId);
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 210, events, requestBody);
	}
	
	public void loadNews(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getNewsListOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		// The default NewsListRequest with action 202 goes to handleNewsList and
		// getExpiredVouchers; loadNews, fetchNews and loadCffNews share one operation and differ
		// in flags and action code.
		final NewsListRequest requestBody = new NewsListRequest(clientData, deviceInfo);
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 202, events, requestBody);
	}


	public void fetchVoucherRedemption(Callback2 callback, String voucherId) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getRevertMobileVoucherConsumationOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final ConsumeMobileVoucherRequest requestBody = new ConsumeMobileVoucherRequest(clientData, deviceInfo, voucherId);
		
		Hashtable<String, String> parametersToRemember = new Hashtable<String, String>();
		// Uses the same mobileVoucherId key as fetchMobileVoucherDetail, so the reply to action
		// 224 replaces the voucher the same way.
		parametersToRemember.put("mobileVoucherId", voucherId);
		
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 224, events, requestBody, parametersToRemember);
	}
	
	public void purchaseDeal(Callback2 callback, String voucherId, String dealerId) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getPurchaseDealOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final PurchaseDealRequest requestBody = new PurchaseDealRequest(clientData, deviceInfo, voucherId, dealerId);
		// Action 257 goes to handlePurchasedDeal, which returns the picked deal id in the
		// PurchasedDealID extra.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 257, events, requestBody);
	}
	
	public void fetchNews(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getNewsListOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		// The flags true and false with action 213 send the reply to handleNewsFeatured and the
		// list from getVoucherDetails.
		final NewsListRequest requestBody = new NewsListRequest(clientData, deviceInfo, true, false);
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 213, events, requestBody);
	}


	public void redeemGiftVoucher(Callback2 callback, String valmeriaId) {
		
		// The operation name comes from the request class rather than the request manager, and
		// action 244 has no onResponse case, so the reply is only forwarded.
		final String url = this.app.getRequestManager().getServiceUrl().concat(CommitRedeemGiftVoucherRequest2.operationName);
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		// Sends both the logged-in user's Valmeria id and the one passed in.
		final CommitRedeemGiftVoucherRequest2 requestBody = new CommitRedeemGiftVoucherRequest2(clientData, deviceInfo, app.getUserService().getValmeriaId(), valmeriaId);
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 244, events, requestBody);
	}


	public void loadCffNews(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getNewsListOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		// The flags false and true with action 230 send the reply to handleNewsArchive and the
		// list from getVoucherBarcodes.
		final NewsListRequest requestBody = new NewsListRequest(clientData, deviceInfo, false, true);
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 230, events, requestBody);
	}
	
	public void loadGiftVouchers(Callback2 callback, String cashbackCardNumber) {
	
		DiagnosticLog.log(3, "fetchImageGalleryList", "DataService");
		
		// The operation name comes from the request class; action 247 goes to handleGiftVouchers,
		// which replaces the stored gift vouchers.
		final String url = this.app.getRequestManager().getServiceUrl().concat(GetCommitRedeemGiftVoucherRequest2.ACTION_NAME);
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		final GetCommitRedeemGiftVoucherRequest2 requestBody = new GetCommitRedeemGiftVoucherRequest2(clientData, deviceInfo, app.getUserService().getValmeriaId(), cashbackCardNumber);

		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 247, events, requestBody);
	}

	
	public void fetchMobileBannerList(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getMobileBannersOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final CountriesRequest requestBody = new CountriesRequest(clientData, deviceInfo);
		// Action 215 goes to handleMobileBanners, which replaces the list from getIssuedVouchers.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 215, events, requestBody);
	}
	
	public void getDealsAndOffers(Callback2 callback, String cashbackCardNumber) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getDealerRatingOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final GetDealListRequest requestBody = new GetDealListRequest(clientData, deviceInfo, cashbackCardNumber);
		
		// Action 252 goes to handleDealList, which replaces the stored deals.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 252, events, requestBody);
	}


	public void fetchLanguageInfos(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getLanguageInfosOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		// A null first ClientData value, so this request carries no session id, unlike the methods
		// around it.
		final ClientData clientData = new ClientData(null, preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final DefaultRequest requestBody = new DefaultRequest(clientData, deviceInfo);
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 207, events, requestBody);
	}


	public void getDealDetails(Callback2 callback, String dealerId) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getDealDetailOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final GetDealDetailRequest requestBody = new GetDealDetailRequest(clientData, deviceInfo, dealerId);
		// Action 253 goes to handleDealDetail, which replaces the stored deal detail.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 253, events, requestBody);
	}


	public void getBonusDiscounts(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getBonusDiscountsOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final GetNewsRequest requestBody = new GetNewsRequest(clientData, deviceInfo);
		// Action 209 goes to handleBonusDiscounts and the list from getPendingRedemptions.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 209, events, requestBody);
	}
	
	
	public void getDealToPurchaseDetails(Callback2 callback, String customerId) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCustomerProfileOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final GetDealRequest requestBody = new GetDealRequest(clientData, deviceInfo, customerId);
		// Action 256 goes to handleDealToPurchaseDetail, which replaces the stored detail.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 256, events, requestBody);
	}


	public void refreshCustomerSession(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getBonusDiscountsOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final GetNewsRequest requestBody = new GetNewsRequest(clientData, deviceInfo);
		// Same operation and body as getBonusDiscounts but with the highlight view flag set;
		// action 214 sends the reply to handleBonusDiscountsSecondary and a separate list.
		requestBody.setHighlightView(true);
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 214, events, requestBody);
	}



	public void requestVoucherData(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getCurrentCustomerStatusOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final MobileVoucherListRequest requestBody = new MobileVoucherListRequest(clientData, deviceInfo, this.getApp().getUserService().getValmeriaId());
		// Action 211 goes to handleCustomerStatus, which replaces the stored customer status.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 211, events, requestBody);
	}


	public void requestGiftVoucherThemes(Callback2 callback) {
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getGiftVoucherThemesOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final GetGiftVoucherThemesRequest requestBody = new GetGiftVoucherThemesRequest(clientData, deviceInfo);
		// No case in onResponse handles 250, so nothing is stored and the response is only
		// forwarded.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 250, events, requestBody);
	}


	public void fetchVideoCategoryList(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getAppStateOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final GetAppStateRequest requestBody = new GetAppStateRequest(clientData, deviceInfo);
		// Action 242 goes to handleAppState, which maps only the service status.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 242, events, requestBody);
	}


	public void fetchVirtualCashbackCard(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getVirtualCashbackCardOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final MobileVoucherListByCustomerRequest requestBody = new MobileVoucherListByCustomerRequest(clientData, deviceInfo, this.getApp().getUserService().getValmeriaId());
		// Action 212 goes to handleVirtualCashbackCard, which stores the card and also writes it
		// to the preferences.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 212, events, requestBody);
	}


	public void killSession(Callback2 callback) {
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(this.app.getRequestManager().getClientInfoOperation());
		
		Stack<Callback2> events = new Stack<Callback2>();
		events.add(callback);
		events.add(this);
		
		final ClientData clientData = new ClientData(app.getUserService().getSessionId(), preferences.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()), preferences.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		final SessionRequest requestBody = new SessionRequest(clientData, deviceInfo);
		// No case in onResponse handles 251, so the response is only forwarded to the callback.
		net.valmeria.mobile.listeners.DataService.sendRequest(this.getApp(), url, 251, events, requestBody);
	}


}
