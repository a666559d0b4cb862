package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies the DealName string into the deal; exceptions reach runTask.
 */
class DealNameReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DealNameReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.name = response.i("DealName");
	}
	
}
