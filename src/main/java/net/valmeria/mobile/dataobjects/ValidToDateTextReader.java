/*
 * Reads the same ValidToDate string as ValidToDateReader and stores what AppHelper.getGmtOffset
 * returns for it in validToDateText; failures are caught by DealToPurchaseDetail.runTask.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;

class ValidToDateTextReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	ValidToDateTextReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.validToDateText = AppHelper.getGmtOffset(response.getString("ValidToDate"));
	}
	
}
