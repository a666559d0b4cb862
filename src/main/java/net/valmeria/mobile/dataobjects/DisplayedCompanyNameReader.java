package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies DisplayedCompanyName into the deal; failures propagate to runTask unchanged.
 */
class DisplayedCompanyNameReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	DisplayedCompanyNameReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.displayedCompanyName = response.i("DisplayedCompanyName");
	}
	
}
