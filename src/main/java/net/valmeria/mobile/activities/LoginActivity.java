/*
 * Builds a login screen by inflating the login layout into the shared main layout, labelling it
 * through the resource cache, and then runs the login round trip. A login click with a non-empty
 * user name shows the BaseController's progress indicator and passes the credentials to the user
 * service, with this activity as host. Responses arrive as Event objects through onResult and go
 * to handleResponse. That method either fetches the virtual cashback card, shows an error, or
 * finishes with RESULT_OK. The two links open external URLs taken from the request manager's
 * settings.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.LiveRecord;

public class LoginActivity extends Activity implements View.OnClickListener, ActivityHost
{ 
	ApplicationHost app;
	ResourceCache stringProvider;
	private Button loginButton;
	private TextView passwordLostLink;
	private TextView registrationLink;
	private BaseController loader;
	private LiveRecord model;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be an ApplicationHost; any other Application
        // class throws ClassCastException here.
        app = (ApplicationHost)this.getApplication();
        
        setContentView(R.layout.main);
        ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        RelativeLayout rlMainBackground = (RelativeLayout)findViewById(R.id.RLMainBackground);
   		rlMainBackground.setBackgroundResource(R.color.White);
   		LayoutInflater factory = LayoutInflater.from(this);
   		// The view is inflated without a parent, so addView below gives it the content group's
   		// default layout params.
   		View loginLayout = factory.inflate(R.layout.login, null);
   		ViewGroup contentGroup = (ViewGroup)findViewById(R.id.content);
       	contentGroup.addView(loginLayout);   
       	// The main layout's bottom-bar popup is hidden on this screen.
       	View popup = findViewById(R.id.rvDealerBottomBarPopUp);
        popup.setVisibility(View.GONE);
       	
       	// stringProvider is kept in a field because onClick and the error dialogs use it later,
       	// not only the labels below.
       	this.stringProvider = this.app.getDeviceService();
       	((TextView)findViewById(R.id.descUser)).setText(stringProvider.getResourceString(R.string.LOGIN_USERNAME));
       	((TextView)findViewById(R.id.descPassword)).setText(stringProvider.getResourceString(R.string.LOGIN_PASSWORD));
       	((TextView)findViewById(R.id.lnkPasswordLost)).setText(stringProvider.getResourceString(R.string.LOGIN_PASSWORD_LOST));
       	((TextView)findViewById(R.id.lnkOnlineRegistration)).setText(stringProvider.getResourceString(R.string.LOGIN_ONLINEREGISTRATION));
       	
       	loginButton = (Button)findViewById(R.id.btnLogin);
       	loginButton.setText(stringProvider.getResourceString(R.string.LOGIN_LOGIN_BUTTON));
       	loginButton.setOnClickListener(this);
       	
       	passwordLostLink = (TextView)findViewById(R.id.lnkPasswordLost);
       	passwordLostLink.setOnClickListener(this);

       	registrationLink = (TextView)findViewById(R.id.lnkOnlineRegistration);
       	// The click listener is attached only in the visible branch, so the lnkOnlineRegistration
       	// case in onClick runs only when public registration is available.
       	if(!app.getRequestManager().getSettings().isPublicOnlineRegistrationAvailable())
       	{
       		registrationLink.setVisibility(View.GONE);
       	}
       	else
       	{
       		registrationLink.setVisibility(View.VISIBLE);
           	registrationLink.setOnClickListener(this);
       	}

       	// The loader created here is what getCallbackHost returns, and it owns the progress
       	// indicator that onClick shows and handleResponse hides.
       	this.loader = new BaseController(this.app, this);
       	this.loader.setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
        this.loader.setTitle(null);
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.btnLogin:
			{	
				
					
					EditText eUsername = (EditText)findViewById(R.id.txtUser);
					EditText ePassword =(EditText)findViewById(R.id.txtPassword);
					
					
					// Only the user name is checked; an empty password is still sent to the user
					// service.
					if(eUsername.getText().length() > 0)
					{
						// Progress is shown before the login call, so it stays visible until
						// handleResponse hides it.
						loader.showProgress();
						app.getUserService().login(this, eUsername.getText().toString(), ePassword.getText().toString());	
					}
					else
					{
						// An empty user name gets a non-cancelable dialog whose only button is
						// handled by LoginRetryCancelListener.
						AlertDialog.Builder builder = new AlertDialog.Builder(AppHelper.getRootActivity(this));
						builder.setTitle(stringProvider.getResourceString(R.string.ERROR_TITLE)); 
						builder.setMessage(stringProvider.getResourceString(R.string.LOGIN_INPUT_ERROR))
						       .setCancelable(false)
						       .setNeutralButton(stringProvider.getResourceString(R.string.OK) , new LoginRetryCancelListener(this));
						
						AlertDialog alert = builder.create();
				    	alert.show();
					}
					
				break;
			}

			case R.id.lnkPasswordLost:
				AppHelper.openExternalUrl(this, app.getRequestManager().getSettings().getLoginPasswordLostUrl());
				break;

			case R.id.lnkOnlineRegistration:
				AppHelper.openExternalUrl(this, app.getRequestManager().getSettings().getPublicOnlineRegistrationUrl());
				break;

			case R.id.btnBack:
				this.finish(); //ends the current activity
				break;
		}
	}
	
	/**
	 * Only logs. No dialog is shown, and the caller has already hidden the progress indicator.
	 */
	private void showGenericError()
	{	
		DiagnosticLog.log(2, "Error", "Login");
	}
	
	private void showInvalidCredentials()
	{		
		DiagnosticLog.log(2, "Invalid User Pwd or Pin", "Login");
		
		// The dialog cannot be cancelled, so the user can only leave it through the OK button and
		// its LoginCancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(AppHelper.getRootActivity(this));
		builder.setTitle(stringProvider.getResourceString(R.string.ERROR_TITLE)); 
		builder.setMessage(stringProvider.getResourceString(R.string.ERROR_AUTHENTICATION_FAILED))
		       .setCancelable(false)
		       .setNeutralButton(stringProvider.getResourceString(R.string.OK), new LoginCancelListener(this));
		
		AlertDialog alert = builder.create();
    	alert.show();
	}
	
	public CallbackHost getCallbackHost()
	{
		return this.loader;
	}

	public void onActivityResult2(int requestCode, Intent data)
	{

	}
	
	/**
	 * Any CallbackHost that is not a BaseController throws ClassCastException here.
	 */
	public void setCallbackHost(CallbackHost parent)
	{
		this.loader = (BaseController)parent;
	}
	
	public Object getData()
	{
		return this.getModel();
	}
	
	/**
	 * The argument must be a LiveRecord or null, or the cast throws.
	 */
	public void setData(Object parent)
	{
		this.setModel((LiveRecord)parent);
	}
	
	public void onPause2()
	{
		// Pausing through this hook reports RESULT_CANCELED with no result data.
		setResult(RESULT_CANCELED, null);
	}
	
	public void onResume2()
	{
		  
	}
	
	public void showProgress()
	{
		this.onResume();
	}

	public void hideProgress()
	{
		this.onPause();
	}
	
	public Activity getActivity2()
	{
		return this;
	}
	
	/**
	 * The argument must be an Event whose value is a MethodFinishedActionEventArgs, because
	 * handleResponse casts both.
	 */
	public void onResult(Object args)
	{
		handleResponse((Event)args);
	}
	
	/**
	 * Outer status 100 with settings status 200 leads to the card fetch with progress still shown.
	 * Status 100 with 97 or any other settings status hides progress and reports an error. Outer
	 * status 212 hides progress and finishes. Any other outer status does nothing and leaves
	 * progress up.
	 */
	public void handleResponse(Event wcf)
	{
		if ((((MethodFinishedActionEventArgs)wcf.getValue())).getStatusCode() == 100)
		{
			if (((MethodFinishedActionEventArgs)wcf.getValue()).getSettings().getStatusCode() == 200)
			{
				InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		        // The soft keyboard is closed before the card fetch continues the flow.
		        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Progress is not hidden here; it stays up until a response with status 212
				// arrives.
				this.app.getSessionService().fetchVirtualCashbackCard(this);
			}
			else
			{
				// 97: user name, password or PIN rejected
				if (((MethodFinishedActionEventArgs)wcf.getValue()).getSettings().getStatusCode() == 97)
				{
					loader.hideProgress();
					showInvalidCredentials();
				}
				else
				{
					loader.hideProgress();
					showGenericError();
				}
			}
		}
		else
		{
			if ((((MethodFinishedActionEventArgs)wcf.getValue())).getStatusCode() == 212)
			{
				this.loader.hideProgress();
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	public void setModel(LiveRecord model) 
	{
		this.model = model;
	}

	public LiveRecord getModel() 
	{
		return model;
	}
}
