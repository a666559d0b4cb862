/*
 * Builds the JSON body for a mobile voucher list: the base ClientRequest object plus the customer
 * ID, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class MobileVoucherListRequest extends ClientRequest {
	private String customerId;

	public MobileVoucherListRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// CustomerID is put as given, null included, with no JSONObject.NULL substitution.
			request.put("CustomerID", customerId);
			// On a JSONException above, this put is skipped and an empty wrapper is returned
			// instead.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetMobielVoucherListRequest");			
		}
		return requestWrapper;
	}
}
