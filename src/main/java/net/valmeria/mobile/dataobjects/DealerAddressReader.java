package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies the DealerAddress string into the deal; failures propagate to runTask.
 */
class DealerAddressReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DealerAddressReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.dealerAddress = response.i("DealerAddress");
	}
	
}
