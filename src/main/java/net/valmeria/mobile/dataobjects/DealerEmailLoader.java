/*
 * Copies the DealerEmail string from the stored JSON object into a DealToPurchaseDetail's
 * dealerEmail field when load runs.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealerEmailLoader implements FieldLoader {
	final DealToPurchaseDetail dealer;
    final JSONObject jsonObject;
	
	DealerEmailLoader (DealToPurchaseDetail dealer, JSONObject jsonObject) {
		this.dealer      = dealer;
		this.jsonObject  = jsonObject;
    }
	
	@Override
	public void load() throws JSONException {
		// A missing key throws JSONException out of load, leaving dealerEmail unchanged.
		dealer.dealerEmail = jsonObject.getString("DealerEmail");

	}
}
