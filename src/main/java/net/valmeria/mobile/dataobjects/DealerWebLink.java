package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

/**
 * A titled link of a dealer, read from and written to JSON.
 */
public class DealerWebLink {

	private String url;
	private String title;

	/**
	 * Build json object with content of this object.
	 * 
	 * @return JSON representation.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// NullPointerException is caught next to JSONException and only logged, so Title is still attempted
		// after a failed Url.
		try {
			json.put("Url", this.getUrl());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.DealerWebSettingLinkSummary");
		} catch (NullPointerException e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.DealerWebSettingLinkSummary");
		}
		try {
			json.put("Title", this.getTitle());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.DealerWebSettingLinkSummary");
		} catch (NullPointerException e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.DealerWebSettingLinkSummary");
		}
		return json;
	}
	
	/** 
	 * Extract json values into object.
	 * 
	 * @param json JSON object containing api response.
	 */
	public void fromJson(JSONObject json) {
		try {
			// When json.isNull("Url") returns true the url is set to null rather than read. Title below
			// follows the same rule.
			if (!json.isNull("Url")) {
				this.setUrl(json.getString("Url"));
			} else {
				this.setUrl(null);
			}
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DealerWebSettingLinkSummary");
		}
		try {
			if (!json.isNull("Title")) {
				this.setTitle(json.getString("Title"));
			} else {
				this.setTitle(null);
			}
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DealerWebSettingLinkSummary");
		}
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
