/*
 * Shows an information menu of three buttons, each opening the web view activity with a different
 * translated page. onCreate gets the application host and two of its services, inflates the layout
 * and calls onPause2. onPause2 styles and labels the title and buttons and registers this activity
 * as their click listener. onClick picks the content string by button id, puts it in the "content"
 * extra and hands the Intent to the current user's openActivity.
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
import net.taltaro.helper.CallbackHost;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.CashbackCard;

public class ThisIsValmeriaActivity extends ActivityGroup implements View.OnClickListener, ActivityHost {

	/**
	 * Both are set in onCreate and read by onPause2 and onClick, so neither method may run
	 * earlier.
	 */
	private ResourceCache translator;
	private ConfigurationService fontProvider;
	/**
	 * Cast from getApplication() in onCreate; onClick uses its getCurrentUser() to open each page.
	 */
	private ApplicationHost application;

	// The data to be passed to this activity.
	private CashbackCard valmeriaData;

	// The call back host used by the view to communicate with the controller
	private CallbackHost controller;

	/* *****************************
	 * ActivityHost Implementation
	 * ***************************** */

	@Override
	public CallbackHost getCallbackHost() {
		return controller;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {
		// Every request code reaches the empty default branch, so forwarded results change
		// nothing.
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
		return getValmeriaData();
	}

	/**
	 * The data is discarded; getData returns the valmeriaData field, which nothing shown here
	 * assigns.
	 */
	@Override
	public void setData(Object data) {
	}

	// Updates the fonts and displayed labels of this view.
	@Override
	public void onPause2() {
		// These views exist only after setContentView in onCreate; a missing id here would throw a
		// NullPointerException.
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(fontProvider.getNarrowBoldFont());
		txtTitle.setText(translator
				.getResourceString(R.string.VALMERIA_TITLE));

		Button btnIdea = (Button) findViewById(R.id.btnIdea);
		btnIdea.setTypeface(fontProvider.getStandardFont());
		btnIdea.setOnClickListener(this);
		btnIdea.setText(translator
				.getResourceString(R.string.VALMERIA_MENU_IDEA));

		Button btnVision = (Button) findViewById(R.id.btnVision);
		btnVision.setTypeface(fontProvider.getStandardFont());
		btnVision.setOnClickListener(this);
		btnVision.setText(translator
				.getResourceString(R.string.VALMERIA_MENU_VISION));

		Button btnPhilosophy = (Button) findViewById(R.id.btnPhilosophy);
		btnPhilosophy.setTypeface(fontProvider.getStandardFont());
		btnPhilosophy.setOnClickListener(this);
		btnPhilosophy.setText(translator
				.getResourceString(R.string.VALMERIA_MENU_PHILOSOPHY));
	}

	@Override
	public Activity getActivity2() {
		return this;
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
	public CashbackCard getValmeriaData() {
		return valmeriaData;
	}

	/* *********************************
	 * Activity Methods
	 * ********************************* */

	// The back button is ignored in this view.
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		// Ids other than the three buttons fall to the default branch, and nothing opens.
		switch (v.getId()) {
		case R.id.btnIdea: {
			// The page content travels only through the "content" extra, chosen per button from
			// the translations.
			Intent myIntent = new Intent(this, ValmeriaWebViewActivity.class);
			myIntent.putExtra("content", translator.getResourceString(R.string.CONTENT_IDEA));
			application.getCurrentUser().openActivity(myIntent, ValmeriaWebViewActivity.class);
			break;
		}
		case R.id.btnVision: {
			Intent myIntent = new Intent(this, ValmeriaWebViewActivity.class);
			myIntent.putExtra("content", translator.getResourceString(R.string.CONTENT_VISION));
			application.getCurrentUser().openActivity(myIntent, ValmeriaWebViewActivity.class);
			break;
		}
		case R.id.btnPhilosophy: {
			Intent myIntent = new Intent(this, ValmeriaWebViewActivity.class);
			myIntent.putExtra("content", translator.getResourceString(R.string.CONTENT_PHILOSOPHY));
			application.getCurrentUser().openActivity(myIntent, ValmeriaWebViewActivity.class);
			break;
		}
		default:
			break;
		}
	}

	// Activity onCreate method.
	// -> Initializes the view.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		application = (ApplicationHost) getApplication();
		fontProvider = application.getRequestManager();
		translator = application.getDeviceService();

		// The layout is inflated before onPause2 so that its findViewById calls succeed.
		setContentView(R.layout.thisislyoness);
		onPause2();
	}
}
