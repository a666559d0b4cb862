/*
 * Builds the news-detail request: the base ClientRequest object plus NewsID, nested under
 * "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class NewsDetailRequest extends ClientRequest {
	private Integer newsId = null;

	/**
	 * The int argument is boxed into the Integer field.
	 */
	public NewsDetailRequest(ClientData clientData, DeviceInfo deviceInfo, int newsId) {
		super(clientData, deviceInfo);
		this.newsId = newsId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			if (newsId != null) {
				request.put("NewsID", newsId.intValue());
			} else {
				request.put("NewsID", JSONObject.NULL);
			}
			
			// If a put above throws, this is skipped and the returned wrapper is empty.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
