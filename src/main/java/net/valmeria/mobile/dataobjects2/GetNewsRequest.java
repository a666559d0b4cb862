/*
 * Builds a news query with fixed defaults: no category, ResultStart and ResultStop of 0, and
 * TopCount 100. Only the highlight flag can change after construction, through setHighlightView,
 * which has to be called before buildRequest to affect the payload. The values are nested with the
 * base DeviceInfo and ClientData under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetNewsRequest extends ClientRequest {
	private boolean highlightView = false;
	private Integer newsCategoryId = null;
	private int resultStart = 0;
	private int resultStop = 0;
	private int topCount = 100;

	public GetNewsRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
		highlightView = false;
		newsCategoryId = null;
		resultStart = 0;
		resultStop = 0;
		topCount = 100;
	}
	
	public void setHighlightView(boolean highlightView) {
		this.highlightView = highlightView;
	}

	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			requestObject.put("IsHighlightView", highlightView);
			// newsCategoryId is null from construction and no method changes it, so NewsCategoryID
			// always goes out as JSONObject.NULL.
			if (newsCategoryId != null) {
				requestObject.put("NewsCategoryID", newsCategoryId.intValue());
			} else {
				requestObject.put("NewsCategoryID", JSONObject.NULL);
			}
			requestObject.put("ResultStart", resultStart);
			requestObject.put("ResultStop", resultStop);
			requestObject.put("TopCount", topCount);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
        }
		return result;
	}
}
