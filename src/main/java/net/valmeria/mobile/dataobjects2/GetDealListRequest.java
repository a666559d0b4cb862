package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetDealListRequest extends ClientRequest {
	private String customerId;
	public GetDealListRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
	}
	
	/**
	 * CustomerID is passed to the put as given, null included. A JSONException failure returns the outer
	 * object without "request".
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			requestObject.put("CustomerID", customerId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetDealListRequest");
        }
		return result;
	}


}
