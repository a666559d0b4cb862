/*
 * Fills a mobile voucher from an org.json object: three dates with time zone strings (CreatedOn,
 * ValidTo, RedeemedOn), voucher number, gift voucher ID, currency, amount, code, drawer, motive ID
 * and a redeemed flag. fromJson reads one key per try block and logs each JSONException through
 * DiagnosticLog. A missing or malformed key therefore leaves only its own field unchanged, and the
 * remaining keys are still read. Each date key is read twice: once through AppHelper.parseDate
 * into a Date, and once through AppHelper.getGmtOffset into its time zone field.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class MobileVoucher{

	/**
	 * Each Date field is paired with the time zone string taken from the same JSON value; for
	 * example, createdOn and createdOnTimeZone both come from CreatedOn.
	 */
	private Date createdOn;
	private String createdOnTimeZone;
	
	private Date validTo;
	private String validToTimeZone;
	
	private Date redeemedOn;
	private String redeemedOnTimeZone;
	
	private String drawer;
	private int motiveId;
	
	private String voucherNumber;
	private String giftVoucherId;
	private String currencyId;
	/**
	 * Read with getDouble; stays 0.0 on a new object when Amount is missing.
	 */
	private double amount;
	private String code;
	private boolean redeemed;
	
	public double getAmount(){
		return amount;
	}
	
	public void setAmount(double amount){
		this.amount =amount;
	}
	
	public void setMotiveId(int id){
		motiveId = id;
	}
	
	/**
	 * Extract json values into object.
	 * @param json
	 */
	public void fromJson(JSONObject json) {
		// When CreatedOn is missing, getString throws in both this block and the next. Two log
		// entries are written, and createdOn and createdOnTimeZone both keep their previous
		// values, which are null on a new object.
		try {
			this.setCreatedOn(AppHelper.parseDate(json.getString("CreatedOn")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try {
			this.setCreatedOnTimeZone(AppHelper.getGmtOffset(json.getString("CreatedOn")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.TimeZoneCreatedOn");
		}
		try {
			this.setValidTo(AppHelper.parseDate(json.getString("ValidTo")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try {
			this.setValidToTimeZone(AppHelper.getGmtOffset(json.getString("ValidTo")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.TimeZoneCreatedOn");
		}
		// RedeemedOn follows the same two-read pattern. A missing key leaves redeemedOn null on a
		// new object, whatever value the redeemed flag later gets from IsRedeemed.
		try {
			this.setRedeemedOn(AppHelper.parseDate(json.getString("RedeemedOn")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try {
			this.setRedeemedOnTimeZone(AppHelper.getGmtOffset(json.getString("RedeemedOn")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.TimeZoneCreatedOn");
		}
		try{
			this.setGiftVoucherId(json.getString("GiftVoucherID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try{
			this.setVoucherNumber(json.getString("VoucherNumber"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try{
			this.setCurrencyId(json.getString("CurrencyID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try{
			this.setAmount(json.getDouble("Amount"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try{
			this.setCode(json.getString("Code"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try{
			this.setDrawer(json.getString("Drawer"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		// If MotiveID is missing or not convertible to an int, the exception is logged and
		// motiveId keeps its previous value, which is 0 on a new object.
		try{
			this.setMotiveId(json.getInt("MotiveID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try{
			// redeemed starts false on a new object and keeps that value when reading IsRedeemed
			// throws JSONException.
			this.setRedeemed(AppHelper.stringToBoolean(json.getString("IsRedeemed"),false));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
		try{
			this.setVoucherNumber(json.getString("VoucherNumber"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.MobileVoucher");
		}
	}
	
	public void setGiftVoucherId(String giftVoucherId) {
		this.giftVoucherId = giftVoucherId;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	public void setRedeemed(boolean redeemed) {
		this.redeemed = redeemed;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getCode() {
		return code;
	}

	public void setRedeemedOn(Date redeemedOn) {
		this.redeemedOn = redeemedOn;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public String getCreatedOnTimeZone() {
		return createdOnTimeZone;
	}

	public void setCreatedOnTimeZone(String createdOnTimeZone) {
		this.createdOnTimeZone = createdOnTimeZone;
	}

	public Date getValidTo() {
		return validTo;
	}

	public void setValidToTimeZone(String validToTimeZone) {
		this.validToTimeZone = validToTimeZone;
	}

	public String getValidToTimeZone() {
		return validToTimeZone;
	}
	
	public void setDrawer(String drawer){
		this.drawer = drawer;
	}
	
	public String getDrawer(){
		return drawer;
	}
	
	public void setVoucherNumber(String voucherNumber){
		this.voucherNumber = voucherNumber;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setRedeemedOnTimeZone(String redeemedOnTimeZone) {
		this.redeemedOnTimeZone = redeemedOnTimeZone;
	}

	public boolean isRedeemed() {
		return redeemed;
	}

	public String getVoucherNumber() {
		return voucherNumber;
	}

	public Date getRedeemedOn() {
		return redeemedOn;
	}

	public String getRedeemedOnTimeZone() {
		return redeemedOnTimeZone;
	}
}
