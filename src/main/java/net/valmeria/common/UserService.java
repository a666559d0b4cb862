/*
 * Keeps the current user record, sends login requests through DataService and handles their
 * replies, and keeps the favourites list in device storage. A login call pushes this object onto
 * the caller's result stack and sends the request. The reply comes back through onResult to
 * handleResponse, which runs handleLoginResponse for request code 100 and then passes the event to
 * the next callback on the stack. initialize must run before login or logout, because both read
 * the preferences it loads, and login also sends the device info it builds. Favourites are read
 * from storage once and then served from a cached field.
 */
package net.valmeria.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.Callback2;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.PersistenceProvider;
import net.taltaro.helper.Task;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.dataobjects.CashbackCard;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;
import net.valmeria.mobile.dataobjects.LiveRecord;
import net.valmeria.mobile.dataobjects.LiveState;
import net.valmeria.mobile.dataobjects.LoggedInCustomer;
import net.valmeria.mobile.dataobjects2.LoginRequest;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.listeners.DataService;

/**
 * Manages logging in, logging out, the stored user and the user's favourites
 */
public class UserService implements Callback2 {

	/**
	 * Current user record; logout and a 97 login reply replace it with a new object, so a
	 * reference taken earlier keeps the old data.
	 */
	private LiveRecord user;
	/**
	 * Null until getFavourites reads a list from storage or saveFavourites stores one.
	 */
	private Vector favourites = null;
	private ApplicationHost app;
	/**
	 * Run by handleLoginResponse when a login reply sets LIVE_NOT_ACCEPTED; may be null.
	 */
	private Task listener = null;
	/**
	 * Must be set by initialize before login or logout reads it.
	 */
	private SharedPreferences prefs;
	/**
	 * Built by initialize and sent with every login request.
	 */
	private DeviceInfo deviceInfo;

	private static final String logTag = UserService.class.getSimpleName();
	
	/**
	 * Starts with an empty record; storage is not read until initialize is called.
	 */
	public UserService(ApplicationHost b_) {
		user = new LiveRecord();
		setApp(b_);
	}
	
	private void setApp(ApplicationHost b_) {
		this.app = b_;
	}
	
	private ApplicationHost getApp() {
		return this.app;

	}
	
	public LiveState getStatus() {
		return user.getLiveState();
	}

	/**
	 * Handles a response from a login attempt.
	 * If the same response indicates the GTC conditions were not accepted, runs the registered listener
	 */
	private void handleLoginResponse(MethodFinishedActionEventArgs response) {
    	// A null decode result skips all handling, so no state changes for that response.
    	JSONObject decoded = DataService.getJSONObjectFromBytes(response.getData());
    	try {
    		if (decoded != null) {
    			// The payload sits under a "d" key; if that key is missing, a JSONException is
    			// thrown and caught at the end of this method.
    			JSONObject result = decoded.getJSONObject("d");
		    	Result responseResult = new Result();
		    	responseResult.parse(result);
		    	
		    	// The status checks below read the settings returned by this mapping, not the
		    	// original ones.
		    	response.setSettings(AppHelper.mapServiceResult(response.getSettings(), responseResult));
	    		
		    	if (response.getSettings().getStatusCode() == 200) {
			    	JSONObject customer = result.getJSONObject("Customer");
			    	
			    	// check GTC acceptance status
			    	if (result.has("GTCAcceptanceStatus")) {
			    		int gtcAcceptanceStatus = result.getInt("GTCAcceptanceStatus");
			    		// The integer is used as an ordinal into LiveState, so the server values
			    		// must follow the enum order; an out-of-range value throws, is caught
			    		// below and leaves the details unsaved.
			    		user.setLiveState((LiveState.values()[gtcAcceptanceStatus]));
			    		// The listener runs before the customer details are stored, so it sees the
			    		// new live state together with the previous details.
			    		if (user.getLiveState() == LiveState.LIVE_NOT_ACCEPTED && this.listener != null) {
			    			this.listener.run();
			    		}
			    	}
			    	
					LoggedInCustomer logged = new LoggedInCustomer();
					logged.fromJson(customer);
					user.setDetails(logged);
			    	user.setSelected(true);
			    	
			    	// The whole record, including the name and code set by login, is written with
			    	// the same operation and argument that initialize uses to read it back.
			    	final PersistenceProvider helper = new PersistenceProvider(
							getApp().getContext(),
							null,
							null,
							app.getRequestManager().getUserDataOperation(),
							101,
							user.toBytes());
			    	
			    	final MethodFinishedActionEventArgs save = helper.saveDefaultData();
			    	// A failed save is only logged; the in-memory login still stands.
			    	if(save.getSettings().getStatusCode() != 200) {
			    		DiagnosticLog.log(2, "User was not saved to internal File", logTag);
			    	}
			    	DiagnosticLog.log(4, "Finished login with customer: [hidden]", logTag);
			    	DiagnosticLog.log(3, "Finished login with sessionID: [hidden]", logTag);
		    	} else {
		    		// if server returns InvalidUserPwdOrPin (97) the stored user is obsolete
		    		// -> clear instance and stored data
		    		if (response.getSettings().getStatusCode() == 97) {
		    			
		    			// clear instance
		    			user = new LiveRecord();
					    DiagnosticLog.log(3, "Cleared user instance after InvalidUserPwdOrPin(97) in login response", logTag);
		    			
		    			// clear stored data
						final PersistenceProvider clearHelper = new PersistenceProvider(
								getApp().getContext(),
								null,
								null,
								app.getRequestManager().getUserDataOperation(),
								101
								);
						
						// Uses the same operation and argument as the save above, so it removes
						// the record that initialize would load.
						if (clearHelper.deleteData()) {
							DiagnosticLog.log(3, "Deleted stored user after InvalidUserPwdOrPin(97) in login response", logTag);
						} else {
							DiagnosticLog.log(2, "Could not delete stored user after InvalidUserPwdOrPin(97) in login response!", logTag);
						}
			    	}
		    	}
    		}
		
		} catch (Exception ex) {
			// Parsing failures are logged and swallowed; handleResponse still forwards the event
			// to the next callback afterwards.
			DiagnosticLog.logException(2, ex, logTag);
		}
	}

