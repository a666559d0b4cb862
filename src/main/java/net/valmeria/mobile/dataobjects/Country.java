/*
 * Holds one country, with its id, display name and flag image URL, filled from JSON by fromJson.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class Country {

	
	private String countryId;
	private String countryName;
	private String flagUrl;

	public String getCountryId() {
		return this.countryId;
	}

	/**
	 * Reads CountryID, CountryName and FlagUrl as strings in separate try blocks. A missing key is
	 * logged at level 2 and leaves that field unchanged, which is null on a fresh object.
	 */
	public void fromJson(JSONObject data)
	{
		try {
			this.setCountryId(data.getString("CountryID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Country");
		}
		
		try {
			this.setCountryName(data.getString("CountryName"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Country");
		}
		
		try {
			this.setFlagUrl(data.getString("FlagUrl"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Country");
		}
		
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return this.countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getFlagUrl() {
		return this.flagUrl;
	}

	public void setFlagUrl(String flagUrl) {
		this.flagUrl = flagUrl;
	}
}
