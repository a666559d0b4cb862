package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import net.taltaro.helper.DiagnosticLog;

/**
 * Device information serialized to JSON.
 */
public class DeviceInfo implements Serializable {

	/**
	 * The -1 initializer is always replaced, because the only constructor assigns applicationId.
	 */
	private int applicationId = -1;
	private String deviceId;
	private String deviceType;
	private String operatingSystem;
	private String clientAppVersion;
	
	/**
	 * Constructor for DeviceInfo object.
	 * 
	 * @param applicationId ID of the application.
	 * @param deviceId ID of the device.
	 * @param deviceType Name of the device.
	 * @param operatingSystem Operation system of the device.
	 * @param clientAppVersion Version of the client app.
	 */
	public DeviceInfo(int applicationId, String deviceId, String deviceType, String operatingSystem, String clientAppVersion) {
		this.applicationId = applicationId;
		this.deviceId = deviceId;
		this.deviceType = deviceType;
		this.operatingSystem = operatingSystem;
		this.clientAppVersion = clientAppVersion;
	}
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("ApplicationID", applicationId);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		try {
			json.put("DeviceID", deviceId);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		try {
			// device type is cut to at most 50 characters
			if (deviceType.length() > 50) {
				json.put("DeviceType", deviceType.substring(0, 50));
			} else {
				json.put("DeviceType", deviceType);
			}
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		try {
			json.put("OperatingSystem", operatingSystem);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		try {
			json.put("ClientAppVersion", clientAppVersion);
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		return json;
	}

}
