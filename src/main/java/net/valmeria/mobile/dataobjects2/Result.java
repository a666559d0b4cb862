/*
 * Holds the status that comes back from the service. parse reads ResultCode and ResultDescription
 * from a response object, and the getters expose them. Before parse, or when ResultCode is missing
 * or cannot be read as an int, getResultCode returns -1.
 */
package net.valmeria.mobile.dataobjects2;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class Result {
	private int resultCode = -1;
	private String resultDescription;

	private void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	private void setResultDescription(String resultDescription) {
		this.resultDescription = resultDescription;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
	/**
	 * Each key is read in its own try, so a missing ResultCode does not stop ResultDescription
	 * from being read.
	 */
	public void parse(JSONObject resultObj) {
		try {
			setResultCode(resultObj.getInt("ResultCode"));
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Result");
        }
		try {
			setResultDescription(resultObj.getString("ResultDescription"));
        } catch (JSONException e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Result");
        }
	}
	
	public String getResultDescription() {
		return resultDescription;
	}
}
