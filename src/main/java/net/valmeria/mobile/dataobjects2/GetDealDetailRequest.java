package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetDealDetailRequest extends ClientRequest {
	private String dealId;
	
	public GetDealDetailRequest(ClientData clientData, DeviceInfo deviceInfo, String dealId) {
		super(clientData, deviceInfo);
		this.dealId = dealId;
	}
	
	/**
	 * The payload matches GetDealRequest field for field. A b failure leaves the outer object
	 * empty.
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
