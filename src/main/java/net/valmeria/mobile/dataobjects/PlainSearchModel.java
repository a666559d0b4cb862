package net.valmeria.mobile.dataobjects;

import org.json.JSONObject;

/**
 * Adds no fields to BaseSearchDataModel. Both overrides only delegate, so its JSON matches the
 * base class exactly.
 */
public class PlainSearchModel extends BaseSearchDataModel {

	public PlainSearchModel() {
		super();
	}

	/**
	 * @param searchText
	 * @param locationText
	 */
	public PlainSearchModel(String searchText, String locationText) {
		super(searchText, locationText);
	}

	/**
	 * Extract json content into object.
	 * 
	 * @param json JSON object containing api response.
	 */
	@Override
	public void fromJson(JSONObject json) {
		super.fromJson(json);
	}
	
	/**
	 * Build json object with content of this object.
	 * 
	 * @return JSON representation of this object.
	 */
	@Override
	public JSONObject toJson() {
		return super.toJson();
	}
}
