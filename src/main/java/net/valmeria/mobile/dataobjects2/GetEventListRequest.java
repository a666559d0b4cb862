package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Request body for an event search. Paging is fixed at ResultStart 0, ResultStop 0 and TopCount
 * 100; the constructor sets them and nothing here changes them.
 */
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
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = 100;
		this.languageId = languageId;
	}

	@Override
	public c buildRequest() {
		// Outer wrapper. If any put fails, it comes back without a "request" key.
		c jsonObject = new c();
		try {
			c request = super.buildRequest();
			// Every key is always written. A null value is sent as c.a rather than left out.
			if (this.countryId != null)
				request.a("CountryID", this.countryId);
			else
				request.a("CountryID", c.a);
			request.a("IsHighlightView", this.isHighlightView);
			// Null and 0 are treated alike: neither sends a category, and both fall back to c.a.
			if (this.eventCategoryId != null && this.eventCategoryId.intValue() != 0)
				request.a("EventCategoryID", this.eventCategoryId.intValue());
			else
				request.a("EventCategoryID", c.a);
			request.a("Latitude", this.latitude);
			if (this.location != null)
				request.a("Location", this.location);
			else
				request.a("Location", c.a);
			request.a("Longitude", this.longitude);
			request.a("Radius", this.radius);
			if (this.searchString != null)
				request.a("SearchString", this.searchString);
			else
				request.a("SearchString", c.a);

			request.a("ResultStart", this.resultStart);
			request.a("ResultStop", this.resultStop);
			request.a("TopCount", this.topCount);
			if (this.languageId != null) 
				request.a("LanguageID", this.languageId);
			else
				request.a("LanguageID", c.a);
			
			
			jsonObject.a("request", request);
		} catch (b e) {
			// Failures are only logged. The caller still gets a result, possibly empty.
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetEventListRequest");
		}
		return jsonObject;
	}
}
