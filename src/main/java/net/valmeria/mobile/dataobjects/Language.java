package net.valmeria.mobile.dataobjects;

import json.JsonException;
import json.JsonObject;
import net.taltaro.helper.DiagnosticLog;

public class Language {
	
	private String languageId;
	private String languageName;

	//------------------------------------------------------------------------------------

	public JsonObject toJson () {
		
		// Writes the same keys that fromJson reads, so a round trip restores both fields.
		JsonObject	retVal = new JsonObject();

		// Each put is guarded separately, so a failure on one key still leaves the other in the
		// result.
		try { retVal.put("LanguageID", languageId ); } catch (JsonException e) { DiagnosticLog.logException(2, e, "Country"); }
		try { retVal.put("LanguageName", languageName ); } catch (JsonException e) { DiagnosticLog.logException(2, e, "Country"); }

		return retVal;
	}

	//------------------------------------------------------------------------------------

	public void fromJson(JsonObject toparse) {

		// A missing key is logged and leaves the field unchanged.
		try { setLanguageId( toparse.getString("LanguageID") ); } catch (JsonException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Language" ); }
		try { setLanguageName( toparse.getString("LanguageName") ); } catch (JsonException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Language" ); }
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
