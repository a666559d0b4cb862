package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Sends only the fields from ClientRequest.buildRequest, nested under "request". On failure the
 * wrapper is returned without that key.
 */
public class CountryLanguagesRequest extends ClientRequest {
	
	public CountryLanguagesRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountryLanguagesRequest");			
		}
		return requestWrapper;
	}
}
