/*
 * Copies the DealId string from the response into the deal; a missing key throws JSONException,
 * which DealToPurchaseDetail.runTask catches and logs.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealIdReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DealIdReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.dealId = response.getString("DealId");
	}
	
}
