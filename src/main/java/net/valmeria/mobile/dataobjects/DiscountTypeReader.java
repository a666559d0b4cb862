package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads DealDiscountTypeENUM through getInt and stores it as a plain int.
 */
class DiscountTypeReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	DiscountTypeReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.discountType = response.getInt("DealDiscountTypeENUM");
	}
	
}
