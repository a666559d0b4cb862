/*
 * Copies the DealerUrl string from the response into the deal's dealerUrl; a missing key throws
 * JSONException, caught by DealToPurchaseDetail.runTask.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DealerUrlReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DealerUrlReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.dealerUrl = response.getString("DealerUrl");
	}
	
}
