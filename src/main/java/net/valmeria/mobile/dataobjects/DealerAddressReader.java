/*
 * Copies the DealerAddress string from the response into the deal's dealerAddress; a missing key
 * throws JSONException, which DealToPurchaseDetail.runTask catches.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealerAddressReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DealerAddressReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.dealerAddress = response.getString("DealerAddress");
	}
	
}
