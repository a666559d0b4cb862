/*
 * Builds the request for a new security code for one mobile voucher: the base ClientRequest object
 * plus customer, dealer and voucher IDs and a PIN, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class NewSecurityCodeForMobileVoucherRequest extends ClientRequest {
	private String customerId;
	private String dealerId;
	private String mobileVoucherId;
	/**
	 * Held as an Integer so a missing PIN can be told apart from any number, including 0.
	 */
	private Integer pin;

	public NewSecurityCodeForMobileVoucherRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, String dealerId, String mobileVoucherId, Integer pin) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.dealerId = dealerId;
		this.mobileVoucherId = mobileVoucherId;
		this.pin = pin;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			request.put("CustomerID", customerId);
			request.put("DealerID", dealerId);
			request.put("MobileVoucherID", mobileVoucherId);
			// Only PIN is null-checked; a null pin is sent as JSONObject.NULL, while the IDs above go in
			// unchanged.
			if (pin != null) {
				request.put("PIN", pin);
			} else {
				request.put("PIN", JSONObject.NULL);
			}
			
			// An exception above skips this step, so the caller receives an empty wrapper rather
			// than a partial request.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetNewSecurityCodeForMobileVoucherRequest");			
		}
		return requestWrapper;
	}
}
