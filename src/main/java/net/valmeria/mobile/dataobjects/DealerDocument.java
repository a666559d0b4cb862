/*
 * Holds a dealer document's description, file name and URL, and converts it to and from org.json
 * objects under the keys Description, FileName and Url. Both toJson and fromJson handle one key
 * per try block. A JSONException on one key is logged through DiagnosticLog and the remaining keys
 * are still processed. Fields that are never set stay null.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class DealerDocument {

	private String description;
	private String fileName;
	private String url;

	/**
	 * Build json object with content of this object.
	 * 
	 * @return JSON representation.
	 */
	public JSONObject toJson() {
		// Each field is put into a fresh object, and org.json drops a key whose value is null, so
		// an unset field is absent from the result rather than present as null.
		JSONObject json = new JSONObject();
		try {
			json.put("Description", this.getDescription());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.Dealer");
		}
		try {
			json.put("FileName", this.getFileName());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.Dealer");
		}
		try {
			json.put("Url", this.getUrl());
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.Dealer");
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
			// When json.isNull("Description") returns true, the description is set to null instead of
			// being read.
			if (json.isNull("Description")) {
				this.setDescription(null);
			} else {
				this.setDescription(json.getString("Description"));
			}
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		// A missing FileName or Url key makes getString throw; the exception is logged and that
		// field keeps its previous value.
		try {
				this.setFileName(json.getString("FileName"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
				this.setUrl(json.getString("Url"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

}
