/*
 * A voucher selection screen built on BaseDetailActivity. onCreate fills the base class's resource
 * id fields, and initContent wires a buy button that starts the first purchase step. onResume
 * disables that button while the user's status is LIVE_NOT_ACCEPTED.
 */
package net.valmeria.mobile.activities;

import android.os.Bundle;
import android.view.View;

import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.LiveState;
import net.valmeria.mobile.view.CompoundSelectionButton;

public class ShoppingVoucherSelectionActivity extends BaseDetailActivity {


	@Override
	public void initContent() { 
		CompoundSelectionButton btnVoucherBuy = (CompoundSelectionButton)findViewById(R.id.btnVoucherBuy);
		btnVoucherBuy.label.setText(strings.getResourceString(R.string.SHOPPINGVOUCHER_SHOPPING_BUY_BUTTON));
		btnVoucherBuy.label.setTypeface( fonts.getStandardFont());
		// Stores the view id as the tag because onClick below dispatches on the tag, not on
		// getId().
		btnVoucherBuy.setTag(R.id.btnVoucherBuy);
		btnVoucherBuy.setOnClickListener(this);
		
	
	}
	
	@Override
	public void onClick(View v) {
		// The base handler runs first; only views whose tag is an Integer are then matched here.
		super.onClick(v);
		if(v.getTag() != null && v.getTag() instanceof Integer){
			Integer viewId = Integer.valueOf(v.getTag().toString());
			switch(viewId){
			case R.id.btnVoucherBuy:
				app.getCurrentUser().startActivityByClass(BuyShoppingVoucherStep1Activity.class);
				break;
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are assigned before super.onCreate, so the base onCreate already sees these
		// values.
		layoutResId = R.layout.shoppingvoucherselection;
		titleResId = R.string.SHOPPINGVOUCHER_TITLE;
		
		buttonTextResId = R.string.MOBILEVOUCHER_MOREINFO_BUTTON;
		moreInfoTextResId = R.string.SHOPPINGVOUCHER_MOREINFO_TEXT;
		imageResId = R.drawable.teasermobilevouchershopping;
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		CompoundSelectionButton buy = (CompoundSelectionButton)findViewById(R.id.btnVoucherBuy);
		// Rechecked on every resume, so the button is enabled again once the status changes.
		buy.setEnabled(app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED);
	}
}
