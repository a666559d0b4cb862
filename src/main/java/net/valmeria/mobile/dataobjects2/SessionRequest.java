/*
 * Builds a session request: the base ClientRequest object, plus SessionID when a session ID is
 * held, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class SessionRequest extends ClientRequest {	
	private String sessionId;

	public SessionRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// When sessionId is null, SessionID is left out entirely rather than sent as JSONObject.NULL.
			if (sessionId != null) {
				request.put("SessionID", sessionId);
			}
			// If the base build throws, the error is logged and an empty wrapper is returned.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
