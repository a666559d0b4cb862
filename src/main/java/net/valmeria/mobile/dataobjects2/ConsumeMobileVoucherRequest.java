/*
 * Builds the JSON body that consumes one mobile voucher: the base ClientRequest object plus
 * MobileVoucherID, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class ConsumeMobileVoucherRequest extends ClientRequest {
	/**
	 * The null initializer is always replaced by the constructor argument.
	 */
	private String mobileVoucherId = null;

	public ConsumeMobileVoucherRequest(ClientData clientData, DeviceInfo deviceInfo, String mobileVoucherId) {
		super(clientData, deviceInfo);
		this.mobileVoucherId = mobileVoucherId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// A null voucher ID is sent as JSONObject.NULL, so the MobileVoucherID key is always present.
			if (mobileVoucherId != null) {
				request.put("MobileVoucherID", mobileVoucherId);
			} else {
				request.put("MobileVoucherID", JSONObject.NULL);
			}
			
			// If anything above throws, this put is skipped, the error is logged, and an empty
			// wrapper is returned.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetConsumeMobileVoucherRequest");
		}
		return requestWrapper;
	}
}
