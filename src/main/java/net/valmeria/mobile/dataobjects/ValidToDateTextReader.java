package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.AppHelper;

/**
 * Stores ValidToDate as passed through AppHelper.getGmtOffset; ValidToDateReader parses the same
 * key.
 */
class ValidToDateTextReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	ValidToDateTextReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.validToDateText = AppHelper.getGmtOffset(response.i("ValidToDate"));
	}
	
}
