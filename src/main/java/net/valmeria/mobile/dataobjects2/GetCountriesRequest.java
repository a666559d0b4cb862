package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCountriesRequest extends ClientRequest {

	public GetCountriesRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}
	
	/**
	 * Only the base fields are wrapped under "request". The outer object is empty when b is
	 * thrown.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
        }
		return result;
	}

}
