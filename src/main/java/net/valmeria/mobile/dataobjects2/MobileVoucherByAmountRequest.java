package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Requests a mobile voucher for an amount at one dealer. The amount is sent as a double.
 */
public class MobileVoucherByAmountRequest extends ClientRequest {
	private double amount;
	private String customerId;
	private String dealerId;

	public MobileVoucherByAmountRequest(ClientData clientData, DeviceInfo deviceInfo, double amount, String customerId, String dealerId) {
		super(clientData, deviceInfo);
		this.amount = amount;
		this.customerId = customerId;
		this.dealerId = dealerId;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			request.a("Amount", amount);
			// Customer and dealer IDs are put as given, without null checks or c.a substitution.
			request.a("CustomerID", customerId);
			request.a("DealerID", dealerId);
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetMobielVoucherListRequest");			
		}
		return requestWrapper;
	}
}
