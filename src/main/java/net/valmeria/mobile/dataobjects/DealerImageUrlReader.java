/*
 * Copies the DealerImageUrl string from the response into the deal's dealerImageUrl; a missing key
 * throws JSONException, which DealToPurchaseDetail.runTask catches.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealerImageUrlReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DealerImageUrlReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.dealerImageUrl = response.getString("DealerImageUrl");
	}
	
}
