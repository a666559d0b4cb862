/*
 * Builds the JSON body for an image gallery list. Country, language and category IDs are sent as
 * JSONObject.NULL when absent, so every key is present; the view flags, paging values and top
 * count are sent as given. The result is nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class ImageGalleryListRequest extends ClientRequest {
	private String countryId;
	private String languageId;
	private boolean isHighlightView;
	/**
	 * An Integer so that null can mean no category; 0 is treated the same way when the request is
	 * built.
	 */
	private Integer imageGalleryCategoryId;
	private int resultStart;
	private int resultStop;
	private int topCount;
	private boolean isCff;

	public ImageGalleryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, boolean isHighlightView, boolean isCff, Integer imageGalleryCategoryId, int topCount, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.isHighlightView = isHighlightView;
		this.isCff = isCff;
		this.imageGalleryCategoryId = imageGalleryCategoryId;
		// Paging always starts and stops at 0 here, while topCount comes from the caller, unlike
		// VideoListRequest, which fixes it at 100.
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = topCount;
		this.languageId = languageId;
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();

			// A null ID is still sent with JSONObject.NULL as its value, so the CountryID key is always
			// present.
			if (countryId != null) {
				request.put("CountryID", countryId);
			} else {
				request.put("CountryID", JSONObject.NULL);
			}

			request.put("IsHighlightView", isHighlightView);

			// A category of 0 is treated the same as null and sent as JSONObject.NULL.
			if (imageGalleryCategoryId != null && imageGalleryCategoryId.intValue() != 0) {
				// For example a category of 7 is sent as 7, while both null and 0 become
				// JSONObject.NULL.
				request.put("ImageGalleryCategoryID", imageGalleryCategoryId.intValue());
			} else {
				request.put("ImageGalleryCategoryID", JSONObject.NULL);
			}

			request.put("ResultStart", resultStart);
			request.put("ResultStop", resultStop);
			request.put("TopCount", topCount);
			request.put("IsCff", isCff);
			
			// Same rule as CountryID: a null language is sent as JSONObject.NULL.
			if (languageId != null) {
				request.put("LanguageID", languageId);
			} else {
				request.put("LanguageID", JSONObject.NULL);
			}

			// On a JSONException above, this put is skipped and an empty wrapper is returned.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetImageGalleryListRequest");			
		}
		return requestWrapper;
	}
}
