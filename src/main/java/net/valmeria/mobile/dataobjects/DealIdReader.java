package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies the DealId string into the deal; exceptions reach runTask.
 */
class DealIdReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DealIdReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.dealId = response.i("DealId");
	}
	
}
