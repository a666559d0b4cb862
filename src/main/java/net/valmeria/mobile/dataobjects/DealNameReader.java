/*
 * Copies the DealName string from the response into the deal's name; a missing key throws
 * JSONException, caught by DealToPurchaseDetail.runTask.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealNameReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DealNameReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.name = response.getString("DealName");
	}
	
}
