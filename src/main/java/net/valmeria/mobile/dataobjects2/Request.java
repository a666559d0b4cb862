package net.valmeria.mobile.dataobjects2;

import java.io.Serializable;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class Request implements Serializable {
	private DeviceInfo deviceInfo;
	
	public Request(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	
	/**
	 * Always returns an object. If adding DeviceInfo throws b, the failure is logged and the
	 * object is returned without it.
	 */
	public c buildRequest() {
		c result = new c();
		try {
			result.a("DeviceInfo", deviceInfo.toJson());
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Request");
        }
		return result;
	}
}
