package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Sends the chosen country and language. Both are put as given, including null, unlike
 * VideoListRequest, which sends c.a for null.
 */
public class SettingsRequest extends ClientRequest {
	private String countryId;
	private String languageId;

	public SettingsRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.languageId = languageId;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			request.a("CountryID", countryId);
			request.a("LanguageID", languageId);
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetSettingsRequest");			
		}
		return requestWrapper;
	}
}
