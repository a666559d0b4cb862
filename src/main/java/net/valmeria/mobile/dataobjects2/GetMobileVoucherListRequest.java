package net.valmeria.mobile.dataobjects2;

import java.util.Vector;

import a.a.a.a_2;
import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;
import net.valmeria.mobile.dataobjects.VoucherItem;

public class GetMobileVoucherListRequest extends ClientRequest {
	private String customerId, dealerId;
	/**
	 * -1 is only the field default; the constructor always overwrites it.
	 */
	private int pin = -1;
	private Vector items;
	
	public GetMobileVoucherListRequest(ClientData clientData, DeviceInfo deviceInfo, int pin, Vector items, String customerId, String dealerId) {
		super(clientData, deviceInfo);
		this.pin = pin;
		this.items = items;
		this.customerId = customerId;
		this.dealerId = dealerId;
	}
	
	@Override
	public c buildRequest() {
		c result = new c();
		try {
			c requestObject = super.buildRequest();
			requestObject.a("PIN", pin);
			a_2 voucherItems = new a_2();
			// The raw Vector is cast unchecked, so items must not be null and every element must
			// be a VoucherItem. Otherwise the loop throws an exception that the catch for b does
			// not handle.
			for (VoucherItem item : (Vector<VoucherItem>)items) {
			    voucherItems.a(item.toDataObject());
			}
			requestObject.a("Items", voucherItems);
			requestObject.a("CustomerID", customerId);
			requestObject.a("DealerID", dealerId);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetMobielVoucherListRequest");
        }
		return result;
	}
}
