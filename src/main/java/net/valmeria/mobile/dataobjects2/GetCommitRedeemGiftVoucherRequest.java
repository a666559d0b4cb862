package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCommitRedeemGiftVoucherRequest extends ClientRequest {
	private String currencyId, customerId;
	private double amount;

	public GetCommitRedeemGiftVoucherRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, double amount, String currencyId) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.amount = amount;
		this.currencyId = currencyId;
	}
	
	/**
	 * Nests the base fields, CustomerID, Amount and CurrencyID under "request". If any put throws
	 * b, nothing is attached and an empty outer object comes back.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try {
			c requestObject = super.buildRequest();
			requestObject.a("CustomerID", customerId);
			requestObject.a("Amount", amount);
			requestObject.a("CurrencyID", currencyId);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCommitRedeemGiftVoucherRequest");
        }
		return result;
	}

}