	/**
	 * Handles response events for any requests this class registers
	 */
	@Override
	public void onResult(Object value) {
		// Values are cast to Event, so any other type throws ClassCastException.
		final Event event = (Event) value;
		this.handleResponse(event);		
	}
	
	/**
	 * Performs a login
	 */
	public void login(final Stack resultStack,
						final String userId,
						final String pwd) {
		this.login(resultStack, userId, pwd, null);
	}

	/**
	 * Performs a login, passing additional data along with the request
	 */
	public void login(final Stack resultStack,
						final String userId,
						final String pwd,
						final Hashtable location) {
		// The credentials are stored on the record before the request is sent, so quietLogin can
		// resend them later.
		user.setName(userId);
		user.setCode(pwd);
		
		final String url = this.app.getRequestManager().getServiceUrl().concat(
				this.app.getRequestManager().getLoginOperation());

		// Pushed last, so it sits above the caller's callbacks; handleResponse forwards to the top
		// entry only when that entry is not this object.
		resultStack.add(this);
		
		
		// Language and country come from preferences and fall back to the device locale, e.g. a
		// German locale for Austria gives "de-AT" and "AT".
		ClientData clientData = new ClientData(null,
				prefs.getString("languageID", AppHelper.getDefaultLocale().getLanguage() + '-' + AppHelper.getDefaultLocale().getCountry()),
				prefs.getString("countryID", AppHelper.getDefaultLocale().getCountry()));
		
		LoginRequest login = new LoginRequest(clientData, deviceInfo, user);
		
		DiagnosticLog.log(3, "Starting login", logTag);
		// 100 is the request code that handleResponse matches to route the reply to
		// handleLoginResponse.
		DataService.sendRequest(this.getApp(), url, 100, resultStack, login, location);
	}

	/**
	 * Reattempts a login using previous credentials
	 */
	public void quietLogin(final Stack resultStack,
			final Hashtable responseObject) {
		DiagnosticLog.log(3, "Starting quiet login", logTag);
		// Reuses the name and code kept on the record from the last login or restored by
		// initialize.
		this.login(resultStack, user.getName(), user.getCode(), responseObject);
	}

