package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Reads DealDiscountTypeENUM through e and stores it as a plain int.
 */
class DiscountTypeReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DiscountTypeReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.discountType = response.e("DealDiscountTypeENUM");
	}
	
}
