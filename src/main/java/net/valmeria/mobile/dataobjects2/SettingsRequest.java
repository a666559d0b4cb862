/*
 * Builds the settings request carrying the chosen country and language on top of the base
 * ClientRequest fields, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Sends the chosen country and language. Both are put as given, including null, unlike
 * VideoListRequest, which sends JSONObject.NULL for null.
 */
public class SettingsRequest extends ClientRequest {
	private String countryId;
	private String languageId;

	public SettingsRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.languageId = languageId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			request.put("CountryID", countryId);
			request.put("LanguageID", languageId);
			// A JSONException above skips this step, so the returned wrapper is empty.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetSettingsRequest");			
		}
		return requestWrapper;
	}
}
