/*
 * Builds the payload for redeeming a gift voucher code for a customer. ClientRequest supplies
 * DeviceInfo and ClientData, CustomerID and Code are added next to them, and the result is nested
 * under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class CommitRedeemGiftVoucherRequest2 extends ClientRequest {
	/**
	 * Shared by every instance and not read by buildRequest; it is not final, so its value can be
	 * reassigned at run time.
	 */
	public static String operationName = "CommitRedeemGiftVoucher";
	private String customerId, code;
	

	public CommitRedeemGiftVoucherRequest2(ClientData clientData, DeviceInfo deviceInfo, String customerId, String code) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.code = code;
	}
	
	/**
	 * Sends CustomerID and Code under "request". The outer object stays empty if any put throws JSONException.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			JSONObject requestObject = super.buildRequest();
			requestObject.put("CustomerID", customerId);
			requestObject.put("Code", code);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.CommitRedeemGiftVoucherRequest");
        }
		return result;
	}

}
