package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class CommitShoppingVoucherOrderRequest extends ClientRequest {
	private String currencyId, customerId;
	private double amount;
	private int pin;
	private boolean termsAccepted;

	public CommitShoppingVoucherOrderRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, double amount, String currencyId, int pin, boolean termsAccepted) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.amount = amount;
		this.currencyId = currencyId;
		this.pin = pin;
		this.termsAccepted = termsAccepted;
	}
	
	/**
	 * Same shape as the gift voucher order, minus quantity, theme and type. termsAccepted is not
	 * checked, so false is still sent.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try {
			c requestObject = super.buildRequest();
			requestObject.a("CustomerID", customerId);
			requestObject.a("Amount", amount);
			requestObject.a("CurrencyID", currencyId);
			requestObject.a("PIN", pin);
			requestObject.a("TermsOfUseAccepted", termsAccepted);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.CommitShoppingVoucherOrderRequest");
        }
		return result;
	}
}
