/*
 * Asks for one customer's mobile vouchers. CustomerID is added to the base DeviceInfo and
 * ClientData from ClientRequest and nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetMobileVoucherListForCustomerRequest extends ClientRequest {
	private String customerId;
	public GetMobileVoucherListForCustomerRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			requestObject.put("CustomerID", customerId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	// This log tag is the same as the one GetMobileVoucherListRequest uses.
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetMobielVoucherListRequest");
        }
		return result;
	}

}
