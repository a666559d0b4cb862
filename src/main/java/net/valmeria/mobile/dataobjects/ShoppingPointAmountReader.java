package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Reads DealShoppingPointAmount through d; a failure leaves the previous amount in place.
 */
class ShoppingPointAmountReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	ShoppingPointAmountReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.shoppingPointAmount = response.d("DealShoppingPointAmount");
	}
	
}
