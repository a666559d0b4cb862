/*
 * Holds the outcome of a gift voucher redemption: an amount, a currency id and a nested
 * CustomerStatus, all loaded from JSON.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class CommitRedeemGiftVoucher {

	private double amount;
	
	private String currencyId;
	
	private CustomerStatus customerStatus;
	public CustomerStatus getCustomerStatus(){
		return this.customerStatus;
	}
	
	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * All three reads share one try, so the first failure stops the rest; a missing CustomerStatus
	 * leaves Amount and CurrencyID unread. customerStatus is replaced before parsing, so the
	 * previous one is lost even then.
	 */
	public void fromJson(JSONObject jsonObject)	{

		try {
			this.customerStatus = new CustomerStatus();
			this.customerStatus.populate(jsonObject.getJSONObject("CustomerStatus"));
			this.setAmount(jsonObject.getDouble("Amount"));
			this.setCurrencyId(jsonObject.getString("CurrencyID"));
		} catch (JSONException e) {
			DiagnosticLog.logException(2, e, "CommitRedeemGiftVoucher");
		}

	}
	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}
	public double getAmount() {
		return amount;
	}
	public String getCurrencyId() {
		return currencyId;
	}

}
