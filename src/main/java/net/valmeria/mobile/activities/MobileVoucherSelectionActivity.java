/*
 * Shows the mobile voucher menu with three selection buttons: valid vouchers, archived vouchers
 * and buying a mobile coupon. onCreate fills the base class's layout, title, more-info and image
 * resource ids before calling super.onCreate. initContent labels the buttons and tags each with
 * the value that onClick switches on, and onResume enables the buy button according to the user
 * status.
 */
package net.valmeria.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.taltaro.helper.AppHelper;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.LiveState;
import net.valmeria.mobile.view.CompoundSelectionButton;

public class MobileVoucherSelectionActivity extends BaseDetailActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	// Assigned before super.onCreate so they are already set when the base class's onCreate
    	// runs.
    	layoutResId = R.layout.mobilevoucherselection;
    	
    	titleResId = R.string.MOBILEVOUCHER_TITLE;
    	
    	buttonTextResId = R.string.MOBILEVOUCHER_MOREINFO_BUTTON; 
    	moreInfoTextResId = R.string.MOBILEVOUCHER_MOREINFO_TEXT; 
    	
    	imageResId = R.drawable.teasermobilevoucher;
    	
	    super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		// After the base resume, the buy button is enabled only while the user status is not
		// LIVE_NOT_ACCEPTED; this is rechecked on every resume.
		super.onResume();
		((CompoundSelectionButton) findViewById(R.id.btnMobileVoucher)).setEnabled(app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED);
	}

	@Override
    public void initContent() {

		// Logged-in users trigger a dealer purchase fetch with their id and session id; logged-out
		// users skip it.
		if (this.app.getUserService().isLoggedIn()) {
			this.app.getSessionService().fetchDealerPurchase(this, this.app.getUserService().getValmeriaId(), this.app.getUserService().getSessionId());				
		}

		CompoundSelectionButton btn = (CompoundSelectionButton)findViewById(R.id.btnValidVoucher);
		btn.label.setText(strings.getResourceString(R.string.MOBILEVOUCHER_VALID_VOUCHER));
		btn.label.setTypeface(fonts.getStandardFont());
		// The tag, not the view id, picks the branch in onClick: 1 for valid vouchers and 2 for
		// archived vouchers.
		btn.setTag(1);
		btn.setOnClickListener(this);

		btn = (CompoundSelectionButton)findViewById(R.id.btnArchivedVoucher);
		btn.label.setText(strings.getResourceString(R.string.MOBILEVOUCHER_ARCHIVED_VOUCHER));
		btn.label.setTypeface(fonts.getStandardFont());
		btn.setTag(2);
		btn.setOnClickListener(this);

		btn = (CompoundSelectionButton)findViewById(R.id.btnMobileVoucher);
		btn.label.setText(strings.getResourceString(R.string.MOBILEVOUCHER_BUY_BUTTON));
		btn.label.setTypeface(fonts.getStandardFont());
		// The buy button's tag is its own resource id, which onClick matches as a third case.
		btn.setTag(R.id.btnMobileVoucher);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// After the base class has handled the click, the more-info toggle and untagged views stop
		// here, because only tagged buttons have a target.
		if (v.getId() == R.id.btnToggleMoreInfo || v.getTag() == null) {
			return;
		}

		Intent intent = new Intent(AppHelper.getRootActivity(this), MobileVoucherGroupedByDealerListActivity.class);

		// The tag is read through toString and Integer.valueOf, and every tag set in initContent
		// is an integer. Valid and archived both open the grouped list and differ only in the
		// ShowArchived extra.
		switch (Integer.valueOf(v.getTag().toString())) {
		case 1: // Valid voucher
			intent.putExtra("ShowArchived", false);
			app.getCurrentUser().openActivity(intent, MobileVoucherGroupedByDealerListActivity.class);
			break;
		case 2: // Archived voucher
			intent.putExtra("ShowArchived", true);
			app.getCurrentUser().openActivity(intent, MobileVoucherGroupedByDealerListActivity.class);
			break;
		case R.id.btnMobileVoucher: // Buy mobile coupon
			Intent dealerSearchIntent = new Intent(AppHelper.getRootActivity(this), DealerSearchActivity.class);
			dealerSearchIntent.putExtra("isMobileVoucherSearch", true);
			app.getCurrentUser().openActivity(dealerSearchIntent, DealerSearchActivity.class);
			break;
		}
	}
}
