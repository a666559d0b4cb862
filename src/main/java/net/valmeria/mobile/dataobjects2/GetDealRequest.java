/*
 * Requests one deal by its ID. DealID is added to the base DeviceInfo and ClientData from
 * ClientRequest and nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetDealRequest extends ClientRequest {
	private String dealId;
	
	public GetDealRequest(ClientData clientData, DeviceInfo deviceInfo, String dealId) {
		super(clientData, deviceInfo);
		this.dealId = dealId;
	}
	
	/**
	 * The output is identical to GetDealDetailRequest's, so the two differ only in which class the
	 * caller constructs.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			JSONObject requestObject = super.buildRequest();
			requestObject.put("DealID", dealId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetDealRequest");
        }
		return result;
	}

}
