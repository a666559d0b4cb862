package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class PurchaseDealRequest extends ClientRequest {
	private String dealId, customerId;
	
	public PurchaseDealRequest(ClientData clientData, DeviceInfo deviceInfo, String dealId, String customerId) {
		super(clientData, deviceInfo);
		this.dealId = dealId;
		this.customerId = customerId;
	}
	
	/**
	 * Puts the client fields, DealID and CustomerID under "request". That key is added last, so a
	 * b failure returns an outer object without it.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try {
			c requestObject = super.buildRequest();
			requestObject.a("DealID", dealId);
			requestObject.a("CustomerID", customerId);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.PurchaseDealRequest");
        }
		return result;
	}
}
