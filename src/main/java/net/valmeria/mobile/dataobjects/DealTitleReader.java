/*
 * Copies the DealTitle string from the response into the deal's title; a missing key throws
 * JSONException, caught by DealToPurchaseDetail.runTask.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealTitleReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DealTitleReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.title = response.getString("DealTitle");
	}
	
}
