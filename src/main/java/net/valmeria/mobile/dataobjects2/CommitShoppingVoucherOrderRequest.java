/*
 * Turns a shopping voucher order into its JSON payload. The base DeviceInfo and ClientData from
 * ClientRequest come first, then customer, amount, currency, PIN and the terms flag, and all of it
 * is wrapped under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class CommitShoppingVoucherOrderRequest extends ClientRequest {
	private String currencyId, customerId;
	private double amount;
	private int pin;
	private boolean termsAccepted;

	public CommitShoppingVoucherOrderRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, double amount, String currencyId, int pin, boolean termsAccepted) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.amount = amount;
		this.currencyId = currencyId;
		this.pin = pin;
		this.termsAccepted = termsAccepted;
	}
	
	/**
	 * Same layout as the gift voucher order, minus quantity, theme and type. Since "request" is
	 * put last, a JSONException from any earlier put leaves the returned object empty.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			JSONObject requestObject = super.buildRequest();
			requestObject.put("CustomerID", customerId);
			requestObject.put("Amount", amount);
			requestObject.put("CurrencyID", currencyId);
			requestObject.put("PIN", pin);
			requestObject.put("TermsOfUseAccepted", termsAccepted);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.CommitShoppingVoucherOrderRequest");
        }
		return result;
	}
}
