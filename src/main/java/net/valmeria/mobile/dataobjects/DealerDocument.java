package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;

/**
 * Holds one dealer document as description, file name and url. Every key is read and written in
 * its own try block, so a failing key is logged and the others still go through.
 */
public class DealerDocument {

	private String description;
	private String fileName;
	private String url;

	/**
	 * Build json object with content of this object.
	 * 
	 * @return JSON representation.
	 */
	public c toJson() {
		c json = new c();
		// If this key fails it is left out of the output, and the remaining keys are still
		// written.
		try {
			json.a("Description", this.getDescription());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.Dealer");
		}
		try {
			json.a("FileName", this.getFileName());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.Dealer");
		}
		try {
			json.a("Url", this.getUrl());
		} catch (b e) {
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
	public void fromJson(c json) {
		try {
			// When json.k("Description") returns true, the description is set to null instead of
			// being read.
			if (json.k("Description")) {
				this.setDescription(null);
			} else {
				this.setDescription(json.i("Description"));
			}
		} catch(b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
				this.setFileName(json.i("FileName"));
		} catch(b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
				this.setUrl(json.i("Url"));
		} catch(b e) {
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
