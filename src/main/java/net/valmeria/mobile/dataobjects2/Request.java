package net.valmeria.mobile.dataobjects2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class Request implements Serializable {
	private DeviceInfo deviceInfo;
	
	public Request(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	
	/**
	 * Always returns an object. If adding DeviceInfo throws JSONException, the failure is logged and the
	 * object is returned without it.
	 */
	public JSONObject buildRequest() {
		JSONObject result = new JSONObject();
		try {
			result.put("DeviceInfo", deviceInfo.toJson());
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Request");
        }
		return result;
	}
}
