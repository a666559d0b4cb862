package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCommitRedeemGiftVoucherRequest extends ClientRequest {
	private String currencyId, customerId;
	private double amount;

	public GetCommitRedeemGiftVoucherRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, double amount, String currencyId) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.amount = amount;
		this.currencyId = currencyId;
	}
	
	/**
	 * Nests the base fields, CustomerID, Amount and CurrencyID under "request". If any put throws
	 * JSONException, nothing is attached and an empty outer object comes back.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			JSONObject requestObject = super.buildRequest();
			requestObject.put("CustomerID", customerId);
			requestObject.put("Amount", amount);
			requestObject.put("CurrencyID", currencyId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCommitRedeemGiftVoucherRequest");
        }
		return result;
	}

}
