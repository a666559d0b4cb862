/*
 * Maps one bonus discount offer between JSON and fields: fromJson reads each key through a setter,
 * and toJson writes the fields back under the same key names. On load the EndDate text is parsed
 * twice, once into endDate and once into a time-zone offset, and toJson joins the two again into a
 * "/Date(...)/" string. Each key is handled in its own try block, so a bad or missing key is
 * logged at level 2 and skipped without stopping the others.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class BonusDiscount{

	private String description;
	private String disclaimer;
	private String offlineVoucherImageUrl;
	private String imageUrl;
	private String onlineShopUrl;
	private String onlineVoucherCode;
	private Date endDate;
	private String title;
	private String teaser;
	private String sharingUrl;
	private String discountId;
	private boolean onlineDiscount;
	/**
	 * Holds the offset text that AppHelper.getGmtOffset takes from EndDate. It is the only input
	 * toJson passes to AppHelper.getUtcOffset for the offset part of EndDate, so a date given
	 * through setEndDate alone keeps timeZone null unless setTimeZone is also called.
	 */
	private String timeZone;


	/**
	 * Text fields that are null are absent from the result, since org.json's put with a null value
	 * removes the key.
	 */
	public JSONObject toJson()
	{
		JSONObject result = new JSONObject();
		
		try {
			result.put("BonusDiscountID", this.getDiscountId());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
		try {
			result.put("Description", this.getDescription());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			result.put("Disclaimer", this.getDisclaimer());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			// Writes "/Date(" + epoch milliseconds + the offset text from getUtcOffset(timeZone) +
			// ")/". For 1000 ms the value starts "/Date(1000". EndDate is left out when no
			// date is set.
			if (this.getEndDate() != null)
				result.put("EndDate", "/Date(" + this.getEndDate().getTime() + AppHelper.getUtcOffset(this.getTimeZone()) + ")/");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
	
		try {
			result.put("ImageUrl", this.getImageUrl());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
		try {
			// Written as a JSON boolean, while fromJson reads this key as text and converts it.
			result.put("IsOnlineDiscount", this.getOnlineDiscount());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
		try {
			result.put("OfflineVoucherImageUrl", this.getOfflineVoucherImageUrl());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			result.put("OnlineShopUrl", this.getOnlineShopUrl());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
		try {
			result.put("OnlineVoucherCode", this.getOnlineVoucherCode());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			result.put("SharingUrl", this.getSharingUrl());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			result.put("Teaser", this.getTeaser());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			result.put("Title", this.getTitle());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}							
		
		return result;
	}

	/**
	 * A field whose key is missing or of the wrong type keeps its previous value, which on a fresh
	 * object is null, or false for onlineDiscount.
	 */
	public void fromJson(JSONObject jsonObject)	{

		try {
			this.setDiscountId(jsonObject.getString("BonusDiscountID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			this.setDescription(jsonObject.getString("Description"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			this.setDisclaimer(jsonObject.getString("Disclaimer"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		// This call and the next read the same EndDate string. If that key is missing, both log
		// and leave endDate and timeZone as they were.
		try {
			this.setEndDate(AppHelper.parseDate(jsonObject.getString("EndDate")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			// Keeps the offset from the EndDate text so that toJson can rebuild the same offset
			// when it writes EndDate.
			this.setTimeZone(AppHelper.getGmtOffset(jsonObject.getString("EndDate")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.TimeZone");
		}
		
		try {
			this.setImageUrl(jsonObject.getString("ImageUrl"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		
		try {
			// Read as text and converted by AppHelper.stringToBoolean, with false passed as its
			// fallback argument.
			this.setOnlineDiscount(AppHelper.stringToBoolean(jsonObject.getString("IsOnlineDiscount"), false));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setOfflineVoucherImageUrl(jsonObject.getString("OfflineVoucherImageUrl"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setOnlineShopUrl(jsonObject.getString("OnlineShopUrl"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setOnlineVoucherCode(jsonObject.getString("OnlineVoucherCode"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setSharingUrl(jsonObject.getString("SharingUrl"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		try {
			// When isNull reports true for Teaser, teaser becomes an empty string and getString is not called
			// for it.
			if (jsonObject.isNull("Teaser"))
				this.setTeaser("");
			else
				this.setTeaser(jsonObject.getString("Teaser"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			this.setTitle(jsonObject.getString("Title"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public void setOnlineDiscount(boolean onlineDiscount) {
		this.onlineDiscount = onlineDiscount;
	}
	public String getDiscountId() {
		return discountId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}
	public String getDisclaimer() {
		return disclaimer;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setOfflineVoucherImageUrl(String offlineVoucherImageUrl) {
		this.offlineVoucherImageUrl = offlineVoucherImageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setOnlineShopUrl(String onlineShopUrl) {
		this.onlineShopUrl = onlineShopUrl;
	}
	public boolean getOnlineDiscount() {
		return this.onlineDiscount;
	}
	public String getOfflineVoucherImageUrl() {
		return offlineVoucherImageUrl;
	}
	public void setSharingUrl(String sharingUrl) {
		this.sharingUrl = sharingUrl;
	}
	public String getOnlineShopUrl() {
		return onlineShopUrl;
	}
	public void setTeaser(String teaser) {
		this.teaser = teaser;
	}
	public String getOnlineVoucherCode() {
		return onlineVoucherCode;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setOnlineVoucherCode(String onlineVoucherCode) {
		this.onlineVoucherCode = onlineVoucherCode;
	}
	public String getSharingUrl() {
		return sharingUrl;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	public String getTeaser() {
		return teaser;
	}
	public String getTitle() {
		return title;
	}
	public String getTimeZone() {
		return timeZone;
	}
}
