/*
 * Shows a title and two buttons that open either the deals-to-purchase search or the user's deal
 * list. onCreate sets the layout and then calls onPause2 directly. onPause2 loads the customer
 * status from the app settings into dealsModel and binds labels, fonts and click handlers. No
 * controller is created here, so presenter is set only through setCallbackHost.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.view.CompoundSelectionButton;

public class DealsAndOffersSelectionActivity extends Activity implements OnClickListener, ActivityHost {
	@Override
	public CallbackHost getCallbackHost() { return this.presenter; }

	@Override
	public void onActivityResult2(int requestCode, Intent data) {;}

	@Override
	public void onResult(Object result) {
		onEvent((Event)result);
	}

	/* Data */

	private CustomerStatus dealsModel;

	/* View */

	private CompoundSelectionButton buyButton;

	private CompoundSelectionButton myDealsButton;

	/* Dependencies */

	private ApplicationHost app;

	/**
	 * Holds the device service and supplies resource strings; typefaces below supplies fonts.
	 */
	private ResourceCache strings;

	private ConfigurationService typefaces;

	private CallbackHost presenter;

	public void onEvent(Event e) {
	}

	@Override
	public void setCallbackHost(CallbackHost presenter) { this.presenter = presenter; }

	public void setDealsModel(CustomerStatus m) {
		this.dealsModel = m;
	}

	@Override
	public Object getData() {
		return getDealsModel();
	}

	@Override
	public void setData(Object data) {
		setDealsModel((CustomerStatus)data);
	}

	@Override
	public void onPause2() {
		// Reloads the customer status from settings on every call, overwriting any value set
		// through setData.
		this.dealsModel = app.getSettings().getCustomerStatus();

		// Relies on the layout set in onCreate. The title text keeps the font from its layout,
		// while the button labels below get the standard font.
		TextView label = (TextView) findViewById(R.id.txtTitle);
		label.setText(strings.getResourceString(R.string.DEAL_SELECTION_TITLE));

		buyButton = (CompoundSelectionButton) findViewById(R.id.btnBuyDeals);
		// label is a public TextView field of the compound button and is styled directly.
		buyButton.label.setText(strings.getResourceString(R.string.DEAL_SELECTION_BUY_DEALS_BUTTON));
		buyButton.label.setTypeface(typefaces.getStandardFont());
		buyButton.setOnClickListener(this);

		myDealsButton = (CompoundSelectionButton) findViewById(R.id.btnMyDeals);
		myDealsButton.label.setText(strings.getResourceString(R.string.DEAL_SELECTION_MY_DEALS_BUTTON));
		myDealsButton.label.setTypeface(typefaces.getStandardFont());
		myDealsButton.setOnClickListener(this);
	}

	@Override
	public Activity getActivity2() { return this; }

	/**
	 * Empty, because all views are bound once through onPause2.
	 */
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

	public CustomerStatus getDealsModel() {
		return this.dealsModel;
	}

	/* Override methods */

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBuyDeals:
				// Each button builds an intent from the root activity. The current user object
				// then opens it together with the target class.
				Intent i = new Intent(AppHelper.getRootActivity(this), DealsToPurchaseSearchActivity.class);
				this.app.getCurrentUser().openActivity(i, DealsToPurchaseSearchActivity.class);
				break;
			case R.id.btnMyDeals:
				i = new Intent(AppHelper.getRootActivity(this), DealsAndOffersListActivity.class);
				this.app.getCurrentUser().openActivity(i, DealsAndOffersListActivity.class);
				break;
			default:;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ApplicationHost) getApplication();
		this.typefaces = app.getRequestManager();
		this.strings = app.getDeviceService();

		setContentView(R.layout.dealsandoffersselection);
		// setContentView must come first, because onPause2 looks up its views in this layout.
		onPause2();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
