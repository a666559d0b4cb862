package net.valmeria.mobile.dataobjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ValidOnDaysReader implements FieldLoader {

	final DealToPurchaseDetail deal;
	final JSONObject response;
	
	ValidOnDaysReader(DealToPurchaseDetail deal, JSONObject response) {
		this.deal = deal;
		this.response = response;
	}

	@Override
	public void load() throws JSONException {
		JSONArray source = response.getJSONArray("ValidOnDays");
		// When getJSONArray returns null, validOnDays is left as it is. Otherwise each element is appended
		// after any existing entries.
		if (source == null) return;
		for(int count = 0; count < source.length(); count++) {
			deal.validOnDays.add(Integer.valueOf(source.getInt(count)));
		}
	}
	
}
