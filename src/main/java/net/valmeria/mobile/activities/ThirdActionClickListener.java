/*
 * Click listener that forwards every click on its view to the detail activity's unarchiveVoucher.
 */
package net.valmeria.mobile.activities;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
	private final MobileVoucherDetailActivity activity;

	ThirdActionClickListener(MobileVoucherDetailActivity mobileVoucherDetailActivity) {
		activity = mobileVoucherDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.unarchiveVoucher();
	}
}
