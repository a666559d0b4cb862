package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCountriesRequest extends ClientRequest {

	public GetCountriesRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}
	
	/**
	 * Only the base fields are wrapped under "request". The outer object is empty when JSONException is
	 * thrown.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
        }
		return result;
	}

}
