package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.AppHelper;

/**
 * Parses the ValidToDate string with AppHelper.parseDate into the deal's Date field.
 */
class ValidToDateReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	ValidToDateReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.validToDate = AppHelper.parseDate(response.i("ValidToDate"));
	}
	
}
