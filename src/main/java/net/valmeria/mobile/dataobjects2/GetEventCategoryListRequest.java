package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetEventCategoryListRequest extends ClientRequest {
	private String countryId;
	private String languageId;

	public GetEventCategoryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.languageId = languageId;
	}

	/**
	 * Unlike the search requests, countryId and languageId get no locale fallback, and there is no
	 * client-identifier override.
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			requestObject.a("CountryID", countryId);
			requestObject.a("LanguageID", languageId);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetEventCategoryListRequest");
        }
		return result;
	}

}
