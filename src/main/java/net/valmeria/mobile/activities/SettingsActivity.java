/*
 * Shows settings with language selection and login/logout, plus debug-only entries that reset
 * stored preferences, kill the server session and change the live state. onCreate obtains the
 * application services and a private SharedPreferences file, inflates the layout and calls
 * onPause2. onPause2 caches the label views, styles them, wires click handling and fills the texts
 * through updateLabels. Login is started with request code 100, and onActivityResult refreshes the
 * login/logout label when it returns. Results arrive through onResult as Event objects, are
 * filtered in handleEvent and handled in handleResult, which shows a dialog for status code 251.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.LiveState;

public class SettingsActivity extends Activity implements View.OnClickListener, ActivityHost {
	
	private ResourceCache translator;
	private ConfigurationService fontProvider;
	/**
	 * Opened in onCreate under the key from getSettingsPreferenceKey(); the reset button removes
	 * individual keys from it.
	 */
	private SharedPreferences prefs;
	
	/**
	 * These three labels are assigned in onPause2 and dereferenced by updateLabels, so
	 * updateLabels must not run before onPause2.
	 */
	private TextView titleText;
	private TextView languageText;
	private TextView loginLogoutText;
	/**
	 * Assigned only in debug builds and null otherwise, which is why onResume touches them only
	 * behind the same isDebugBuild check.
	 */
	private View resetButton;
	private View killSessionButton;
	private View changeGtcButton;
	
	/**
	 * Set through setData, which casts its argument to Dealer, so any other type throws a
	 * ClassCastException.
	 */
	private Dealer customer;
	
	// The call back host used by the view to communicate with the controller
    private CallbackHost controller;
    
	ApplicationHost application;
	
    private void handleResult(MethodFinishedActionEventArgs args) {
    	
    	// The log reads status and message from args.getSettings(), while the branch below tests
    	// args.getStatusCode(). Only results whose own status code is 251 are handled; any other
    	// result is logged and then ignored.
    	DiagnosticLog.log(Log.INFO, "Enter handleResult\n" + "with state: " + args.getSettings().getStatusCode() + "\nwith message: " + args.getSettings().getMessage(), "MainController.handleResult()");
    	
    	// Result of the kill session request.
    	if(args.getStatusCode() == 251)
		{
			// Create an alert dialog builder.
			AlertDialog.Builder builder = new AlertDialog.Builder(AppHelper
					.getRootActivity((ActivityHost) this));
				
			// Logout the user, if response from the server is OK.
			if(args.getSettings().getStatusCode() == 200)
			{
				// Logout happens only when the inner settings status is 200. For any other status
				// the user stays logged in, but the dialog still appears.
				application.getUserService().logout();
			}
			
			// Set some properties of the alert dialog builder.
			builder.setTitle(translator.getResourceString(R.string.SETTINGS_TITLE));
			// The message uses the same 200 test, so it reads "successfully" exactly when the
			// logout above ran. The dialog is not cancelable and offers only an OK button.
			builder.setMessage(String.format("Session was killed %s", args.getSettings().getStatusCode() == 200 ? "successfully" : "unsucessfully"))
					.setCancelable(false).setPositiveButton(translator.getResourceString(R.string.OK),
							new SettingsCancelListener(this));
			AlertDialog alert = builder.create();		
			alert.show();
		}
    }
    
	/* *****************************
     * ActivityHost Implementation
     * ***************************** */
	
	@Override
    public CallbackHost getCallbackHost() {
		return controller;
	}
	
	@Override
	public void onActivityResult2(int requestCode, Intent data) {
		switch (requestCode) {
			default: {
				break;
			}
		}
	}
    
    public void handleEvent(Event e) {
		
		// Check if there is an MethodFinishedActionEventArgs object attached to the e.Data property.
		if (!e.isHandled() && e.getValue() instanceof MethodFinishedActionEventArgs) {
			// Events already marked handled, or carrying any other value type, are dropped without
			// effect.
			handleResult((MethodFinishedActionEventArgs)e.getValue());		 
		}
	}
	
	@Override
    public void onResult(Object result) {
		// Casts unconditionally, so a result that is not an Event throws a ClassCastException
		// here.
		handleEvent((Event)result);
	}
	
	@Override
    public void setCallbackHost(CallbackHost host) {
		controller = host;		
	}
	
	public void setCustomer(Dealer customer) {
		this.customer = customer;
	}
	
	@Override
    public Object getData() {
		return getCustomer();
	}
	
	@Override
    public void setData(Object data) {
		setCustomer((Dealer) data); 
	}
	
	@Override
    public Activity getActivity2() {
		return this;
	}
	
	// Updates the displayed data.
    public void updateLabels() {
    	
    	titleText.setText(translator.getResourceString(R.string.SETTINGS_TITLE));
    	languageText.setText(translator.getResourceString(R.string.SETTINGS_LANGUAGE));
    	
    	// Check, if we are logged in.
    	if (application.getUserService().isLoggedIn())
    		loginLogoutText.setText(translator.getResourceString(R.string.SETTINGS_LOGOUT));
    	else loginLogoutText.setText(translator.getResourceString(R.string.SETTINGS_LOGIN));
    }
    
    // Activity onActivityResult method.
    // -> Updates the view after returning from login screen.
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100, the one used when starting the login screen in onClick, is acted
		// on. resultCode is not checked, so the label is refreshed even when login was cancelled.
		switch (requestCode) 
		{
			case 100: 
			{
				// After returning from the login screen
				// update the settings view.
	    		onResume2();
			}
		}
    }
	
    // Initializes the view.
    // Updates the fonts and displayed labels of this view.
	@Override
	public void onPause2() 
	{
        // Caches the labels in fields so updateLabels can reach them without repeating
        // findViewById.
        titleText = (TextView)findViewById(R.id.txtNewsTitle);
        titleText.setTypeface(fontProvider.getNarrowBoldFont());
        languageText = (TextView)findViewById(R.id.txtEditLanguage);
        languageText.setTypeface(fontProvider.getStandardFont());
        loginLogoutText = (TextView)findViewById(R.id.txtLoginLogout);
        loginLogoutText.setTypeface(fontProvider.getStandardFont());
        
        View langSelectionView = findViewById(R.id.SelectLanguage);
        View loginLogoutView = findViewById(R.id.LoginLogout);
        
        langSelectionView.setOnClickListener(this);
        loginLogoutView.setOnClickListener(this);
        
        // The three debug buttons are made visible and wired only here; in other builds they keep
        // their layout visibility and get no listener.
        if (ConfigurationService.isDebugBuild()) {
	        resetButton = findViewById(R.id.ResetSettings);
	        resetButton.setVisibility(View.VISIBLE);
	        resetButton.setOnClickListener(this);
	        
	        killSessionButton = findViewById(R.id.KillSessionID);
	        killSessionButton.setVisibility(View.VISIBLE);
	        killSessionButton.setOnClickListener(this);
	        
	        changeGtcButton = findViewById(R.id.ChangeGtc);
	        changeGtcButton.setVisibility(View.VISIBLE);
	        changeGtcButton.setOnClickListener(this);
        }
        
        // Update labels with translations.
        updateLabels();
    }
    
    @Override
    public void onResume2() {
    	
    	// Repeats just the login/logout part of updateLabels, looking the view up again instead of
    	// using the cached loginLogoutText.
    	TextView txtLoginLogout = (TextView)findViewById(R.id.txtLoginLogout);
    	
    	// Check, if we are logged in.
    	if (application.getUserService().isLoggedIn())
    		txtLoginLogout.setText(translator.getResourceString(R.string.SETTINGS_LOGOUT));
    	else txtLoginLogout.setText(translator.getResourceString(R.string.SETTINGS_LOGIN));
    }
    
    @Override
    public void showProgress() {
    	onResume();
    }
    
    @Override
    public void hideProgress() {
    	onPause();
    }
    
	/* **********************************************************************
     * Helper Methods
     * ********************************************************************* */
    
    // Returns the data of this view.
	public Dealer getCustomer() { return customer; }
    
    /* *********************************
     * Activity Methods
     * ********************************* */

	// The back button is ignored in this view.
    @Override
    public void onBackPressed() {
    }
    
    @Override
    public void onClick(View v) {
    	
		AlertDialog.Builder builder;
		AlertDialog alert;
		
		switch (v.getId()) {
			case R.id.SelectLanguage: {
				// Countries are requested only when the active voucher list is empty; the country
				// selection screen is started in both cases.
				if(application.getSettings().getActiveVouchers().size() == 0)
				{
					application.getSessionService().loadCountries(this);
				}
				application.getCurrentUser().startActivityByClass(SelectCountry.class);
				break;
			}
			case R.id.LoginLogout: {
				if (!application.getUserService().isLoggedIn()) {
					Intent tempIntent = new Intent(AppHelper.getRootActivity((ActivityHost) this), LoginActivity.class);
					// Request code 100 is matched in onActivityResult to refresh the label
					// afterwards.
					startActivityForResult(tempIntent, 100);
				} else {
					// The confirmation dialog is built on the root activity returned by AppHelper.
					// Its OK and Cancel buttons are handled by listener objects that are given
					// this activity.
					builder = new AlertDialog.Builder(AppHelper.getRootActivity((ActivityHost) this));
					
					// Set some properties of the alert dialog builder.
					builder.setTitle(translator.getResourceString(R.string.SETTINGS_LOGOUT));
					builder.setMessage(translator.getResourceString(R.string.SETTINGS_LOGOUT_CONFIRMATION))
							.setCancelable(false).setPositiveButton(translator.getResourceString(R.string.OK),
									new SettingsLogoutListener(this)).setNegativeButton(translator.getResourceString(R.string.CANCEL),
											new SettingsCloseListener(this));
					alert = builder.create();		
					alert.show();
				}
				break;
			}
			case R.id.ResetSettings: { 
				// Clears the device service preferences, then removes five keys from this screen's
				// preference file. commit writes synchronously, before finish closes the screen.
				application.getDeviceService().clearPreferences();
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.remove("languageID");
				prefsEditor.remove("countryID");
				prefsEditor.remove("CardNumber");
				prefsEditor.remove("ValmeriaID");
				prefsEditor.remove("Name");
				prefsEditor.commit();
				
				finish();
				
				break; 
			}
			case R.id.KillSessionID:
			{
				application.getSessionService().killSession(this);
				break;
			}
			case R.id.ChangeGtc:
			{
				// changeLiveState returns the new state, whose integer value is shown in the
				// dialog; a value of 2 reads "Status was changed to: 2".
				LiveState state = application.getUserService().changeLiveState();
				builder = new AlertDialog.Builder(AppHelper.getRootActivity((ActivityHost) this));
				
				// Set some properties of the alert dialog builder.
				builder.setTitle(translator.getResourceString(R.string.SETTINGS_TITLE));
				builder.setMessage(String.format("Status was changed to: %d", state.getValue()))
						.setCancelable(false).setPositiveButton(translator.getResourceString(R.string.OK),
								new SettingsLogoutFinishListener(this));
				alert = builder.create();		
				alert.show();
				break;
			}
			default: break;
		}
	}
    
    // Activity onCreate method.
	// -> Initializes the view.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        application = (ApplicationHost)getApplication();
        fontProvider = application.getRequestManager();
        translator = application.getDeviceService();
        // MODE_PRIVATE keeps this preference file private to the app.
        prefs = getApplicationContext().getSharedPreferences(application.getRequestManager().getSettingsPreferenceKey(), MODE_PRIVATE);
        
        setContentView(R.layout.settings);
        // Needs the layout from setContentView above. It must run before onResume, which reads the
        // debug button fields it assigns.
        onPause2();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Rechecked on every resume, so returning from login or logging out updates whether the
    	// kill session and state buttons show.
    	if(ConfigurationService.isDebugBuild()) {
    		killSessionButton.setVisibility(application.getUserService().isLoggedIn() ? View.VISIBLE : View.GONE);
    		changeGtcButton.setVisibility(application.getUserService().isLoggedIn() ? View.VISIBLE : View.GONE);
    	}
    }
}
