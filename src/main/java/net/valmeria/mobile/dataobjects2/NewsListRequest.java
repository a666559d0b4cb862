/*
 * Builds the JSON body for a news list: the base ClientRequest object plus view flags, category,
 * paging and a top count, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * newsCategoryId is private and both constructors set it to null, so NewsCategoryID is always sent
 * as JSONObject.NULL.
 */
public class NewsListRequest extends ClientRequest {
	private boolean isHighlightView = false;
	private boolean isCff;
	private Integer newsCategoryId = null;
	private int resultStart = 0;
	private int resultStop = 0;
	private int topCount = 100;

	/**
	 * Both flags default to false here; paging is fixed at 0 to 0 with a top count of 100.
	 */
	public NewsListRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
		this.isCff = false;
		this.isHighlightView = false;
		this.newsCategoryId = null;
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = 100;
	}

	/**
	 * Takes only the two flags from the caller; category, paging and top count get the same fixed
	 * values as the other constructor.
	 */
	public NewsListRequest(ClientData clientData, DeviceInfo deviceInfo, boolean isHighlightView, boolean isCff) {
		super(clientData, deviceInfo);
		this.isCff = isCff;
		this.isHighlightView = isHighlightView;
		this.newsCategoryId = null;
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = 100;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			request.put("IsHighlightView", isHighlightView);
			request.put("IsCff", isCff);
			if (newsCategoryId != null) {
				request.put("NewsCategoryID", newsCategoryId.intValue());
			} else {
				request.put("NewsCategoryID", JSONObject.NULL);
			}
			request.put("ResultStart", resultStart);
			request.put("ResultStop", resultStop);
			request.put("TopCount", topCount);
			// On a JSONException above, this put is skipped and an empty wrapper is returned.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
