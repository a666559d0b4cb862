package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

/**
 * Image theme for gift vouchers, with a visibility window and an active flag.
 */
public class GiftVoucherTheme{
	
	private int giftVoucherThemeId;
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

	/**
	 * Each key is read in its own try block. A failed key is logged under its own tag and leaves
	 * the field unchanged, so for example giftVoucherThemeId stays 0.
	 */
	public void fromJson(c object){
		try{
			this.setGiftVoucherThemeId(object.e("GiftVoucherThemeID"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.GiftVoucherTheme.GiftVoucherThemeID");
		}
		try{
			this.setImageUrl(object.i("ImageUrl"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.ImageUrl");
		}
		try{
			this.setActive(AppHelper.stringToBoolean(object.i("IsActive"), false));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.IsActive");
		}
		try{
			this.setVisibleFrom(AppHelper.parseDate(object.i("VisibleFrom")));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.VisibleFrom");
		}
		try{
			// Assigned directly because there is no setter. VisibleFrom is read a second time, so
			// the offset does not depend on the date parse above.
			this.visibleFromTimeZone = AppHelper.getGmtOffset(object.i("VisibleFrom"));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.VisibleFrom.TimeZone");
		}
		try{
			this.setVisibleTo(AppHelper.parseDate(object.i("VisibleTo")));
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GiftVoucherTheme.VisibleTo");
		}
		try{
			// Same rule as VisibleFrom: the offset is set even if the VisibleTo parse failed.
			this.visibleToTimeZone = AppHelper.getGmtOffset(object.i("VisibleTo"));
		} catch (b e) {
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
