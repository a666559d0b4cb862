/*
 * Builds the login request from a stored record: the base ClientRequest object plus login,
 * password and notification token, nested under "request".
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;
import net.valmeria.mobile.dataobjects.LiveRecord;

public class LoginRequest extends ClientRequest {
	private String login;
	private String password;
	private String remoteNotificationToken = null;

	public LoginRequest(ClientData clientData, DeviceInfo deviceInfo, LiveRecord liveRecord) {
		super(clientData, deviceInfo);
		
		// With a null record, login and password stay null and their keys are left out of the
		// request.
		if (liveRecord != null) {
			this.login = liveRecord.getName();
			this.password = liveRecord.getCode();
		}
	}
	
	@Override
	public JSONObject buildRequest() {
		JSONObject requestWrapper = new JSONObject();
		try {
			JSONObject request = super.buildRequest();
			if (login != null) {
				request.put("Login", login);
			}
			if (password != null) {
				request.put("Password", password);
			}
			// A null token is sent as an empty string, not as JSONObject.NULL or a missing key.
			if (remoteNotificationToken != null) {
				request.put("RemoteNotificationToken", remoteNotificationToken);
			} else {
				request.put("RemoteNotificationToken", "");
			}
			// If a put above throws, this is skipped and the caller gets an empty wrapper.
			requestWrapper.put("request", request);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
