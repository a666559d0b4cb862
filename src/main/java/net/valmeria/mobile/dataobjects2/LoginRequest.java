package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;
import net.valmeria.mobile.dataobjects.LiveRecord;

public class LoginRequest extends ClientRequest {
	private String login;
	private String password;
	private String remoteNotificationToken = null;

	/**
	 * A null liveRecord leaves login and password null, and buildRequest then omits both keys.
	 */
	public LoginRequest(ClientData clientData, DeviceInfo deviceInfo, LiveRecord liveRecord) {
		super(clientData, deviceInfo);
		
		if (liveRecord != null) {
			this.login = liveRecord.getName();
			this.password = liveRecord.getCode();
		}
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			if (login != null) {
				request.a("Login", login);
			}
			if (password != null) {
				request.a("Password", password);
			}
			// RemoteNotificationToken is always sent, with an empty value when no token is set.
			if (remoteNotificationToken != null) {
				request.a("RemoteNotificationToken", remoteNotificationToken);
			} else {
				request.a("RemoteNotificationToken", "");
			}
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