	/**
	 * Handles any matching responses from registered web service requests
	 */
	public void handleResponse(Event evt) {
		// The event's value is cast to MethodFinishedActionEventArgs.
		final MethodFinishedActionEventArgs response = (MethodFinishedActionEventArgs) evt.getValue();
	    // A 500 in the settings is only logged from the response body and never reaches
	    // handleLoginResponse.
	    if (response.getSettings().getStatusCode() == 500) {
	    	    // Intercept and handle server errors
		    if (response.getData() != null && response.getData().length > 0) {
		    	String data;
				try {
					data = new String(response.getData(), "UTF-8");
					try {
						final JSONObject decoded = new JSONObject(data);
				    	if(decoded != null) {
				    		DataService.logServerException(decoded);
				    	}
					} catch (JSONException jEx) {
						DiagnosticLog.log(2, jEx.getMessage(), "DataService");
					}
				} catch (UnsupportedEncodingException uEx) {
					DiagnosticLog.log(2, uEx.getMessage(), "DataService");
				}
	    	}	
	    } else {
	    	// Dispatch uses the request code stored on the response (100 for login), not the
	    	// status code held in its settings.
	    	switch (response.getStatusCode()) {
	    		case 100: {
	    			this.handleLoginResponse(response);
	    			break;
	    		}
	    	}
	    }	    
	    
	    // The event is then wrapped anew and handed to the callback it pops from the stack, unless
	    // the top entry is this object, in which case the chain stops.
	    if (response.getResultStack() != null && !response.getResultStack().isEmpty()) {
	    	if (response.getResultStack().peek() != this) {
	    		((Callback2) response.getResultStack().pop()).onResult(new Event(response));	  
	    	}
	    }
	}
	
	/**
	 * Requests a quiet login with the stored credentials, using this instance as the only callback
	 */
	public void loginFrom(Callback2 requestee) {
		// The stack holds only this object, so handleResponse finds itself on top and forwards
		// nothing.
		final Stack tempStack = new Stack();
		tempStack.add(this);
		this.quietLogin(tempStack, null);
	}

	/**
	 * Requests a login for a callback class with the given credentials
	 */
	public void login(Callback2 requestee, String userId, String pwd) {
		// login pushes this object above the requestee, so the reply is handled here first and
		// then forwarded to the requestee.
		Stack tempStack = new Stack();
		tempStack.add(requestee);
		this.login(tempStack, userId, pwd);
	}
	
	/**
	 * Records a callback listener to run when the user is told their terms and conditions 
	 * have not been accepted
	 */
	public void setListener(Task listener) {
		this.listener = listener;
	}
	
	/**
	 * Adds a favourite to the user's cache
	 */
	public boolean addFavourite(String fav) {
		// Returns false when the value is already present (case-insensitive) or when the save
		// fails.
		boolean result = false;
		
		if (!isFavourite(fav)) {
			// getFavourites returns the cached Vector itself once it is loaded, so adding to it
			// also changes the cache.
			Vector favourites = getFavourites();
			
			if (favourites != null) {
				favourites.add(fav);
				result = saveFavourites(favourites);
			} else {
				favourites = new Vector();
				result = saveFavourites(favourites);
			}	
		}
		
		return result;
	}
	
	/**
	 * Persists the user's cached favourites to a file
	 */
	public boolean saveFavourites(Vector favs) {
		// Each entry is cast to String, so a non-string element throws ClassCastException.
		JSONArray favouritesJSON = new JSONArray();
		String favString;

		for (Iterator i = favs.iterator(); i.hasNext();) {
			favString = (String) i.next();
			favouritesJSON.put(favString);
		}
		
		// The list is stored as a JSON array string, e.g. ["a","b"], which getFavourites parses
		// back.
		final PersistenceProvider helper = new PersistenceProvider(
				this.getApp().getContext(),
				null,
				null,
				this.getApp().getRequestManager().getFavouritesDataOperation(),
				102,
				favouritesJSON.toString());
		final MethodFinishedActionEventArgs save = helper.saveDefaultData();
		boolean result = false;
		
		if (save.getSettings().getStatusCode() == 200) {
			result = true;
			DiagnosticLog.log(2, "List of Favourites was not saved to internal file", logTag);
			// The cache field is only reassigned after a successful save.
			this.favourites = favs;
		}
		
		return result;
	}

