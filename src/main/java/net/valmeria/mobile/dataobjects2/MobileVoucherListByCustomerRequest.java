package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Sends only the base fields and CustomerID, put as given. On failure the wrapper lacks the
 * "request" key.
 */
public class MobileVoucherListByCustomerRequest extends ClientRequest {
	private String customerId;

	public MobileVoucherListByCustomerRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			request.a("CustomerID", customerId);
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetMobielVoucherListRequest");			
		}
		return requestWrapper;
	}
}
