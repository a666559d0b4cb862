/*
 * Builds the {"request": {...}} body for an event search from the base request fields plus filter,
 * location and paging values. ResultStart and ResultStop are fixed at 0 and TopCount at 100 by the
 * constructor, and no method changes them. On a JSONException the error is logged and an empty
 * object is returned, because "request" is only put at the end.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetEventListRequest extends ClientRequest {
	private String countryId;
	private boolean isHighlightView;
	private Integer eventCategoryId;
	private double latitude;
	private String location;
	private double longitude;
	private int radius;
	private String searchString;
	private int resultStart;
	private int resultStop;
	private int topCount;
	private String languageId;

	public GetEventListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, boolean isHighlightView, Integer eventCategoryId, double latitude, String location,
			double longitude, int radius, String searchString, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.isHighlightView = isHighlightView;
		this.eventCategoryId = eventCategoryId;
		this.latitude = latitude;
		this.location = location;
		this.longitude = longitude;
		this.radius = radius;
		this.searchString = searchString;
		// The paging values are not constructor parameters, so every request asks for the top 100
		// results starting from 0.
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = 100;
		this.languageId = languageId;
	}

	@Override
	public JSONObject buildRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// Every key is always written. A null value is sent as JSONObject.NULL rather than left out.
			if (this.countryId != null)
				request.put("CountryID", this.countryId);
			else
				request.put("CountryID", JSONObject.NULL);
			request.put("IsHighlightView", this.isHighlightView);
			// Null and 0 are treated alike: neither sends a category, and both fall back to JSONObject.NULL.
			if (this.eventCategoryId != null && this.eventCategoryId.intValue() != 0)
				request.put("EventCategoryID", this.eventCategoryId.intValue());
			else
				request.put("EventCategoryID", JSONObject.NULL);
			// JSONObject rejects NaN and infinite doubles with a JSONException. For example, a NaN
			// latitude ends in the catch below and yields an empty object.
			request.put("Latitude", this.latitude);
			if (this.location != null)
				request.put("Location", this.location);
			else
				request.put("Location", JSONObject.NULL);
			request.put("Longitude", this.longitude);
			// The radius is sent as given, and 0 is not turned into null the way the category ID
			// is.
			request.put("Radius", this.radius);
			if (this.searchString != null)
				request.put("SearchString", this.searchString);
			else
				request.put("SearchString", JSONObject.NULL);

			request.put("ResultStart", this.resultStart);
			request.put("ResultStop", this.resultStop);
			request.put("TopCount", this.topCount);
			if (this.languageId != null) 
				request.put("LanguageID", this.languageId);
			else
				request.put("LanguageID", JSONObject.NULL);
			
			
			jsonObject.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetEventListRequest");
		}
		return jsonObject;
	}
}
