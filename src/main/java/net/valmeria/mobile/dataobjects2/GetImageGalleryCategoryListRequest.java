/*
 * Builds the {"request": {...}} body from the base request plus a country ID, a flag and a
 * language ID. A JSON error is logged and returns an empty object, because "request" is put last.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetImageGalleryCategoryListRequest extends ClientRequest {
	private String countryId;
	private boolean isCff;
	private String languageId;

	public GetImageGalleryCategoryListRequest(ClientData clientData, DeviceInfo deviceInfo, String countryId, boolean isCff, String languageId) {
		super(clientData, deviceInfo);
		this.countryId = countryId;
		this.isCff = isCff;
		this.languageId = languageId;
	}

	@Override
	public JSONObject buildRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// No null check here: each field goes straight through to the put, with no JSONObject.NULL
			// substitution.
			request.put("CountryID", this.countryId);
			// JSONObject.put with a null value removes the key, so a null countryId or languageId
			// is left out entirely rather than sent as null.
			request.put("IsCff", this.isCff);
			request.put("LanguageID", this.languageId);
			jsonObject.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetImageGalleryCategoryListRequest");
		}
		return jsonObject;
	}
}
