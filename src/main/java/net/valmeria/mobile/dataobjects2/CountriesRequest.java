/*
 * Builds the JSON body for the country list request: the base ClientRequest object plus paging and
 * view flags, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class CountriesRequest extends ClientRequest {
	/**
	 * These fields are private and both the initializers and the constructor set the same
	 * constants, so the request always sends IsHighlightView true, ResultStart 0, ResultStop 0 and
	 * TopCount 100.
	 */
	private boolean isHighlightView = true;
	private int resultStart = 0;
	private int resultStop = 0;
	private int topCount = 100;

	public CountriesRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
		this.isHighlightView = true;
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = 100;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			request.put("IsHighlightView", isHighlightView);
			request.put("ResultStart", resultStart);
			request.put("ResultStop", resultStop);
			request.put("TopCount", topCount);
			// On a JSONException before this step, the wrapper comes back empty.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
