/*
 * Reads the ValidToDate string and stores what AppHelper.parseDate returns for it in validToDate;
 * any exception either step throws is caught by DealToPurchaseDetail.runTask.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;

class ValidToDateReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	ValidToDateReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.validToDate = AppHelper.parseDate(response.getString("ValidToDate"));
	}
	
}
