/*
 * Copies the AdditionalInfoText string from the response into the deal; a missing key throws
 * JSONException, which runTask in DealToPurchaseDetail catches.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class AdditionalInfoReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	AdditionalInfoReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.additionalInfoText = response.getString("AdditionalInfoText");
	}
	
}
