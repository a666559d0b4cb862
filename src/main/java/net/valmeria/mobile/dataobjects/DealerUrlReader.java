package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies DealerUrl into the deal; exceptions propagate to runTask.
 */
class DealerUrlReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DealerUrlReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.dealerUrl = response.i("DealerUrl");
	}
	
}
