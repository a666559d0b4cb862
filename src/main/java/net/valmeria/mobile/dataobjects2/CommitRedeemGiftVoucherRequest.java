/*
 * Builds the JSON body for committing a gift voucher redemption. The base object from
 * ClientRequest gets the customer, amount, currency, quantity and the voucher theme and type IDs,
 * then is nested under the "request" key of a new wrapper.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class CommitRedeemGiftVoucherRequest extends ClientRequest {
	/**
	 * All six values are set only by the constructor, so one instance always produces the same
	 * request.
	 */
	private String customerId;
	private double amount;
	private String currencyId;
	private int quantity;
	private int giftVoucherThemeId;
	private int giftVoucherTypeId;
	
	public CommitRedeemGiftVoucherRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, double amount, String currencyId, int quantity, int giftVoucherThemeId, int giftVoucherTypeId) {
		super(clientData, deviceInfo);
	
		this.customerId = customerId;
		this.amount = amount;
		this.currencyId = currencyId;
		this.quantity = quantity;
		this.giftVoucherThemeId = giftVoucherThemeId;
		this.giftVoucherTypeId = giftVoucherTypeId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// Every value is put as given, with no null checks and no JSONObject.NULL substitution.
			request.put("CustomerID", customerId);
			// In org.json, a NaN or infinite amount makes put throw JSONException, which lands in
			// the catch below.
			request.put("Amount", amount);
			request.put("CurrencyID", currencyId);
			request.put("Quantity", quantity);
			request.put("GiftVoucherThemeID", giftVoucherThemeId);
			request.put("GiftVoucherTypeID", giftVoucherTypeId);

			// The wrapper is filled last, so any exception above leaves it empty and the caller
			// receives {} with no partial request inside.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCommitRedeemGiftVoucherRequest");			
		}
		return requestWrapper;
	}
}
