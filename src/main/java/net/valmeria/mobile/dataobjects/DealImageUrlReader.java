/*
 * Copies the DealImageUrl string from the response into the deal's imageUrl; a missing key throws
 * JSONException, caught by DealToPurchaseDetail.runTask.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealImageUrlReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DealImageUrlReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.imageUrl = response.getString("DealImageUrl");
	}
	
}
