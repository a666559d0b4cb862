/*
 * Holds the shared state of a search for subclasses to extend: free text, location text, last
 * coordinates, radius, selected country, category and language ids, and three ObservableList
 * option slots. Subclasses load and save the scalar fields through the protected fromJson and
 * toJson, which use the same eight keys. Neither method covers the option lists. The country and
 * language getters fall back to device-locale values when the stored id is blank, while toJson
 * writes the stored ids as they are.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.ObservableList;

public abstract class BaseSearchDataModel{

	/**
	 * Last latitude.
	 */
	double lastLatitude = 0;

	/**
	 * Last longitude.
	 */
	double lastLongitude = 0;
	

	/**
	 * Radius.
	 */
	private int radius = 0;



	/**
	 * Location text.
	 */
	private String locationText;

	/**
	 * Search text.
	 */
	private String searchText;

	/**
	 * Selected Country ID.
	 */

	private String selectedCountryId;
	
	/**
	 * Selected Category ID.
	 */

	private Integer selectedCategoryId;
	
	/**
	 * Selected Language ID.
	 */

	private String selectedLanguageId;

	/**
	 * First option.
	 */

	private ObservableList optionOne;

	/**
	 * Second option.
	 */

	private ObservableList optionTwo;

	/**
	 * Third option.
	 */

	private ObservableList optionThree;

	/**
	 * Leaves the texts and ids null and selectedCategoryId as a null Integer, unlike the
	 * two-argument constructor, so getSelectedCategoryId returns null until a category is set or
	 * loaded.
	 */
	public BaseSearchDataModel() {}

	/**
	 * Starts with category 0 and empty search and location text, so getSearchText and
	 * getLocationText return "" rather than null.
	 */
	public BaseSearchDataModel(String selectedCountryId, String selectedLanguageId)
	{
		this.selectedCountryId = selectedCountryId;
		this.selectedLanguageId = selectedLanguageId;
		this.selectedCategoryId = 0;
		this.searchText = new String();
		this.locationText = new String();
	}

	public ObservableList getOptionOne() {
		return optionOne;
	}


	public void setLastLatitude(double latitude) {
		BaseSearchDataModel.this.lastLatitude = latitude;
	}

	public void setSelectedCategoryId(int selectedCategoryId) {
		this.selectedCategoryId = selectedCategoryId;
	}


	/**
	 * Each key is read in its own try block, so a missing or mistyped key is logged at level 2 and
	 * leaves only that field at its previous value, and the later keys are still read.
	 */
	protected void fromJson(JSONObject data) 		
	{
		try {
			this.searchText = data.getString("SearchText");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.SearchText");
		}		
		try {
			this.locationText = data.getString("LocationText");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DealerSearchDataModel.LocationText");
		}
		try {
			this.lastLatitude = data.getDouble("LastLatitude");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DealerSearchDataModel.LastLatitude");
		}
		try {
			this.lastLongitude = data.getDouble("LastLongitude");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DealerSearchDataModel.LastLongitude");
		}
		try {
			this.selectedCountryId = data.getString("SelectedCountryID");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.SelectedCountryID");
		}
		try {
			this.selectedCategoryId = data.getInt("SelectedCategoryID");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.SelectedCategoryID");
		}
		try {
			this.selectedLanguageId = data.getString("SelectedLanguageID");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.SelectedLanguageID");
		}
		try {
			this.radius = data.getInt("Radius");
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.BaseSearchDataModel.Radius");
		}
	}




	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setOptionOne(ObservableList optionOne) {
		this.optionOne = optionOne;
	}

	public ObservableList getOptionTwo() {
		return optionTwo;
	}


	public void setLastLongitude(double longitude) {
		BaseSearchDataModel.this.lastLongitude = longitude;

	}

	public void setRadius(int searchRadius)
	{
		this.radius  = searchRadius;
	}

	/**
	 * Stores into locationText, the same field that getLocationText returns and toJson writes
	 * under LocationText.
	 */
	public void setAreaCode(String locationText) {
		this.locationText = locationText;
	}

	public void setOptionTwo(ObservableList optionTwo) {
		this.optionTwo = optionTwo;
	}


	public ObservableList getOptionThree() {
		return optionThree;
	}

	public void setSelectedCountryId(String selectedCountryId) {
		this.selectedCountryId = selectedCountryId;
	}

	public void setOptionThree(ObservableList optionThree) {
		this.optionThree = optionThree;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSelectedLanguageId(String selectedLanguageId) {
		this.selectedLanguageId = selectedLanguageId;
	}

	public String getLocationText() {
		return locationText;
	}

	public double getLastLatitude() {
		return lastLatitude;
	}

	public double getLastLongitude() {
		return lastLongitude;
	}

	/**
	 * Falls back to the default locale's country when the stored id is null or only whitespace,
	 * and logs each fallback. The field itself is not changed, so toJson still writes the stored
	 * value.
	 */
	public String getSelectedCountryId() {
		if(this.selectedCountryId == null || this.selectedCountryId.trim().length() == 0)
		{
			DiagnosticLog.log(2, "_selectedCountryID is empty - use deviceCountryId", this.getClass().getSimpleName());
			return AppHelper.getDefaultLocale().getCountry();
		}
		else
		{
			return this.selectedCountryId;
		}
	}

	public String getSelectedLanguageId() {
		if(this.selectedLanguageId == null || this.selectedLanguageId.trim().length() == 0)
		{
			DiagnosticLog.log(2, "_selectedLanguageID is empty - use deviceLanguage", this.getClass().getSimpleName());
			// Joins the default locale's language, a hyphen and its country; for language "de" and
			// country "AT" the result is "de-AT".
			return AppHelper.getDefaultLocale().getLanguage().concat("-").concat(AppHelper.getDefaultLocale().getCountry());
		}
		else
		{
			return this.selectedLanguageId;
		}
	}

	public Integer getSelectedCategoryId() {
		return selectedCategoryId;
	}

	public int getRadius() {
		return this.radius;
	}

	/**
	 * Writes the raw fields, not the getter fallbacks. In org.json, put with a null value removes
	 * the key, so a null text or id, or a null selectedCategoryId after the no-argument
	 * constructor, is absent from the result.
	 */
	protected JSONObject toJson() {
		JSONObject result = new JSONObject();

		try {
			result.put("SearchText", this.searchText);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.SearchText");
		}		
		try {
			result.put("LocationText", this.locationText);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.LocationText");
		}
		try {
			result.put("LastLatitude", this.lastLatitude);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.LastLatitude");
		}
		try {
			result.put("LastLongitude", this.lastLongitude);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.LastLongitude");
		}
		try {
			result.put("SelectedCountryID", this.selectedCountryId);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.SelectedCountryID");
		}
		try {
			result.put("SelectedCategoryID", this.selectedCategoryId);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.SelectedCategoryID");
		}
		try {
			result.put("SelectedLanguageID", this.selectedLanguageId);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.SelectedLanguageID");
		}
		try {
			result.put("Radius", this.radius);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Radius");
		}
		return result;
	}



}
