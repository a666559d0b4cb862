package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class PurchaseDealRequest extends ClientRequest {
	private String dealId, customerId;
	
	public PurchaseDealRequest(ClientData clientData, DeviceInfo deviceInfo, String dealId, String customerId) {
		super(clientData, deviceInfo);
		this.dealId = dealId;
		this.customerId = customerId;
	}
	
	/**
	 * Puts the client fields, DealID and CustomerID under "request". That key is added last, so a
	 * JSONException failure returns an outer object without it.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			JSONObject requestObject = super.buildRequest();
			requestObject.put("DealID", dealId);
			requestObject.put("CustomerID", customerId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.PurchaseDealRequest");
        }
		return result;
	}
}
