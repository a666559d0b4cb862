package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetMobileVoucherListForCustomerRequest extends ClientRequest {
	private String customerId;
	public GetMobileVoucherListForCustomerRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
	}
	
	/**
	 * Sends only CustomerID beside the base fields, unlike GetMobileVoucherListRequest, which also
	 * sends PIN, Items and DealerID.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			requestObject.a("CustomerID", customerId);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetMobielVoucherListRequest");
        }
		return result;
	}

}
