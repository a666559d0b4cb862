/*
 * Holds the signed-in customer's identity and session data: names, company, customer id and
 * number, device id, session id, secure token, career level and a terms-accepted flag. toJson and
 * fromJson use the same key names, so a serialized customer can be restored. fromJson parses each
 * key separately, while toJson writes all keys inside a single try. Only customer id, session id
 * and secure token have getters.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class LoggedInCustomer {

	private String 		companyName;
	private String 		customerId;
	private long customerNumber;
	private String customerNumberFormatted;
	private String 		firstName;
	private String 		lastName;
	private String 		osDeviceId;
	private String 		sessionId;
	private String 		secureToken;
	private boolean		keyPilotTermsAccepted;

	/**
	 * Boxed so that "no career level" is distinguishable from level 0; it stays null when
	 * CareerLevel is absent or unreadable.
	 */
	private Integer 	careerLevel = null;
	
	//-----------------------------------------------------------------------------------------------------
	
	public JSONObject toJson() {

		JSONObject	retVal = new JSONObject();
		
		// One try covers every put, so the first exception skips all later keys; for example, a
		// failure on FirstName leaves LastName through KeyPilotTermsAccepted out of the result.
		try {
			
			// A null careerLevel or null string field is passed as a null value, which org.json
			// treats as removing the key, so such fields are absent from the output rather than
			// written as JSON null.
			retVal.put("CareerLevel", careerLevel);
			retVal.put("CompanyName", companyName);
			retVal.put("CustomerID", customerId);
			retVal.put("CustomerNumber", customerNumber);
			retVal.put("CustomerNumberFormatted",  customerNumberFormatted);
			retVal.put("FirstName",firstName);
			retVal.put("LastName",lastName);
			retVal.put("OSDeviceID",osDeviceId);
			retVal.put("SessionID", sessionId);
			retVal.put("SecureToken", secureToken);
			// Written as a JSON boolean, whereas fromJson reads this key with getString and
			// converts it through AppHelper.stringToBoolean.
			retVal.put("KeyPilotTermsAccepted", keyPilotTermsAccepted);
			
		} catch (Throwable t) { DiagnosticLog.logException(2, t, "lic"); }
		
		return retVal;
	}

	//-----------------------------------------------------------------------------------------------------

	public void setCustomerNumber(long customerNumber) {
		this.customerNumber = customerNumber;
	}

	//-----------------------------------------------------------------------------------------------------
	
	public void fromJson(JSONObject toparse) {
		
		// Each key has its own try, so a missing key is logged and leaves that field unchanged
		// while the others are still read. A null toparse throws NullPointerException out of the
		// method.
		try { setCareerLevel( toparse.getInt("CareerLevel") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setCompanyName( toparse.getString("CompanyName") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setCustomerId( toparse.getString("CustomerID") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setCustomerNumber( toparse.getLong("CustomerNumber") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setCustomerNumberFormatted(toparse.getString("CustomerNumberFormatted")); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setFirstName( toparse.getString("FirstName") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setLastName( toparse.getString("LastName") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setOsDeviceId( toparse.getString("OSDeviceID") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setSessionId( toparse.getString("SessionID") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		try { setSecureToken( toparse.getString("SecureToken") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
		// AppHelper.stringToBoolean is called with false as its second argument. If the key is
		// missing, getString throws first and the flag keeps its earlier value, which is false on
		// a new instance.
		try { setKeyPilotTermsAccepted( AppHelper.stringToBoolean( toparse.getString("KeyPilotTermsAccepted"), false ) ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.LoggedInCustomer" ); }
	}
	

	public void setCareerLevel(Integer careerLevel) {
		this.careerLevel = careerLevel;
	}
	
	
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	
	public void setKeyPilotTermsAccepted(boolean keyPilotTermsAccepted) {
		this.keyPilotTermsAccepted = keyPilotTermsAccepted;
	}
	
	
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}


	public String getSessionId() {
		return sessionId;
	}

	public void setCustomerNumberFormatted(String customerNumberFormatted)
	{
		this.customerNumberFormatted = customerNumberFormatted;
	}
	
	public String getSecureToken() {
		return secureToken;
	}
	

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}



	public void setLastName(String lastName) {
		this.lastName = lastName;
	}



	public void setOsDeviceId(String osDeviceId) {
		this.osDeviceId = osDeviceId;
	}



	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}



	public void setSecureToken(String secureToken) {
		this.secureToken = secureToken;
	}
	
	//-----------------------------------------------------------------------------------------------------
}
