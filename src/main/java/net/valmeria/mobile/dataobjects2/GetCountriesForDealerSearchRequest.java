package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCountriesForDealerSearchRequest extends ClientRequest {

	public GetCountriesForDealerSearchRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}

	/**
	 * No fields of its own. The payload is the base DeviceInfo and ClientData under "request", or
	 * an empty object if JSONException is thrown.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesForDealerSearchRequest");
        }
		return result;
	}
}
