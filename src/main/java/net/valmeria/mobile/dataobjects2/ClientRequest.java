/*
 * Extends the device-only request with optional client data. Subclasses call buildRequest here to
 * get a JSON object holding DeviceInfo and, when clientData is set, ClientData, and then add their
 * own fields beside them. getClientIdentifier returns the client data's composite key, or null
 * when there is no client data, and some subclasses append their own parameters to that key.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public abstract class ClientRequest extends Request {
	private ClientData clientData;
	
	public ClientRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(deviceInfo);
		this.clientData = clientData;
	}
	
	/**
	 * Starts from the base object, so DeviceInfo goes in before ClientData. A JSONException failure here drops
	 * only ClientData.
	 */
	@Override
	public JSONObject buildRequest() {
		JSONObject result = super.buildRequest();
        try {
        	if (clientData != null) {
        		result.put("ClientData", clientData.toJson());
        	}
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Request");
        }
		return result;
	}
	
	public ClientData getClientData() {
		return clientData;
	}
	
	public String getClientIdentifier() {
		if (clientData != null) {
			return clientData.getCompositeKey();
		}
		return null;
	}
}
