package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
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
	 * Paging is fixed at 0 to 0 and topCount at 100. Callers choose only the filters.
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
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();

			// A null country is sent as c.a, so the key is always present; LanguageID below
			// follows the same rule.
			if (countryId != null) {
				request.a("CountryID", countryId);
			} else {
				request.a("CountryID", c.a);
			}

			request.a("IsHighlightView", isHighlightView);
			request.a("IsCff", isCff);

			// A category ID of 0 is treated as no category, the same as null, and sent as c.a.
			if (videoCategoryId != null && videoCategoryId.intValue() != 0) {
				request.a("VideoCategoryID", videoCategoryId.intValue());
			} else {
				request.a("VideoCategoryID", c.a);
			}

			request.a("ResultStart", resultStart);
			request.a("ResultStop", resultStop);
			request.a("TopCount", topCount);

			if (languageId != null) {
				request.a("LanguageID", languageId);
			} else {
				request.a("LanguageID", c.a);
			}

			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetVideoListRequest");
		}
		return requestWrapper;
	}
}
