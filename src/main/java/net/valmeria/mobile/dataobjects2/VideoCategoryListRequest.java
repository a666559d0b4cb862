package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class VideoCategoryListRequest extends ClientRequest {
	private String countryId;
	private String languageId;
	private boolean isCff;
	
	public VideoCategoryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, boolean isCff, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.isCff = isCff;
		this.languageId = languageId;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			// CountryID and LanguageID are put as given, including null. VideoListRequest instead
			// sends c.a for a null ID.
			request.a("CountryID", countryId);
			request.a("IsCff", isCff);
			request.a("LanguageID", languageId);

			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetVideoCategoryListRequest");			
		}
		return requestWrapper;
	}
}
