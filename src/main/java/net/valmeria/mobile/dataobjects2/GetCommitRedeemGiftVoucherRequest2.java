package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCommitRedeemGiftVoucherRequest2 extends ClientRequest {
	public static String ACTION_NAME = "GetGiftVouchers";

	private String customerId;
	private String orderNumber;

	public GetCommitRedeemGiftVoucherRequest2(ClientData clientData, DeviceInfo deviceInfo, String customerId, String nodeNumber) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		orderNumber = nodeNumber;
	}

	@Override
	public c buildRequest() {
		c jsonObject = new c();
		try {
			// CustomerID is written as given. Only OrderNumber gets the c.a substitution when it
			// is null.
			c request = super.buildRequest();
			request.a("CustomerID", customerId);
			if (orderNumber == null)
				request.a("OrderNumber", c.a);
			else
				request.a("OrderNumber", orderNumber);
			// The result is nested under "request". On failure, the wrapper stays empty and the
			// error is logged.
			jsonObject.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCommitRedeemGiftVoucherRequest");
		}
		return jsonObject;
	}
}
