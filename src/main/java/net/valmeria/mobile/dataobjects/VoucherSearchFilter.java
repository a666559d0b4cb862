package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

/**
 * Search filter that adds five inclusion flags to the fields of BaseSearchDataModel. All flags
 * start as true, so a new filter includes every kind until one is cleared.
 */
public class VoucherSearchFilter extends BaseSearchDataModel{

	private boolean mobileVoucher=true;
	private boolean cashBackCard=true;
	private boolean voucher=true;
	private boolean onlineShopping=true;
	private boolean voucherShop=true;
	
	public VoucherSearchFilter() {
		super();
	}

	/**
	 * @param searchText
	 * @param locationText
	 */
	public VoucherSearchFilter(String searchText, String locationText) {
		super(searchText, locationText);
	}
	
	/**
	 * Extract json content into object.
	 * 
	 * @param json JSON object containing api response.
	 */
	@Override
	public void fromJson(JSONObject json) {
		// Base fields are read first. The flags below do not depend on them.
		super.fromJson(json);
		// A flag whose read throws JSONException is logged and keeps its current value, which is true on a
		// fresh object.
		try {
			this.mobileVoucher = AppHelper.stringToBoolean(json.getString("MobileVoucher"),false);
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.MobileVoucher");
		}
		try {
			this.cashBackCard = AppHelper.stringToBoolean(json.getString("CashBackCard"),false);
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.CashBackCard");
		}
		try {
			this.voucher = AppHelper.stringToBoolean(json.getString("Voucher"),false);
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.Voucher");
		}
		try {
			// The key OnlineShoping is spelled the same way in toJson. Changing it in only one
			// place breaks a round trip.
			this.onlineShopping = AppHelper.stringToBoolean(json.getString("OnlineShoping"),false);
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.OnlineShoping");
		}
		try {
			this.voucherShop = AppHelper.stringToBoolean(json.getString("VoucherShop"),false);
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.VoucherShop");
		}
	}
	
	/**
	 * Set MobileVoucher
	 * @param mobileVoucher
	 */
	public void setMobileVoucher(boolean mobileVoucher){
		this.mobileVoucher = mobileVoucher;
	}
	
	/**
	 * Set CashBackCard
	 * @param cashBackCard
	 */
	public void setCashBackCard(boolean cashBackCard){
		this.cashBackCard = cashBackCard;
	}
	
	/**
	 * Set Voucher
	 * @param voucher
	 */
	public void setVoucher(boolean voucher){
		this.voucher = voucher;
	}
	
	/**
	 * Set OnlineShopping
	 * @param onlineShopping
	 */
	public void setOnlineShopping(boolean onlineShopping){
		this.onlineShopping = onlineShopping;
	}
	
	/**
	 * Set VoucherShop
	 * @param voucherShop
	 */
	public void setVoucherShop(boolean voucherShop){
		this.voucherShop = voucherShop;
	}

	/**
	 * Build json object with content of this object.
	 * 
	 * @return JSON representation of this object.
	 */
	@Override
	public JSONObject toJson() {
		// Starts from the base object, so the flags end up next to the base keys in one JSON
		// object.
		JSONObject json = super.toJson();
		try {
			// Each flag is written in its own try block, so one failed put does not drop the
			// others.
			json.put("MobileVoucher", mobileVoucher);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.MobileVoucher");
		}
		try {
			json.put("CashBackCard", cashBackCard);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.CashBackCard");
		}
		try {
			json.put("Voucher", voucher);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Voucher");
		}
		try {
			json.put("OnlineShoping", onlineShopping);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.OnlineShoping");
		}
		try {
			json.put("VoucherShop", voucherShop);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.VoucherShop");
		}
		return json;
	}

	/**
	 * Return whether mobile voucher is to be included
	 * 
	 * @return boolean whether mobile voucher is to be included
	 */
	public boolean isMobileVoucher() {
		return mobileVoucher;
	}

	/**
	 * Return whether cash back card is to be included
	 * 
	 * @return boolean whether cash back card is to be included
	 */
	public boolean isCashBackCard() {
		return cashBackCard;
	}

	/**
	 * Return whether voucher is to be included
	 * 
	 * @return boolean whether voucher is to be included
	 */
	public boolean isVoucher() {
		return voucher;
	}

	/**
	 * Return whether online shopping is to be included
	 * 
	 * @return boolean whether online shopping is to be included
	 */
	public boolean isOnlineShopping() {
		return onlineShopping;
	}

	/**
	 * Return whether voucher shop is to be included
	 * 
	 * @return boolean whether voucher shop is to be included
	 */
	public boolean isVoucherShop() {
		return voucherShop;
	}
	
}
