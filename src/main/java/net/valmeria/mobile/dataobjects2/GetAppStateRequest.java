package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetAppStateRequest extends ClientRequest {

	public GetAppStateRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}

	/**
	 * Carries only the base DeviceInfo and ClientData under "request". A b failure yields an empty
	 * outer object.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetAppStateRequest");
        }
		return result;
	}
}
