package net.valmeria.mobile.dataobjects2;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			JSONObject requestObject = super.buildRequest();
			requestObject.put("PIN", pin);
			JSONArray voucherItems = new JSONArray();
			// The raw Vector is cast unchecked, so items must not be null and every element must
			// be a VoucherItem. Otherwise the loop throws an exception that the catch for JSONException does
			// not handle.
			for (VoucherItem item : (Vector<VoucherItem>)items) {
			    voucherItems.put(item.toDataObject());
			}
			requestObject.put("Items", voucherItems);
			requestObject.put("CustomerID", customerId);
			requestObject.put("DealerID", dealerId);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetMobielVoucherListRequest");
        }
		return result;
	}
}
