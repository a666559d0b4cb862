/*
 * Confirm-button handler that passes the data of the finished request event to the activity's
 * handleVoucherResponse. The event value must be a MethodFinishedActionEventArgs, and the pressed
 * button is ignored.
 */
package net.valmeria.mobile.activities;

import android.content.DialogInterface;

import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;

class MobileVoucherBuyConfirmListener implements
		DialogInterface.OnClickListener {

	final MobileVoucherBuyTransactionActivity activity;
	final Event helperRequest;

	MobileVoucherBuyConfirmListener(
			MobileVoucherBuyTransactionActivity activity, Event helperRequest) {
		this.activity = activity;
		this.helperRequest = helperRequest;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity
				.handleVoucherResponse(((MethodFinishedActionEventArgs) helperRequest
						.getValue()).getData());

	}

}
