package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetDealRequest extends ClientRequest {
	private String dealId;
	
	public GetDealRequest(ClientData clientData, DeviceInfo deviceInfo, String dealId) {
		super(clientData, deviceInfo);
		this.dealId = dealId;
	}
	
	/**
	 * Base fields plus DealID under "request", the same payload that GetDealDetailRequest builds.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try {
			c requestObject = super.buildRequest();
			requestObject.a("DealID", dealId);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetDealRequest");
        }
		return result;
	}

}
