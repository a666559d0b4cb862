package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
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
	
	public c toJson() {
		c json = new c();
		try {
			json.a("ApplicationID", applicationId);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		try {
			json.a("DeviceID", deviceId);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		try {
			// device type is cut to at most 50 characters
			if (deviceType.length() > 50) {
				json.a("DeviceType", deviceType.substring(0, 50));
			} else {
				json.a("DeviceType", deviceType);
			}
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		try {
			json.a("OperatingSystem", operatingSystem);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		try {
			json.a("ClientAppVersion", clientAppVersion);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.DeviceInfo");
		}	
		return json;
	}

}
