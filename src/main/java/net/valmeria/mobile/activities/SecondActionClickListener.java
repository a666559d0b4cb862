/*
 * Click listener that forwards every click on its view to the detail activity's archiveVoucher.
 */
package net.valmeria.mobile.activities;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
	private final MobileVoucherDetailActivity activity;

	SecondActionClickListener(MobileVoucherDetailActivity mobileVoucherDetailActivity) {
		activity = mobileVoucherDetailActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.archiveVoucher();
	}
}
