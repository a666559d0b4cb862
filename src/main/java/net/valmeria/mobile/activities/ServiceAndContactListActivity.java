/*
 * Shows a service and contact menu whose rows either open a web view with translated content or
 * open external social URLs. onCreate fetches the application host and two of its services,
 * inflates the layout and then calls onPause2. onPause2 styles each label, sets its translated
 * text and registers this activity as click listener on each row layout. onClick dispatches on the
 * clicked view's id. The contact, FAQ, imprint and terms rows build an Intent carrying a "content"
 * string extra and hand it to the current user's openActivity. The three social rows pass a URL
 * from the settings to AppHelper.openExternalUrl.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.CashbackCard;

/**
 * Runs as an ActivityGroup and exposes itself through ActivityHost, so a controller can be
 * attached with setCallbackHost and read back with getCallbackHost.
 */
public class ServiceAndContactListActivity extends ActivityGroup implements View.OnClickListener, ActivityHost {
	
	/**
	 * Set in onCreate from application.getDeviceService(). It supplies every label text and web
	 * content string, so methods that use it must not run before onCreate.
	 */
	private ResourceCache translator;
	/**
	 * Set in onCreate from application.getRequestManager(). It supplies the fonts and, through
	 * getSettings(), the social URLs used in onClick.
	 */
	private ConfigurationService fontProvider;
	/**
	 * Cast from getApplication() in onCreate; onClick uses its getCurrentUser() to open the web
	 * view activity.
	 */
	private ApplicationHost application;
	
	// The data to be passed to this activity.
	private CashbackCard serviceData;
	
	// The call back host used by the view to communicate with the controller
    private CallbackHost controller;
    
	/* *****************************
     * ActivityHost Implementation
     * ***************************** */
	
	@Override
    public CallbackHost getCallbackHost() {
		return controller;
	}
    
	/**
	 * Every request code falls to the empty default branch, so results forwarded here have no
	 * effect.
	 */
	@Override
	public void onActivityResult2(int requestCode, Intent data) {
		switch (requestCode) {
			default: {
				break;
			}
		}
	}
	
	@Override
    public void onResult(Object result) {
	}
	
	@Override
    public void setCallbackHost(CallbackHost host) {
		controller = host;
	}
	
	@Override
    public Object getData() {
		// Returns serviceData, which no method in this class assigns, and setData below ignores
		// its argument, so this returns null.
		return getServiceData();
	}
	
	@Override
    public void setData(Object data) {
	}
	
	@Override
    public Activity getActivity2() {
		return this;
	}
	
    // Updates the fonts and displayed labels of this view.
	@Override
	public void onPause2() 
	{
        // findViewById only finds these views after setContentView, which is why onCreate inflates
        // the layout before calling this method; a missing id would make the following call throw
        // a NullPointerException.
        TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setTypeface(fontProvider.getNarrowBoldFont());
        txtTitle.setText(translator.getResourceString(R.string.SERVICECONTACT_TITLE));

        TextView txtServiceContact = (TextView)findViewById(R.id.txtServiceContact);
        txtServiceContact.setTypeface(fontProvider.getStandardFont());
        txtServiceContact.setText(translator.getResourceString(R.string.SERVICECONTACT_MENU_CONTACT));
        
        TextView txtServiceFaq = (TextView)findViewById(R.id.txtServiceFaq);
        txtServiceFaq.setTypeface(fontProvider.getStandardFont());
        txtServiceFaq.setText(translator.getResourceString(R.string.SERVICECONTACT_MENU_FAQ));
        
        TextView txtServiceFacebook = (TextView)findViewById(R.id.txtServiceFacebook);
        txtServiceFacebook.setTypeface(fontProvider.getStandardFont());
        txtServiceFacebook.setText(translator.getResourceString(R.string.SERVICECONTACT_MENU_FACEBOOK));
        
        TextView txtServiceTwitter = (TextView)findViewById(R.id.txtServiceTwitter);
        txtServiceTwitter.setTypeface(fontProvider.getStandardFont());
        txtServiceTwitter.setText(translator.getResourceString(R.string.SERVICECONTACT_MENU_TWITTER));
        
        TextView txtServiceYoutube = (TextView)findViewById(R.id.txtServiceYoutube);
        txtServiceYoutube.setTypeface(fontProvider.getStandardFont());
        txtServiceYoutube.setText(translator.getResourceString(R.string.SERVICECONTACT_MENU_YOUTUBE));
        
        TextView txtServiceImprint = (TextView)findViewById(R.id.txtServiceImprint);
        txtServiceImprint.setTypeface(fontProvider.getStandardFont());
        txtServiceImprint.setText(translator.getResourceString(R.string.SERVICECONTACT_MENU_IMPRESSUM));
        
        TextView txtServiceAgb = (TextView)findViewById(R.id.txtServiceAgb);
        txtServiceAgb.setTypeface(fontProvider.getStandardFont());
        txtServiceAgb.setText(translator.getResourceString(R.string.SERVICECONTACT_MENU_AGB));
        
        // Clicks are registered on the enclosing row layouts rather than on the labels, so a tap
        // anywhere in a row reaches onClick with that row's id.
        RelativeLayout RL_ServiceContact = (RelativeLayout)findViewById(R.id.RL_ServiceContact);
        RL_ServiceContact.setOnClickListener(this);
        
        RelativeLayout RL_ServiceFaq = (RelativeLayout)findViewById(R.id.RL_ServiceFaq);
        RL_ServiceFaq.setOnClickListener(this);
        
        RelativeLayout RL_ServiceFacebook = (RelativeLayout)findViewById(R.id.RL_ServiceFacebook);
        RL_ServiceFacebook.setOnClickListener(this);
        
        RelativeLayout RL_ServiceTwitter = (RelativeLayout)findViewById(R.id.RL_ServiceTwitter);
        RL_ServiceTwitter.setOnClickListener(this);
        
        RelativeLayout RL_ServiceYoutube = (RelativeLayout)findViewById(R.id.RL_ServiceYoutube);
        RL_ServiceYoutube.setOnClickListener(this);
        
        RelativeLayout RL_ServiceImprint = (RelativeLayout)findViewById(R.id.RL_ServiceImprint);
        RL_ServiceImprint.setOnClickListener(this);
        
        RelativeLayout RL_ServiceAgb = (RelativeLayout)findViewById(R.id.RL_ServiceAgb);
        RL_ServiceAgb.setOnClickListener(this);
    }
    
