/*
 * Collects the criteria of a search for purchasable deals and turns them into JSON. The
 * constructor falls back to the device locale when language or country is missing. buildRequest
 * adds text, location, paging, country and language to the base DeviceInfo and ClientData, maps a
 * radius or category of 0 to JSON null, and nests everything under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class SearchForDealsToPurchaseRequest extends ClientRequest {
	private String countryId;
	private String languageId;
	/**
	 * The constructor takes radius as an int, so this field is never null after construction, and
	 * in buildRequest only a value of 0 leads to JSONObject.NULL.
	 */
	private Integer radius = null;
	private Integer categoryId;
	private String searchText;
	private double latitude;
	private String location;
	private double longitude;
	private Integer resultStart;
	private Integer resultStop;
	private Integer topCount;

	public SearchForDealsToPurchaseRequest(ClientData clientData, DeviceInfo deviceInfo, Integer categoryId, String countryId, double latitude, String location, double longitude, int radius, int resultStart, int resultStop, String searchText, int topCount, String languageId) {
		super(clientData, deviceInfo);
		this.searchText = searchText;
		this.categoryId = categoryId;
		this.latitude = latitude;
		this.location = location;
		this.longitude = longitude;
		this.radius = radius;
		this.resultStart = resultStart;
		this.resultStop = resultStop;
		this.topCount = topCount;
		// Same fallback as DealerSearchRequest: a null or blank languageId becomes the default
		// locale's language and country joined by a hyphen, so "fr" and "CH" give "fr-CH".
		if (languageId != null && languageId.trim().length() != 0) {
			this.languageId = languageId;
		} else {
			DiagnosticLog.log(2, "languageID is empty - use deviceLanguage", getClass().getSimpleName());
			this.languageId = AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry();
		}
		// countryId falls back only on null, so an empty string is kept and sent as is.
		if (countryId == null) {
			DiagnosticLog.log(2, "countryId is empty - use deviceCountryId", getClass().getSimpleName());
			this.countryId = AppHelper.getDefaultLocale().getCountry();
		} else {
			this.countryId = countryId;
		}
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			requestObject.put("SearchText", searchText);
			requestObject.put("Location", location);
			requestObject.put("Longitude", longitude);
			requestObject.put("Latitude", latitude);
			// ResultStart, ResultStop and TopCount come from int constructor arguments, so they
			// always go out as numbers.
			requestObject.put("ResultStart", resultStart);
			requestObject.put("ResultStop", resultStop);
			requestObject.put("TopCount", topCount);
			requestObject.put("CountryID", countryId);
			requestObject.put("LanguageID", languageId);
			// A radius of 0 is treated like null and sends JSONObject.NULL instead of a number.
			if (radius != null && radius != 0) {
				requestObject.put("Radius", radius);
			} else {
				requestObject.put("Radius", JSONObject.NULL);
			}
			// A categoryId of 0 is also sent as JSONObject.NULL, unlike DealerSearchRequest, which sends 0 as
			// given.
			if (categoryId != null && categoryId != 0) {
				requestObject.put("CategoryID", categoryId.intValue());
			} else {
				requestObject.put("CategoryID", JSONObject.NULL);
			}
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.SearchForDealsToPurchase\n");
        }
		return result;
	}
}
