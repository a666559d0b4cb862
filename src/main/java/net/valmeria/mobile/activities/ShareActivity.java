/*
 * Shows a share menu with email, Facebook, Twitter and cancel buttons for content passed in by the
 * starting Intent. onCreate styles and labels the four buttons and registers this activity as
 * their listener. It then copies the optional "title", "emailbody" and "sharelink" extras into
 * fields. onClick uses those fields: email sends title and body through AppHelper.sendEmail, the
 * two social buttons open a share URL built around the link, and cancel finishes the activity.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.BonusDiscount;

public class ShareActivity extends ActivityGroup implements
		View.OnClickListener, ActivityHost {

	// The data to be passed to this activity.
	private BonusDiscount shareData;

	// The call back host used by the view to communicate with the controller
	private CallbackHost controller;

	/**
	 * Each stays null when the starting Intent lacks the matching extra; all three are read only
	 * in onClick.
	 */
	String title = null;
	String emailBody = null;
	String shareLink = null;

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

	@Override
	public void onResult(Object result) {
		// Casts to Event, which throws a ClassCastException for other types; handleEvent then does
		// nothing with it.
		handleEvent((Event) result);
	}

	public void handleEvent(Event e) {}

	@Override
	public void setCallbackHost(CallbackHost host) {
		controller = host;
	}

	@Override
	public Object getData() {
		// shareData is never assigned in this class and setData ignores its input, so this returns
		// null.
		return getShareData();
	}

	@Override
	public void setData(Object data) {
	}
	
	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public void onPause2() {}

	@Override
	public void onResume2() {}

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
	public BonusDiscount getShareData() {
		return shareData;
	}

	/* *********************************
	 * Activity Methods
	 * ********************************* */

	@Override
	public void onBackPressed() {
	}

    @Override
    public void onClick(View v) {
    	// Created anew for each click, so text appended for one button never carries over to the
    	// next.
    	StringBuilder url = new StringBuilder();
    	
		switch (v.getId()) {
			case R.id.btnEmail: {
				// title and emailBody are passed as read in onCreate and may be null when their
				// extras were absent.
				AppHelper.sendEmail(this, null, title, emailBody);
				break;
			}
			case R.id.btnFacebook: {
				// The link is appended as it stands; a null shareLink appends the text "null", as
				// StringBuilder does for null strings.
				AppHelper.openExternalUrl(this, url.append("http://facebook.com/sharer/sharer.php?u=").append(shareLink).toString());
				break;
			}
			case R.id.btnTwitter: {
				AppHelper.openExternalUrl(this, url.append("http://twitter.com/share?text=").append(" ").append(shareLink).toString());
				break;
			}
			case R.id.btnCancel: {
				finish();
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

		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.share);
		
		// The services are kept only as locals, because onClick needs just the extras.
		ApplicationHost application = (ApplicationHost)getApplication();
		ResourceCache translator = application.getDeviceService();
		ConfigurationService fontProvider = application.getRequestManager();
		
		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setTypeface(fontProvider.getNarrowBoldFont());
        txtTitle.setText(translator.getResourceString(R.string.SHARING_MENU_TITLE));
        
        Button btnEmail = (Button)findViewById(R.id.btnEmail);
        btnEmail.setTypeface(fontProvider.getStandardFont());
        btnEmail.setText(translator.getResourceString(R.string.SHARING_MENU_EMAIL));
        btnEmail.setOnClickListener(this);
        
        Button btnFacebook = (Button)findViewById(R.id.btnFacebook);
        btnFacebook.setTypeface(fontProvider.getStandardFont());
        btnFacebook.setText(translator.getResourceString(R.string.SHARING_MENU_FACEBOOK));
        btnFacebook.setOnClickListener(this);
        
        Button btnTwitter = (Button)findViewById(R.id.btnTwitter);
        btnTwitter.setTypeface(fontProvider.getStandardFont());
        btnTwitter.setText(translator.getResourceString(R.string.SHARING_MENU_TWITTER));
        btnTwitter.setOnClickListener(this);
        
        Button btnCancel = (Button)findViewById(R.id.btnCancel);
        btnCancel.setTypeface(fontProvider.getStandardFont());
        btnCancel.setText(translator.getResourceString(R.string.SHARING_MENU_CANCEL));
        btnCancel.setOnClickListener(this);
        
		// Each extra is checked with hasExtra first, so a missing key leaves its field null
		// instead of reading from the extras.
		if(getIntent().hasExtra("title"))
        	title = getIntent().getExtras().getString("title");
		
		if(getIntent().hasExtra("emailbody"))
			emailBody = getIntent().getExtras().getString("emailbody");
		
		if(getIntent().hasExtra("sharelink"))
			shareLink = getIntent().getExtras().getString("sharelink");
		
		
	}
}
