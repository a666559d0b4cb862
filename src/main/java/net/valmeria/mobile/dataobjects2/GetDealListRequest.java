package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetDealListRequest extends ClientRequest {
	private String customerId;
	public GetDealListRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
	}
	
	/**
	 * CustomerID is passed to the put as given, null included. A b failure returns the outer
	 * object without "request".
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			requestObject.a("CustomerID", customerId);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetDealListRequest");
        }
		return result;
	}


}
