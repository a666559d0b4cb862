package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetImageGalleryCategoryListRequest extends ClientRequest {
	private String countryId;
	private boolean isCff;
	private String languageId;

	/**
	 * The three values are sent exactly as passed in.
	 */
	public GetImageGalleryCategoryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, boolean isCff, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.isCff = isCff;
		this.languageId = languageId;
	}

	@Override
	public c buildRequest() {
		c jsonObject = new c();
		try {
			c request = super.buildRequest();
			// No null check here: each field goes straight through to the put, with no c.a
			// substitution.
			request.a("CountryID", this.countryId);
			request.a("IsCff", this.isCff);
			request.a("LanguageID", this.languageId);
			// If any put throws, nothing is nested. The caller gets an empty wrapper.
			jsonObject.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetImageGalleryCategoryListRequest");
		}
		return jsonObject;
	}
}