    @Override
    public void onResume2() {
        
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
	public CashbackCard getServiceData() { return serviceData; }
    
    /* *********************************
     * Activity Methods
     * ********************************* */

	// The back button is ignored in this view.
    @Override
    public void onBackPressed() {
    }
    
    @Override
    public void onClick(View v) {
    	
		// Any id not listed, including clicks from views other than the seven rows, is ignored by
		// the default branch.
		switch (v.getId()) {
			case R.id.RL_ServiceContact: {
				// The web view page gets its text only through the "content" extra; openActivity
				// is given both the Intent and the target class.
				Intent myIntent = new Intent(this, ValmeriaWebViewActivity.class);
				myIntent.putExtra("content", translator.getResourceString(R.string.CONTENT_CONTACT));
				application.getCurrentUser().openActivity(myIntent, ValmeriaWebViewActivity.class);
				break;
			}
			case R.id.RL_ServiceFaq: {
				Intent myIntent = new Intent(this, ValmeriaWebViewActivity.class);
				myIntent.putExtra("content", translator.getResourceString(R.string.CONTENT_FAQS));
				application.getCurrentUser().openActivity(myIntent, ValmeriaWebViewActivity.class);
				break;
			}
			case R.id.RL_ServiceFacebook: {
				// The URL is read from the settings at click time, so a changed setting takes
				// effect without recreating this screen.
				AppHelper.openExternalUrl(this, fontProvider.getSettings().getFacebookUrl());
				break;
			}
			case R.id.RL_ServiceTwitter: {
				AppHelper.openExternalUrl(this, fontProvider.getSettings().getTwitterUrl());
				break;
			}
			case R.id.RL_ServiceYoutube: {
				AppHelper.openExternalUrl(this, fontProvider.getSettings().getYoutubeUrl());
				break;
			}
			case R.id.RL_ServiceImprint: {
				Intent myIntent = new Intent(this, ValmeriaWebViewActivity.class);
				// The imprint is the only page whose content is changed before sending: the app's
				// version details are appended below the translated text.
				String imprint = translator.getResourceString(R.string.CONTENT_IMPRINT);
				
				try {
					// Looks up this app's own package with no flags. For versionCode 12 and
					// versionName "1.2", the text gains "<br /><br /><br />VersionCode: 12 <br
					// />VersionName: 1.2".
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					
					// Add version info
					imprint = imprint.concat(String.format("<br /><br /><br />%s <br />%s",
							"VersionCode: " + String.valueOf(pInfo.versionCode),
							"VersionName: " + pInfo.versionName));
				} catch (Exception ex) { }
				
				// If the lookup or formatting threw, the catch swallowed it and imprint still
				// holds the plain translated text, so the page opens without version lines.
				myIntent.putExtra("content", imprint);
				application.getCurrentUser().openActivity(myIntent, ValmeriaWebViewActivity.class);
				break;
			}
			case R.id.RL_ServiceAgb: {
				Intent myIntent = new Intent(this, ValmeriaWebViewActivity.class);
				myIntent.putExtra("content", translator.getResourceString(R.string.CONTENT_GTC));
				application.getCurrentUser().openActivity(myIntent, ValmeriaWebViewActivity.class);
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
        
        // Must come before onPause2, which dereferences fontProvider and translator.
        application = (ApplicationHost)getApplication();
        fontProvider = application.getRequestManager();
        translator = application.getDeviceService();
        
        setContentView(R.layout.serviceandcontactlist);
        // Called once here to populate and wire the freshly inflated layout.
        onPause2();
    }
}
