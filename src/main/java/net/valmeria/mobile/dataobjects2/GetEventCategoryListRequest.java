/*
 * Requests the event categories for a country and language. CountryID and LanguageID are added to
 * the base DeviceInfo and ClientData and nested under "request", with both values sent as given.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetEventCategoryListRequest extends ClientRequest {
	private String countryId;
	private String languageId;

	public GetEventCategoryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.languageId = languageId;
	}

	/**
	 * Unlike the dealer category request, this class keeps the inherited getClientIdentifier, so
	 * its identifier ignores country and language.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			requestObject.put("CountryID", countryId);
			requestObject.put("LanguageID", languageId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetEventCategoryListRequest");
        }
		return result;
	}

}
