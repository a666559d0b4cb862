/*
 * Builds the JSON body for a video list. Missing country, language or category IDs are sent as
 * JSONObject.NULL so each key is present, and the flags are sent as given. Paging and top count
 * are fixed by the constructor, and the result is nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class VideoListRequest extends ClientRequest {
	private String countryId;
	private String languageId;
	private boolean isHighlightView;
	private Integer videoCategoryId;
	private int resultStart;
	private int resultStop;
	private int topCount;
	private boolean isCff;

	/**
	 * Paging is fixed at 0 to 0 and topCount at 100; only the IDs and the two flags come from the
	 * caller.
	 */
	public VideoListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, boolean isCff, boolean isHighlightView, Integer videoCategoryId, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.isCff = isCff;
		this.isHighlightView = isHighlightView;
		this.videoCategoryId = videoCategoryId;
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = 100;
		this.languageId = languageId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();

			// A null country is sent as JSONObject.NULL, so the key is always present; LanguageID below
			// follows the same rule.
			if (countryId != null) {
				request.put("CountryID", countryId);
			} else {
				request.put("CountryID", JSONObject.NULL);
			}

			request.put("IsHighlightView", isHighlightView);
			request.put("IsCff", isCff);

			// A category ID of 0 is treated as no category, the same as null, and sent as JSONObject.NULL.
			if (videoCategoryId != null && videoCategoryId.intValue() != 0) {
				// For example a category of 3 is sent as 3, while both null and 0 become
				// JSONObject.NULL.
				request.put("VideoCategoryID", videoCategoryId.intValue());
			} else {
				request.put("VideoCategoryID", JSONObject.NULL);
			}

			request.put("ResultStart", resultStart);
			request.put("ResultStop", resultStop);
			request.put("TopCount", topCount);

			if (languageId != null) {
				request.put("LanguageID", languageId);
			} else {
				request.put("LanguageID", JSONObject.NULL);
			}

			// On a JSONException above, this put is skipped and an empty wrapper is returned
			// instead of a partial request.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetVideoListRequest");
		}
		return requestWrapper;
	}
}
