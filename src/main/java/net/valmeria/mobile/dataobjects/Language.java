/*
 * Converts a language's id and display name to and from JSON objects under the keys LanguageID and
 * LanguageName, so toJson output can be fed back to fromJson.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class Language {
	
	private String languageId;
	private String languageName;

	//------------------------------------------------------------------------------------

	public JSONObject toJson () {
		
		JSONObject	retVal = new JSONObject();

		// Each put has its own try, so a failure on one key still lets the other be written. A
		// null field is passed as a null value, which org.json treats as removing the key, so a
		// language without a name serializes without LanguageName.
		try { retVal.put("LanguageID", languageId ); } catch (JSONException e) { DiagnosticLog.logException(2, e, "Country"); }
		try { retVal.put("LanguageName", languageName ); } catch (JSONException e) { DiagnosticLog.logException(2, e, "Country"); }

		return retVal;
	}

	//------------------------------------------------------------------------------------

	public void fromJson(JSONObject toparse) {

		// A missing key is logged and leaves that field at its earlier value, which is null on a
		// fresh instance.
		try { setLanguageId( toparse.getString("LanguageID") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Language" ); }
		try { setLanguageName( toparse.getString("LanguageName") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Language" ); }
	}
	
	//------------------------------------------------------------------------------------
	
	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	//------------------------------------------------------------------------------------
	
	public String getLanguageId() {
		return languageId;
	}

	//------------------------------------------------------------------------------------
	
	public void setLanguageName(String languageName) {
	
		this.languageName = languageName;
	}

	//------------------------------------------------------------------------------------
	
	public String getLanguageName() {
		return languageName;
	}

	//------------------------------------------------------------------------------------
}