	/**
	 * Moves the user's live state on to the next value and returns it
	 */
	public LiveState changeLiveState() {
		// With no customer details, the state is left alone and NOT_LIVE is returned.
		LiveState toRet = LiveState.NOT_LIVE;
		if (this.user != null && this.user.getDetails() != null) {
			toRet = this.getStatus();
			// Cycles NOT_LIVE to LIVE_NOT_ACCEPTED to LIVE_ACCEPTED and back to NOT_LIVE; any
			// other state is written back unchanged.
			switch (toRet) {
				case NOT_LIVE:
					toRet = LiveState.LIVE_NOT_ACCEPTED;
					break;
				case LIVE_NOT_ACCEPTED:
					toRet = LiveState.LIVE_ACCEPTED;
					break;
				case LIVE_ACCEPTED:
					toRet = LiveState.NOT_LIVE;
					break;
				default:
					// do nothing
			}
			
			this.user.setLiveState(toRet);
		}
		return toRet;
	}
	
	/**
	 * Removes the record if found and saves the favourites
	 */
	public boolean removeFavourite(String fav) {
		boolean result = false;
		// Counts the entries before the match; it is only used when a match sets result.
		int pos = 0;
		Vector favourites = getFavourites();
		if (favourites != null) {
			String favString;
			for (Iterator i = favourites.iterator(); i.hasNext();) {
				favString = (String) i.next();
				if (favString.equalsIgnoreCase(fav)) {
					result = true;
					break;
				}
				pos++;
			}
			if (result) {
				// Removes by index, so the stored spelling goes even when fav differs in case.
				favourites.remove(pos);
			}
			// The list is saved whether or not a match was found, so the return value reports the
			// save, not the removal.
			result = saveFavourites(favourites);				
		}
		
		return result;
	}
	
