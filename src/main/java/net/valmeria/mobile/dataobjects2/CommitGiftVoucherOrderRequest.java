package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class CommitGiftVoucherOrderRequest extends ClientRequest {
	private String currencyId, customerId;
	private double amount;
	private int quantity, themeId, typeId, pin;
	private boolean termsAccepted;

	/**
	 * All values are stored as given and none are checked here, so any validation has to happen
	 * before construction.
	 */
	public CommitGiftVoucherOrderRequest(ClientData clientData, DeviceInfo deviceInfo, String customerId, double amount, String currencyId, int quantity, int themeId, int typeId, int pin, boolean termsAccepted) {
		super(clientData, deviceInfo);
		this.customerId = customerId;
		this.amount = amount;
		this.currencyId = currencyId;
		this.quantity = quantity;
		this.themeId = themeId;
		this.typeId = typeId;
		this.pin = pin;
		this.termsAccepted = termsAccepted;
	}
	
	/**
	 * Builds the order under "request". Because "request" is attached last, a b failure anywhere
	 * leaves the outer object empty rather than half filled.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try {
			c requestObject = super.buildRequest();
			requestObject.a("CustomerID", customerId);
			requestObject.a("Amount", amount);
			requestObject.a("CurrencyID", currencyId);
			requestObject.a("Quantity", quantity);
			requestObject.a("GiftVoucherThemeID", themeId);
			requestObject.a("GiftVoucherTypeID", typeId);
			requestObject.a("PIN", pin);
			requestObject.a("TermsOfUseAccepted", termsAccepted);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.CommitGiftVoucherOrderRequest");
        }
		return result;
	}
}
