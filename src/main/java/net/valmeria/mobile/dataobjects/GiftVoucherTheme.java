/*
 * Fills a gift voucher theme from an org.json object: its numeric ID, image URL, active flag and a
 * visibility window given by VisibleFrom and VisibleTo. fromJson reads each value in its own try
 * block and logs a JSONException with a key-specific DiagnosticLog tag before moving on, so one
 * bad key does not block the others. Each date string yields both a Date and, through
 * AppHelper.getGmtOffset, a time zone string stored beside it.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class GiftVoucherTheme{
	
	private int giftVoucherThemeId;
	/**
	 * The date fields stay null until fromJson reads their keys. A missing key leaves a date at
	 * its previous value, which is null on a new object.
	 */
	private Date visibleFrom;
	private String visibleFromTimeZone;
	private Date visibleTo;
	private String visibleToTimeZone;
	private String imageUrl;
	private boolean active;
	
	public int getGiftVoucherThemeId() {
		return giftVoucherThemeId;
	}

	public void setGiftVoucherThemeId(int giftVoucherThemeId) {
		this.giftVoucherThemeId = giftVoucherThemeId;
	}

	public void fromJson(JSONObject object){
		try{
			this.setGiftVoucherThemeId(object.getInt("GiftVoucherThemeID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.GiftVoucherTheme.GiftVoucherThemeID");
		}
		try{
			this.setImageUrl(object.getString("ImageUrl"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.ImageUrl");
		}
		try{
			// IsActive is read as a string and converted by AppHelper.stringToBoolean with false
			// as the second argument. When the key is missing, active keeps its previous value,
			// which is false on a new object.
			this.setActive(AppHelper.stringToBoolean(object.getString("IsActive"), false));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.IsActive");
		}
		try{
			this.setVisibleFrom(AppHelper.parseDate(object.getString("VisibleFrom")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.VisibleFrom");
		}
		try{
			this.visibleFromTimeZone = AppHelper.getGmtOffset(object.getString("VisibleFrom"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.VisibleFrom.TimeZone");
		}
		try{
			this.setVisibleTo(AppHelper.parseDate(object.getString("VisibleTo")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.VisibleTo");
		}
		try{
			this.visibleToTimeZone = AppHelper.getGmtOffset(object.getString("VisibleTo"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.VisibleTo.TimeZone");
		}
	}
	
	public void setImageUrl(String imagePath){
		this.imageUrl = imagePath;
	}
	
	public void setVisibleFrom(Date from){
		this.visibleFrom = from;
	}
	
	public void setActive(boolean active){
		this.active = active;
	}
	
	public String getImageUrl(){
		return imageUrl;
	}
	
	public void setVisibleTo(Date to){
		this.visibleTo = to;
	}
	
	public boolean isActive(){
		return active;
	}
	
	public Date getVisibleFrom(){
		return visibleFrom;
	}
	
	public Date getVisibleTo(){
		return visibleTo;
	}
}
