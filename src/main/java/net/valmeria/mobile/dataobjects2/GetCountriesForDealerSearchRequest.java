package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCountriesForDealerSearchRequest extends ClientRequest {

	public GetCountriesForDealerSearchRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}

	/**
	 * No fields of its own. The payload is the base DeviceInfo and ClientData under "request", or
	 * an empty object if b is thrown.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesForDealerSearchRequest");
        }
		return result;
	}
}
