package net.valmeria.mobile.dataobjects;

import lib.json.core.JsonException;
import lib.json.core.JsonObject;

/**
 * Copies the DealerTelephonenumber value of jsonObject onto dealer only when load runs, not at
 * construction.
 */
class DealerPhoneLoader implements FieldLoader {
	final HttpRequest dealer;
    final JsonObject jsonObject;
	
	DealerPhoneLoader (HttpRequest dealer, JsonObject jsonObject) {
		this.dealer      = dealer;
		this.jsonObject  = jsonObject;
    }
	
	@Override
	public void load() throws JsonException {
		dealer.dealerTelephoneNumber = jsonObject.getString("DealerTelephonenumber");

	}
}
