package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class ImageGalleryListRequest extends ClientRequest {
	private String countryId;
	private String languageId;
	private boolean isHighlightView;
	private Integer imageGalleryCategoryId;
	private int resultStart;
	private int resultStop;
	private int topCount;
	private boolean isCff;

	/**
	 * resultStart and resultStop are fixed at 0; topCount comes from the caller.
	 */
	public ImageGalleryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, boolean isHighlightView, boolean isCff, Integer imageGalleryCategoryId, int topCount, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.isHighlightView = isHighlightView;
		this.isCff = isCff;
		this.imageGalleryCategoryId = imageGalleryCategoryId;
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = topCount;
		this.languageId = languageId;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();

			// A null ID is still sent with c.a as its value, so the CountryID key is always
			// present.
			if (countryId != null) {
				request.a("CountryID", countryId);
			} else {
				request.a("CountryID", c.a);
			}

			request.a("IsHighlightView", isHighlightView);

			// A category of 0 is treated the same as null and sent as c.a.
			if (imageGalleryCategoryId != null && imageGalleryCategoryId.intValue() != 0) {
				request.a("ImageGalleryCategoryID", imageGalleryCategoryId.intValue());
			} else {
				request.a("ImageGalleryCategoryID", c.a);
			}

			request.a("ResultStart", resultStart);
			request.a("ResultStop", resultStop);
			request.a("TopCount", topCount);
			request.a("IsCff", isCff);
			
			if (languageId != null) {
				request.a("LanguageID", languageId);
			} else {
				request.a("LanguageID", c.a);
			}

			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetImageGalleryListRequest");			
		}
		return requestWrapper;
	}
}
