/*
 * Click listener that forwards every click on its view to the detail activity's startRedemption.
 */
package net.valmeria.mobile.activities;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
	private final MobileVoucherDetailActivity activity;

	FirstActionClickListener(MobileVoucherDetailActivity mobileVoucherDetailActivity) {
		activity = mobileVoucherDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.startRedemption();
	}
}
