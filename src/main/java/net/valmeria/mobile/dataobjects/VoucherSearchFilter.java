package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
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
	public void fromJson(c json) {
		// Base fields are read first. The flags below do not depend on them.
		super.fromJson(json);
		// A flag whose read throws b is logged and keeps its current value, which is true on a
		// fresh object.
		try {
			this.mobileVoucher = AppHelper.stringToBoolean(json.i("MobileVoucher"),false);
		} catch(b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.MobileVoucher");
		}
		try {
			this.cashBackCard = AppHelper.stringToBoolean(json.i("CashBackCard"),false);
		} catch(b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.CashBackCard");
		}
		try {
			this.voucher = AppHelper.stringToBoolean(json.i("Voucher"),false);
		} catch(b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.Voucher");
		}
		try {
			// The key OnlineShoping is spelled the same way in toJson. Changing it in only one
			// place breaks a round trip.
			this.onlineShopping = AppHelper.stringToBoolean(json.i("OnlineShoping"),false);
		} catch(b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.OnlineShoping");
		}
		try {
			this.voucherShop = AppHelper.stringToBoolean(json.i("VoucherShop"),false);
		} catch(b e) {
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
	public c toJson() {
		// Starts from the base object, so the flags end up next to the base keys in one JSON
		// object.
		c json = super.toJson();
		try {
			// Each flag is written in its own try block, so one failed put does not drop the
			// others.
			json.a("MobileVoucher", mobileVoucher);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.MobileVoucher");
		}
		try {
			json.a("CashBackCard", cashBackCard);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.CashBackCard");
		}
		try {
			json.a("Voucher", voucher);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Voucher");
		}
		try {
			json.a("OnlineShoping", onlineShopping);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.OnlineShoping");
		}
		try {
			json.a("VoucherShop", voucherShop);
		} catch (b e) {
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
