package net.valmeria.mobile.dataobjects;

import a.a.a.a_2;
import a.a.a.b;
import a.a.a.c;

class ValidOnDaysReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final c response;
	
	ValidOnDaysReader(DealToPurchaseDetail deal, c response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws b {
		a_2 source = response.f("ValidOnDays");
		// When f returns null, validOnDays is left as it is. Otherwise each element is appended
		// after any existing entries.
		if (source == null) return;
		for(int count = 0; count < source.a(); count++) {
			deal.validOnDays.add(Integer.valueOf(source.c(count)));
		}
	}
	
}