	/**
	 * Loads the preferences, the device info and the persisted user from storage
	 */
	public void initialize() {
		prefs = this.getApp().getContext().getSharedPreferences(this.getApp().getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
		
		String versionInfo;
		try {
			PackageInfo packageInfo = getApp().getContext().getPackageManager().getPackageInfo(getApp().getContext().getPackageName(), 0);
			// For example, code 12 and name 1.4 give "VersionCode: 12; VersionName: 1.4".
			versionInfo = String.format("%s; %s", "VersionCode: " + String.valueOf(packageInfo.versionCode), "VersionName: " + packageInfo.versionName);
		} catch (Exception e) {
			// A failed lookup leaves an empty version string instead of stopping initialization.
			versionInfo = "";
			DiagnosticLog.logException(1, e, "Get VersionCode/Name for DeviceInfo");
		}
		
		deviceInfo = new DeviceInfo(
				app.getRequestManager().getAppVersionCode(),
				app.getRequestManager().getDeviceId(),
				app.getRequestManager().getDeviceInfo(),
				app.getRequestManager().getOsVersion(),
				versionInfo);
		
		PersistenceProvider pp = new PersistenceProvider(
				this.getApp().getContext(),
				null,
				null,
				this.app.getRequestManager().getUserDataOperation(),
				101);
		// A status other than 200, or empty data, keeps the empty record built in the constructor.
		MethodFinishedActionEventArgs sr = pp.startTask();
		
		if (sr.getSettings().getStatusCode() == 200) {
			// user stored and loaded from file
			if (sr.getData() != null && sr.getData().length > 0) {
				if (this.user == null) {
					this.user = new LiveRecord();
				}
				try {
					this.user.fromBytes(sr.getData());
				} catch (Exception ex) {
					// An unreadable stored record is replaced by an empty one rather than left
					// half-filled.
					this.user = new LiveRecord();
                	DiagnosticLog.logException(2, ex, "Acme.UserService");
				}
			}
		}
	}
	
	/**
	 * Checks whether the given value is among the cached favourites
	 */
	public boolean isFavourite(String value) {
		boolean result = false;
		
		// getFavourites always starts from a new Vector, so it never returns null here.
		Vector favourites = getFavourites();
		String favString;
		for (Iterator i = favourites.iterator(); i.hasNext();) {
			favString = (String) i.next();
			// Case-insensitive, so "ABC" matches a stored "abc".
			if (favString.equalsIgnoreCase(value)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the instance's session value
	 */
	public String getSessionId() {
		String result;
		
		// Null until customer details with a session id are loaded.
		if (this.user.getDetails() != null && this.user.getDetails().getSessionId() != null) {
			result = this.user.getDetails().getSessionId();
		} else {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Adds the context's credentials to a given string
	 */
	public String addSessionToUrl(String result) {
		if (this.isLoggedIn()) {
			// The token is added only to http(s) URLs whose host passes isTrustedHost; other
			// strings come back unchanged.
			if ((result.startsWith("https") || result.startsWith("http")) &&
					isTrustedHost(result)) {
				String newParams = String.format("data=%s", this.user.getDetails().getSecureToken());
	
				String append = result.contains("?") ? "&" : "?";
				append = String.format("%s%s", append, newParams);
				result = String.format("%s%s", result, append);
			}
		}
		
		return result;
	}
	
	/**
	 * Upper-cases the host and accepts the fixed domain itself or any host that ends with a dot
	 * plus that domain, so "shop." plus the domain matches but "xshop" glued to the domain does
	 * not; a URL with no host or bad syntax gives false.
	 */
	private static boolean isTrustedHost(String url) {
		try {
			String host = new URI(url).getHost();
			if (host == null) {
				return false;
			}
			host = host.toUpperCase();
			return host.equals("ACME.EXAMPLE") || host.endsWith(".ACME.EXAMPLE");
		} catch (URISyntaxException ex) {
			return false;
		}
	}
	
	/**
	 * Replaces the session id with the default empty value. Used to force a stale session
	 */
	public void clearSession() {
		// Only the session id is replaced; name and code stay, so quietLogin can still resend
		// them.
		if (user != null && user.getDetails() != null) {
			DiagnosticLog.log(3, "Clearing session: [hidden]", logTag);
			// put default value
			user.getDetails().setSessionId("00000000-0000-0000-0000-000000000000");
		}
	}
	
	/**
	 * Returns the CustomerID associated with the context's client details
	 */
	public String getValmeriaId() {
		String result;
		
		if (this.user.getDetails() != null && this.user.getDetails().getCustomerId() != null) {
			result = this.user.getDetails().getCustomerId();
		} else {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Returns true if user credentials and a session id exist in this instance
	 */
	public boolean isLoggedIn() {
		// A session id that is only whitespace counts as not logged in.
		return (hasCredentials() && getSessionId() != null && getSessionId().trim().length() > 0); 
	}
	
	/**
	 * Returns true if user name and code exist in this instance
	 */
	public boolean hasCredentials() {
		// A blank or whitespace-only name or code counts as no credentials.
		return (user != null && user.getName().trim().length() > 0 && user.getCode().trim().length() > 0);
	}
	
	/**
	 * Clears cached data from this instance, erases persisted data from file and clears voucher cache
	 */
	public void logout() {
		final PersistenceProvider helperForDelete = new PersistenceProvider(
				this.getApp().getContext(),
				null,
				null,
				this.getApp().getRequestManager().getUserDataOperation(),
				102);
		helperForDelete.deleteData();
		
		// Removes the identity keys from the preferences loaded by initialize; commit writes the
		// change synchronously.
		SharedPreferences.Editor e = prefs.edit();
		e.remove("CardNumber");
		e.remove("ValmeriaID");
		e.remove("Name");
		e.commit();
		
		user = new LiveRecord();
		
		// reset voucher list
		this.getApp().getSettings().getMobileVouchers().clear();
		// Voucher state lives in the shared VoucherRegistry, so logout clears it there as well.
		this.getApp().getSettings().setVoucherCallback((CashbackCard)null);
	}
	
	/**
	 * Returns the user's favourites as a vector of strings
	 */
	public Vector getFavourites() {
		// Returns the cached Vector itself, so changes by callers change the cache; after a failed
		// or empty read, a fresh empty Vector is returned and nothing is cached, so the next call
		// reads storage again.
		Vector results = new Vector();
		
		if (this.favourites == null) {
			final PersistenceProvider helper = new PersistenceProvider(
					this.getApp().getContext(),
					null,
					null,
					this.getApp().getRequestManager().getFavouritesDataOperation(),
					101);
			
			final MethodFinishedActionEventArgs ret = helper.startTask();
			if (ret.getSettings().getStatusCode() == 200) {
				if (ret.getData() != null && ret.getData().length > 0) {
					try {
						JSONArray favouritesJSON = new JSONArray(ret.getStringData());
						
						for (int i = 0; i < favouritesJSON.length(); i++) {
							results.add(favouritesJSON.getString(i));
						}
						
						this.favourites = results;
					} catch (JSONException e) {
						// A bad stored array is printed, and the entries parsed so far are
						// returned without being cached.
						e.printStackTrace();
					}
					
				}
			}
		} else {
			results = this.favourites;
		}

		return results;
	}
}
