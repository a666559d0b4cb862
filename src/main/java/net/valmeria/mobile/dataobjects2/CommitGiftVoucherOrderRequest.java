/*
 * Holds the fields of a gift voucher order and turns them into the JSON payload for sending.
 * ClientRequest supplies DeviceInfo and ClientData, the order fields are added beside them, and
 * the whole object is wrapped under the key "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class CommitGiftVoucherOrderRequest extends ClientRequest {
	private String currencyId, customerId;
	private double amount;
	private int quantity, themeId, typeId, pin;
	private boolean termsAccepted;

	public CommitGiftVoucherOrderRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, double amount, String currencyId, int quantity, int themeId, int typeId, int pin, boolean termsAccepted) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.amount = amount;
		this.currencyId = currencyId;
		this.quantity = quantity;
		this.themeId = themeId;
		this.typeId = typeId;
		this.pin = pin;
		this.termsAccepted = termsAccepted;
	}
	
	/**
	 * Builds the order under "request". Because "request" is attached last, a JSONException failure anywhere
	 * leaves the outer object empty rather than half filled.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			JSONObject requestObject = super.buildRequest();
			requestObject.put("CustomerID", customerId);
			// amount is a double, so it goes out as a JSON number, while currencyId is passed as
			// given and is not checked here.
			requestObject.put("Amount", amount);
			requestObject.put("CurrencyID", currencyId);
			requestObject.put("Quantity", quantity);
			requestObject.put("GiftVoucherThemeID", themeId);
			requestObject.put("GiftVoucherTypeID", typeId);
			// pin is held as an int and written as a JSON number, not a string, so a PIN with
			// leading zeros reaches the payload without them.
			requestObject.put("PIN", pin);
			requestObject.put("TermsOfUseAccepted", termsAccepted);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.CommitGiftVoucherOrderRequest");
        }
		return result;
	}
}
