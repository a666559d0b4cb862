package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Consumes one mobile voucher by ID. Errors are logged, and the wrapper is still returned.
 */
public class ConsumeMobileVoucherRequest extends ClientRequest {
	private String mobileVoucherId = null;

	public ConsumeMobileVoucherRequest(ClientData clientData, DeviceInfo deviceInfo, String mobileVoucherId) {
		super(clientData, deviceInfo);
		this.mobileVoucherId = mobileVoucherId;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			// A null voucher ID is sent as c.a, so the MobileVoucherID key is always present.
			if (mobileVoucherId != null) {
				request.a("MobileVoucherID", mobileVoucherId);
			} else {
				request.a("MobileVoucherID", c.a);
			}
			
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetConsumeMobileVoucherRequest");
		}
		return requestWrapper;
	}
}
