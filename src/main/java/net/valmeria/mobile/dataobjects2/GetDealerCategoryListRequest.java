/*
 * Requests the dealer categories for a country and language. buildRequest adds CountryID and
 * LanguageID to the base DeviceInfo and ClientData under "request". getClientIdentifier extends
 * the client key with both values, so the identifier differs per country and language.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetDealerCategoryListRequest extends ClientRequest {
	private String countryId;
	private String languageId;

	public GetDealerCategoryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.languageId = languageId;
	}

	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			requestObject.put("CountryID", countryId);
			requestObject.put("LanguageID", languageId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetDealerCategoryListRequest");
        }
		return result;
	}
	
	@Override
	public String getClientIdentifier() {
		String clientId = super.getClientIdentifier();
		if (clientId != null) {
			// Example: client key "K1", country "DE" and language "de-DE" give "K1DEde-DE", and a
			// null part shows up as the text "null".
			return clientId + countryId + languageId;
		} else {
			return null;
		}
	}
}
