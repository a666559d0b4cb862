package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies DealerImageUrl into the deal; a failure leaves the field as it was.
 */
class DealerImageUrlReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DealerImageUrlReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.dealerImageUrl = response.i("DealerImageUrl");
	}
	
}
