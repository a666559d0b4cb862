/*
 * Builds the {"request": {...}} body from the base request plus an optional image gallery ID. If
 * the JSON fails, it logs and returns an empty object, because "request" is put last.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetCountriesRequest2 extends ClientRequest {
	
	private Integer imageGalleryId;

	/**
	 * imageGalleryId may be null, and buildRequest sends null or 0 as JSON null.
	 */
	public GetCountriesRequest2(ClientData clientData, DeviceInfo deviceInfo, Integer imageGalleryId) {
		super(clientData, deviceInfo);
		this.imageGalleryId = imageGalleryId;
	}

	@Override
	public JSONObject buildRequest() {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			// Null and 0 both mean no gallery filter and send JSONObject.NULL. Any other value goes out as an
			// int.
			if (this.imageGalleryId != null && this.imageGalleryId.intValue() != 0)
				request.put("ImageGalleryID", this.imageGalleryId.intValue());
			else
				request.put("ImageGalleryID", JSONObject.NULL);
			jsonObject.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
		}
		return jsonObject;
	}
}
