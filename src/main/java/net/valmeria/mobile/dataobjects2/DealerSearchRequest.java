package net.valmeria.mobile.dataobjects2;

import a.a.a.a_2;
import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class DealerSearchRequest extends ClientRequest {

	private String languageId;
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
	 * A null countryId falls back to the default locale country, but an empty one is kept. A null
	 * or blank languageId becomes language-country from the same locale, e.g. "de" and "AT" give
	 * "de-AT".
	 */
	public DealerSearchRequest(ClientData clientData, DeviceInfo deviceInfo, Integer categoryId, String countryId, String[] dealerIds, Long[] delaerNumbers, double latitude, String location, double longitude, int radius, int resultStart, int resultStop, boolean searchForCashbackCard, boolean searchForCouponSellingPoint, boolean searchForMobileCoupon, boolean searchForOnlineShopping, boolean searchForOriginalCoupon, String searchString, int topCount, String languageId) {
		super(clientData, deviceInfo);
		this.categoryId = categoryId;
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
		// resultStart, resultStop and topCount arrive as int, so these Integer fields are never
		// null.
		this.resultStart = resultStart;
		this.resultStop = resultStop;
		this.searchForCashbackCard = searchForCashbackCard;
		this.searchForCouponSellingPoint = searchForCouponSellingPoint;
		this.searchForMobileCoupon = searchForMobileCoupon;
		this.searchForOnlineShopping = searchForOnlineShopping;
		this.searchForOriginalCoupon = searchForOriginalCoupon;
		this.searchString = searchString;
		this.topCount = topCount;
		if (languageId != null && languageId.trim().length() != 0) {
			this.languageId = languageId;
		} else {
			DiagnosticLog.log(2, "languageID is empty - use deviceLanguage", getClass().getSimpleName());
			this.languageId = AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry();
		}
	}

	/**
	 * All search fields go under "request". On a b failure, the outer object is returned without
	 * that key.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			// CategoryID is written either way; c.a stands in when no category is given. A
			// category of 0 is sent as 0.
			if (categoryId != null) {
				requestObject.a("CategoryID", categoryId.intValue());
			} else {
				requestObject.a("CategoryID", c.a);
			}
			a_2 request1 = new a_2();
		    // dealerIds and dealerNumbers are read without a null check, so both arrays must be
		    // non-null, though they may be empty. Null elements are written as c.a, so positions
		    // are kept.
		    String ids[] = dealerIds;
		    int count = ids.length;
		    for(int i = 0; i < count; i++) {
		        String id = ids[i];
		        if (id != null) {
		            request1.a(id);
		        } else {
		            request1.a(c.a);
		        }
		    }
			requestObject.a("DealerIDs", request1);
			a_2 request2 = new a_2();
			Long numbers[] = dealerNumbers;
			count = numbers.length;
			for(int j = 0; j < count; j++) {
			    Long number = numbers[j];
			    if (number != null) {
			        request2.a(number);
			    } else {
			        request2.a(c.a);
			    }
			}
		    requestObject.a("DealerNumbers", request2);
			requestObject.a("Latitude", latitude);
			requestObject.a("Location", location);
			requestObject.a("Longitude", longitude);
			requestObject.a("Radius", radius);
			requestObject.a("ResultStart", resultStart);
			requestObject.a("ResultStop", resultStop);
			requestObject.a("SearchForCashbackCard", searchForCashbackCard);
			requestObject.a("SearchForCouponSellingPoint", searchForCouponSellingPoint);
			requestObject.a("SearchForMobileCoupon", searchForMobileCoupon);
			requestObject.a("SearchForOnlineShopping", searchForOnlineShopping);
			requestObject.a("SearchForOrginalCoupon", searchForOriginalCoupon);
			requestObject.a("SearchString", searchString);
			requestObject.a("TopCount", topCount);
			// An empty dealerIds array does not count as an ID search, so the resolved country and
			// language are sent.
			if (dealerIds != null && dealerIds.length > 0) { 
				// searching by dealer IDs sends country and language empty
				requestObject.a("CountryID", "");
				requestObject.a("LanguageID", "");
			} else {
				requestObject.a("CountryID", countryId);		
				requestObject.a("LanguageID", languageId);
			}
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
        }
		return result;
	}
}
