/*
 * Wraps the base request fields as {"request": {...}} with no extra parameters. A JSON error is
 * logged and leaves an empty object.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetGiftVoucherThemesRequest extends ClientRequest {
	public GetGiftVoucherThemesRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}

	@Override
	public JSONObject buildRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("request", super.buildRequest());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetGiftVoucherThemesRequest");
		}
		return jsonObject;
	}
}
