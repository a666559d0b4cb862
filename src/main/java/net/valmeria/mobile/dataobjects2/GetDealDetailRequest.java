/*
 * Requests the details of one deal by its ID. ClientRequest supplies DeviceInfo and ClientData,
 * DealID is added beside them, and the whole is nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetDealDetailRequest extends ClientRequest {
	private String dealId;
	
	public GetDealDetailRequest(ClientData clientData, DeviceInfo deviceInfo, String dealId) {
		super(clientData, deviceInfo);
		this.dealId = dealId;
	}
	
	/**
	 * The payload matches GetDealRequest field for field. A JSONException failure leaves the outer object
	 * empty.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			JSONObject requestObject = super.buildRequest();
			requestObject.put("DealID", dealId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	// The log tag names GetDealRequest, so failures from both classes appear under the
        	// same tag.
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetDealRequest");
        }
		return result;
	}

}
