/*
 * Parses a language id and the time of its last translation change from a JSON object; each key is
 * read in its own try, so one missing key does not stop the other.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class TranslationStatus {
	
	private String 	languageId;
	private Date 	lastTranslationChange;
	
	//------------------------------------------------------------------------
	
	public void fromJson(JSONObject toparse) {
		
		try { setLanguageId( toparse.getString("LanguageID") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Country" ); }
		// Catches Throwable as well, so any failure thrown by AppHelper.parseDate is logged and
		// leaves lastTranslationChange unchanged, which is null on a fresh instance.
		try { setLastTranslationChange( AppHelper.parseDate(toparse.getString("LastTranslationChange")) ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Country" );
		} catch (Throwable t) { DiagnosticLog.logException(2, t, "Dataobjects.Country"); }

	}	
	
	//------------------------------------------------------------------------
	
	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}
	
	//------------------------------------------------------------------------
	
	public void setLastTranslationChange(Date lastTranslationChange) {
		
		this.lastTranslationChange = lastTranslationChange;
	}

	//------------------------------------------------------------------------
}
