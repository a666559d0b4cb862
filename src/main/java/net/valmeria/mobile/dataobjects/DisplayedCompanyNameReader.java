/*
 * Copies the DisplayedCompanyName string from the response into the deal; a missing key throws
 * JSONException, which DealToPurchaseDetail.runTask catches and logs for that field only.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

class DisplayedCompanyNameReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DisplayedCompanyNameReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.displayedCompanyName = response.getString("DisplayedCompanyName");
	}
	
}
