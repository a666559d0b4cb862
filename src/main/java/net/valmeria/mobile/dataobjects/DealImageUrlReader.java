package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies DealImageUrl into the deal; a failure leaves imageUrl as it was.
 */
class DealImageUrlReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DealImageUrlReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.imageUrl = response.i("DealImageUrl");
	}
	
}
