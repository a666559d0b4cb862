/*
 * Builds the request for a mobile voucher of a given amount: the base ClientRequest object plus
 * Amount, CustomerID and DealerID, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class MobileVoucherByAmountRequest extends ClientRequest {
	private double amount;
	private String customerId;
	private String dealerId;

	public MobileVoucherByAmountRequest(ClientData clientData, DeviceInfo deviceInfo, double amount, String customerId, String dealerId) {
		super(clientData, deviceInfo);
		this.amount = amount;
		this.customerId = customerId;
		this.dealerId = dealerId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// In org.json a NaN or infinite amount makes put throw JSONException, so the catch
			// below runs.
			request.put("Amount", amount);
			// Customer and dealer IDs are put as given, without null checks or JSONObject.NULL substitution.
			request.put("CustomerID", customerId);
			request.put("DealerID", dealerId);
			// Any exception above skips this step, so the caller receives an empty wrapper.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetMobielVoucherListRequest");			
		}
		return requestWrapper;
	}
}
