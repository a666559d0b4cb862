package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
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

	/**
	 * Latitude and longitude are sent as the doubles given, with no range check. All fields are
	 * nested under "request".
	 */
	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			requestObject.a("DealerID", dealerId);
			requestObject.a("Latitude", latitude);
			requestObject.a("Longitude", longitude);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
        }
		return result;
	}
}
