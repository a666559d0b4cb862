package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads DealShoppingPointAmount through getDouble; a failure leaves the previous amount in place.
 */
class ShoppingPointAmountReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	ShoppingPointAmountReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		deal.shoppingPointAmount = response.getDouble("DealShoppingPointAmount");
	}
	
}
