package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class NewSecurityCodeForMobileVoucherRequest extends ClientRequest {
	private String customerId;
	private String dealerId;
	private String mobileVoucherId;
	private Integer pin;

	/**
	 * pin is an Integer so that it can be absent. The three IDs are taken as given.
	 */
	public NewSecurityCodeForMobileVoucherRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, String dealerId, String mobileVoucherId, Integer pin) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.dealerId = dealerId;
		this.mobileVoucherId = mobileVoucherId;
		this.pin = pin;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			request.a("CustomerID", customerId);
			request.a("DealerID", dealerId);
			request.a("MobileVoucherID", mobileVoucherId);
			// Only PIN is null-checked; a null pin is sent as c.a, while the IDs above go in
			// unchanged.
			if (pin != null) {
				request.a("PIN", pin);
			} else {
				request.a("PIN", c.a);
			}
			
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetNewSecurityCodeForMobileVoucherRequest");			
		}
		return requestWrapper;
	}
}
