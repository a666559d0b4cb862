/*
 * Reads a dealer location from an org.json object into string address fields (City, Phone, Zip,
 * Street) and double fields (Distance, Latitude, Longitude). The getters return response data only
 * after fromJson has run; before that the strings are null and the doubles are 0.0.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class DealerLocation {

	private String city;
	private String phone;
	private String zip;
	private String street;
	/**
	 * These three values are stored exactly as getDouble returns them, with no unit conversion in
	 * this class.
	 */
	private double distance;
	private double latitude;
	private double longitude;

	/**
	 * Extract json values into object.
	 * 
	 * @param json JSON object containing api response.
	 */
	public void fromJson(JSONObject json) {
		// Each key sits in its own try block, so a missing or unconvertible value is logged and
		// the next key is still read. The failed field keeps its previous value; for example, no
		// Distance key leaves distance at 0.0 on a new object. Every failure here uses the same
		// log tag.
		try {
			this.setCity(json.getString("City"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
			this.setDistance(json.getDouble("Distance"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
			this.setLatitude(json.getDouble("Latitude"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
			this.setLongitude(json.getDouble("Longitude"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
			this.setPhone(json.getString("Phone"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
			this.setStreet(json.getString("Street"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
		try {
			this.setZip(json.getString("Zip"));
		} catch(JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Dealer");
		}
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
