/*
 * Collects the criteria of a dealer search, filling in the device locale when country or language
 * is missing, and turns them into JSON for the service. buildRequest starts from ClientRequest's
 * DeviceInfo and ClientData, then adds the category, the dealer ID and number lists, position,
 * paging and the five search-type flags. It picks the country and language values depending on
 * whether dealer IDs were given, and nests everything under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class DealerSearchRequest extends ClientRequest {

	private String languageId;
	/**
	 * categoryId is the only Integer criterion that can really be null. The constructor takes int
	 * for resultStart, resultStop and topCount, so autoboxing always sets those fields.
	 */
	private Integer categoryId;
	private String countryId;
	private String[] dealerIds;
	private Long[] dealerNumbers;
	private double latitude;
	private String location;
	private double longitude;
	private int radius;
	private Integer resultStart;
	private Integer resultStop;
	private boolean searchForCashbackCard;
	private boolean searchForCouponSellingPoint;
	private boolean searchForMobileCoupon;
	private boolean searchForOnlineShopping;
	private boolean searchForOriginalCoupon;
	private String searchString;
	private Integer topCount;

	/**
	 * Both dealer arrays are stored by reference, so changes the caller makes to them later show
	 * up in the next buildRequest.
	 */
	public DealerSearchRequest(ClientData clientData, DeviceInfo deviceInfo, Integer categoryId, String countryId, String[] dealerIds, Long[] delaerNumbers, double latitude, String location, double longitude, int radius, int resultStart, int resultStop, boolean searchForCashbackCard, boolean searchForCouponSellingPoint, boolean searchForMobileCoupon, boolean searchForOnlineShopping, boolean searchForOriginalCoupon, String searchString, int topCount, String languageId) {
		super(clientData, deviceInfo);
		this.categoryId = categoryId;
		// Only null triggers the locale fallback here. An empty or blank countryId is kept as
		// given, unlike languageId below, which also falls back when blank.
		if (countryId == null) {
			DiagnosticLog.log(2, "countryId is empty - use deviceCountryId", getClass().getSimpleName());
			this.countryId = (AppHelper.getDefaultLocale().getCountry());
		} else {
			this.countryId = countryId;
		}
		this.dealerIds = dealerIds;
		this.dealerNumbers = delaerNumbers;
		this.latitude = latitude;
		this.location = location;
		this.longitude = longitude;
		this.radius = radius;
		this.resultStart = resultStart;
		this.resultStop = resultStop;
		this.searchForCashbackCard = searchForCashbackCard;
		this.searchForCouponSellingPoint = searchForCouponSellingPoint;
		this.searchForMobileCoupon = searchForMobileCoupon;
		this.searchForOnlineShopping = searchForOnlineShopping;
		this.searchForOriginalCoupon = searchForOriginalCoupon;
		this.searchString = searchString;
		this.topCount = topCount;
		// A languageId made only of spaces also counts as empty, while a usable one is stored
		// untrimmed.
		if (languageId != null && languageId.trim().length() != 0) {
			this.languageId = languageId;
		} else {
			DiagnosticLog.log(2, "languageID is empty - use deviceLanguage", getClass().getSimpleName());
			// The fallback joins the default locale's language and country with a hyphen, so
			// language "de" and country "AT" give "de-AT".
			this.languageId = AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry();
		}
	}

	/**
	 * All search fields go under "request". On a JSONException failure, the outer object is returned without
	 * that key.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			// CategoryID is written either way; JSONObject.NULL stands in when no category is given. A
			// category of 0 is sent as 0.
			if (categoryId != null) {
				requestObject.put("CategoryID", categoryId.intValue());
			} else {
				requestObject.put("CategoryID", JSONObject.NULL);
			}
			JSONArray request1 = new JSONArray();
		    // dealerIds and dealerNumbers are read without a null check, so both arrays must be
		    // non-null, though they may be empty. Null elements are written as JSONObject.NULL, so positions
		    // are kept.
		    String ids[] = dealerIds;
		    int count = ids.length;
		    for(int i = 0; i < count; i++) {
		        String id = ids[i];
		        if (id != null) {
		            request1.put(id);
		        } else {
		            request1.put(JSONObject.NULL);
		        }
		    }
			requestObject.put("DealerIDs", request1);
			JSONArray request2 = new JSONArray();
			Long numbers[] = dealerNumbers;
			count = numbers.length;
			for(int j = 0; j < count; j++) {
			    Long number = numbers[j];
			    if (number != null) {
			        request2.put(number);
			    } else {
			        request2.put(JSONObject.NULL);
			    }
			}
		    requestObject.put("DealerNumbers", request2);
			requestObject.put("Latitude", latitude);
			requestObject.put("Location", location);
			requestObject.put("Longitude", longitude);
			requestObject.put("Radius", radius);
			requestObject.put("ResultStart", resultStart);
			requestObject.put("ResultStop", resultStop);
			requestObject.put("SearchForCashbackCard", searchForCashbackCard);
			requestObject.put("SearchForCouponSellingPoint", searchForCouponSellingPoint);
			requestObject.put("SearchForMobileCoupon", searchForMobileCoupon);
			requestObject.put("SearchForOnlineShopping", searchForOnlineShopping);
			// The key is written "SearchForOrginalCoupon", not in the field's spelling. Any change
			// to this string changes what the service receives.
			requestObject.put("SearchForOrginalCoupon", searchForOriginalCoupon);
			requestObject.put("SearchString", searchString);
			requestObject.put("TopCount", topCount);
			// Example: with dealerIds {"A1"}, CountryID and LanguageID go out as "" even though
			// the constructor filled both from the locale. With an empty array, the stored
			// countryId and languageId are sent.
			if (dealerIds != null && dealerIds.length > 0) { 
				// searching by dealer IDs sends country and language empty
				requestObject.put("CountryID", "");
				requestObject.put("LanguageID", "");
			} else {
				requestObject.put("CountryID", countryId);		
				requestObject.put("LanguageID", languageId);
			}
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
        }
		return result;
	}
}
