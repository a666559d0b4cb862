/*
 * Copies the DealerTelephonenumber string from the stored JSON object into a
 * DealToPurchaseDetail's dealerTelephoneNumber field when load runs.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealerPhoneLoader implements FieldLoader {
	final DealToPurchaseDetail dealer;
    final JSONObject jsonObject;
	
	DealerPhoneLoader (DealToPurchaseDetail dealer, JSONObject jsonObject) {
		this.dealer      = dealer;
		this.jsonObject  = jsonObject;
    }
	
	@Override
	public void load() throws JSONException {
		// The key name is case-sensitive. A missing key throws JSONException to the caller.
		dealer.dealerTelephoneNumber = jsonObject.getString("DealerTelephonenumber");

	}
}
