package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Carries only the base ClientRequest fields under "request". On failure the wrapper comes back
 * without that key.
 */
public class DefaultRequest extends ClientRequest {
	
	public DefaultRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
