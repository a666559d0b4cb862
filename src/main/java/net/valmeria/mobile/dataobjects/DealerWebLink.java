package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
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
	public c toJson() {
		c json = new c();
		// NullPointerException is caught next to b and only logged, so Title is still attempted
		// after a failed Url.
		try {
			json.a("Url", this.getUrl());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.DealerWebSettingLinkSummary");
		} catch (NullPointerException e) {
			DiagnosticLog.log(2, e.getMessage(),
					"Dataobjects.DealerWebSettingLinkSummary");
		}
		try {
			json.a("Title", this.getTitle());
		} catch (b e) {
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
	public void fromJson(c json) {
		try {
			// When json.k("Url") returns true the url is set to null rather than read. Title below
			// follows the same rule.
			if (!json.k("Url")) {
				this.setUrl(json.i("Url"));
			} else {
				this.setUrl(null);
			}
		} catch(b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DealerWebSettingLinkSummary");
		}
		try {
			if (!json.k("Title")) {
				this.setTitle(json.i("Title"));
			} else {
				this.setTitle(null);
			}
		} catch(b e) {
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
