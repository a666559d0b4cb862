/*
 * Asks for the languages of one country. buildRequest nests the base DeviceInfo and ClientData
 * plus CountryID under "request". getClientIdentifier extends the client key with the country, so
 * identifiers differ per country.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCountryLanguagesRequest extends ClientRequest {
	private String countryId;

	public GetCountryLanguagesRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			// A null countryId is sent as JSONObject.NULL rather than left out.
			if (countryId != null) {
				requestObject.put("CountryID",countryId);
			} else {
				requestObject.put("CountryID", JSONObject.NULL);
			}
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountryLanguagesRequest");
        }
		return result;
	}
	
	/**
	 * String concatenation turns a null countryId into the text "null", so a client key "K1" with
	 * no country gives "K1null".
	 */
	@Override
	public String getClientIdentifier() {
		String clientId = super.getClientIdentifier();
		if (clientId != null) {
			return clientId + countryId;
		} else {
			return null;
		}
	}
}
