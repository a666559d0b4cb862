/*
 * Carries a session id, a language id and a country id. toJson serializes them, and
 * getCompositeKey joins them into one string key.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import net.taltaro.helper.DiagnosticLog;

public class ClientData implements Serializable
{
	private String sessionId = null;
	private String languageId = null;
	private String countryId = null;
		
	public ClientData(String sessionId, String languageId, String countryId){  
		this.sessionId = sessionId;
		this.languageId = languageId;
		this.countryId = countryId;
	}


	/**
	 * Null fields are written as JSONObject.NULL instead of being left out, so all three keys are always
	 * present.
	 */
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			if (this.sessionId != null) {
				result.put("SessionID", sessionId);
			}
			else {
				result.put("SessionID", JSONObject.NULL);
			}				
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.ClientData");
		}	
		try {
			if (this.languageId != null) {
				result.put("LanguageID", this.languageId);
			}
			else {
				result.put("LanguageID", JSONObject.NULL);
			}				
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.ClientData");
		}	
		try {
			if (this.countryId != null) {
				result.put("CountryID", this.countryId);
			}
			else {
				result.put("CountryID", JSONObject.NULL);
			}				
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.ClientData");
		}						
		
		return result;
	}
	
	/**
	 * Only the session id can change after construction, because languageId and countryId are
	 * fixed by the constructor. A new session id therefore also changes getCompositeKey.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	/**
	 * Plain string concatenation with no separator, in which a null field becomes the text "null";
	 * ids "s1", "en" and null give "s1ennull".
	 */
	public String getCompositeKey() {
		return this.sessionId + this.languageId + this.countryId;
	}
}
