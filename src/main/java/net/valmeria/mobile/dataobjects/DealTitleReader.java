package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies the DealTitle string into the deal; exceptions go to runTask.
 */
class DealTitleReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DealTitleReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.title = response.i("DealTitle");
	}
	
}
