package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

/**
 * Built by fromJson from the received keys and written back with the same key names by toJson.
 */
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
	private String timeZone;


	/**
	 * Each key is written in its own try block, so one failing key is logged and the rest are
	 * still added.
	 */
	public c toJson()
	{
		c result = new c();
		
		try {
			result.a("BonusDiscountID", this.getDiscountId());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
		try {
			result.a("Description", this.getDescription());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			result.a("Disclaimer", this.getDisclaimer());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			// Writes "/Date(" + epoch milliseconds + the offset text from getUtcOffset(timeZone) +
			// ")/". For 1000 ms the value starts "/Date(1000". endDate must be set: a null date
			// throws a NullPointerException, which this catch does not handle.
			result.a("EndDate", "/Date(" + this.getEndDate().getTime() + AppHelper.getUtcOffset(this.getTimeZone()) + ")/");
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
	
		try {
			result.a("ImageUrl", this.getImageUrl());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
		try {
			result.a("IsOnlineDiscount", this.getOnlineDiscount());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
		try {
			result.a("OfflineVoucherImageUrl", this.getOfflineVoucherImageUrl());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			result.a("OnlineShopUrl", this.getOnlineShopUrl());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}	
		
		try {
			result.a("OnlineVoucherCode", this.getOnlineVoucherCode());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			result.a("SharingUrl", this.getSharingUrl());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			result.a("Teaser", this.getTeaser());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			result.a("Title", this.getTitle());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}							
		
		return result;
	}

	/**
	 * Each key is read in its own try block. A failed key is logged and that field keeps its
	 * previous value.
	 */
	public void fromJson(c jsonObject)	{

		try {
			this.setDiscountId(jsonObject.i("BonusDiscountID"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			this.setDescription(jsonObject.i("Description"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			this.setDisclaimer(jsonObject.i("Disclaimer"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			// EndDate is read twice: once as the date, and once as the offset that toJson later
			// appends again through getTimeZone.
			this.setEndDate(AppHelper.parseDate(jsonObject.i("EndDate")));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setTimeZone(AppHelper.getGmtOffset(jsonObject.i("EndDate")));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.TimeZone");
		}
		
		try {
			this.setImageUrl(jsonObject.i("ImageUrl"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		
		try {
			// The value goes through stringToBoolean with false as the default.
			this.setOnlineDiscount(AppHelper.stringToBoolean(jsonObject.i("IsOnlineDiscount"), false));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setOfflineVoucherImageUrl(jsonObject.i("OfflineVoucherImageUrl"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setOnlineShopUrl(jsonObject.i("OnlineShopUrl"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setOnlineVoucherCode(jsonObject.i("OnlineVoucherCode"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		
		try {
			this.setSharingUrl(jsonObject.i("SharingUrl"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}
		try {
			// When k reports true for Teaser, teaser becomes an empty string and i is not called
			// for it.
			if (jsonObject.k("Teaser"))
				this.setTeaser("");
			else
				this.setTeaser(jsonObject.i("Teaser"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BonusDiscount");
		}

		try {
			this.setTitle(jsonObject.i("Title"));
		} catch (b e) {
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
