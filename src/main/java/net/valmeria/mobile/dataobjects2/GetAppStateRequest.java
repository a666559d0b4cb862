package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetAppStateRequest extends ClientRequest {

	public GetAppStateRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}

	/**
	 * Carries only the base DeviceInfo and ClientData under "request". A JSONException failure yields an empty
	 * outer object.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetAppStateRequest");
        }
		return result;
	}
}
