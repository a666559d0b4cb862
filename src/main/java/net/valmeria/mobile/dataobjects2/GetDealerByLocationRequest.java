/*
 * Asks for a dealer at a given position. DealerID, latitude and longitude are added to the base
 * DeviceInfo and ClientData and nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetDealerByLocationRequest extends ClientRequest {
	private String dealerId;
	private double latitude;
	private double longitude;
	
	public GetDealerByLocationRequest(ClientData clientData, DeviceInfo deviceInfo, String dealerId, double latitude, double longitude) {
		super(clientData, deviceInfo);
		this.dealerId = dealerId;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try { 
			JSONObject requestObject = super.buildRequest();
			requestObject.put("DealerID", dealerId);
			// Latitude and longitude are doubles with no range check and go out as JSON numbers,
			// as given.
			requestObject.put("Latitude", latitude);
			requestObject.put("Longitude", longitude);
			result.put("request", requestObject);
        } catch (JSONException e) {
        	// Failures are logged under the GetCountriesRequest tag, not under this class's name.
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
        }
		return result;
	}
}
