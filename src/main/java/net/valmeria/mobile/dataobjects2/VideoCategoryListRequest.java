/*
 * Builds the video category list request: the base ClientRequest object plus country, language and
 * the IsCff flag, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class VideoCategoryListRequest extends ClientRequest {
	private String countryId;
	private String languageId;
	private boolean isCff;
	
	/**
	 * All three values come from the caller and are not changed afterwards.
	 */
	public VideoCategoryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, boolean isCff, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.isCff = isCff;
		this.languageId = languageId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// CountryID and LanguageID are put as given, including null. VideoListRequest instead
			// sends JSONObject.NULL for a null ID.
			request.put("CountryID", countryId);
			request.put("IsCff", isCff);
			request.put("LanguageID", languageId);

			// If a put above throws, this is skipped and the caller receives an empty wrapper.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetVideoCategoryListRequest");			
		}
		return requestWrapper;
	}
}
