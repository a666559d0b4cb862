/*
 * Builds the JSON body {"request": {...}} for a gift-voucher call. It adds a customer ID and an
 * order number to the fields from the base request. If a JSON error occurs, it is logged and an
 * empty object is returned, because "request" is put last.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCommitRedeemGiftVoucherRequest2 extends ClientRequest {
	public static String ACTION_NAME = "GetGiftVouchers";

	private String customerId;
	private String orderNumber;

	/**
	 * The nodeNumber argument is stored as orderNumber and sent under the "OrderNumber" key.
	 */
	public GetCommitRedeemGiftVoucherRequest2(ClientData clientData, DeviceInfo deviceInfo, String customerId, String nodeNumber) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		orderNumber = nodeNumber;
	}

	@Override
	public JSONObject buildRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			// CustomerID is written as given. Only OrderNumber gets the JSONObject.NULL substitution when it
			// is null.
			JSONObject request = super.buildRequest();
			request.put("CustomerID", customerId);
			if (orderNumber == null)
				request.put("OrderNumber", JSONObject.NULL);
			else
				request.put("OrderNumber", orderNumber);
			jsonObject.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCommitRedeemGiftVoucherRequest");
		}
		return jsonObject;
	}
}
