package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;

/**
 * Copies AdditionalInfoText into the deal; failures propagate to runTask unchanged.
 */
class AdditionalInfoReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	AdditionalInfoReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		deal.additionalInfoText = response.i("AdditionalInfoText");
	}
	
}
