package net.valmeria.mobile.dataobjects;

import lib.json.core.JsonException;
import lib.json.core.JsonObject;

/**
 * Copies the DealerEmail value of jsonObject onto dealer only when load runs, not at construction.
 */
class DealerEmailLoader implements FieldLoader {
	final HttpRequest dealer;
    final JsonObject jsonObject;
	
	DealerEmailLoader (HttpRequest dealer, JsonObject jsonObject) {
		this.dealer      = dealer;
		this.jsonObject  = jsonObject;
    }
	
	@Override
	public void load() throws JsonException {
		dealer.dealerEmail = jsonObject.getString("DealerEmail");

	}
}
