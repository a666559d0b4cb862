/*
 * Controller behind the first gift-voucher redemption screen. doWork checks the activity's
 * session: a logged-out user is sent to LoginActivity for a result with request code 100.
 * Otherwise the base work runs and startLoad shows a loading indicator and asks the session
 * service for voucher data. The answer comes back through onResult to onEvent, which hides the
 * progress, shows an error dialog for any status other than 200, and then calls the activity's
 * onResume2.
 */
package net.valmeria.mobile.activities;

import android.content.Intent;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;

class RedeemGiftVoucherLoader extends BaseController {
	private final RedeemGiftVoucherStep1Activity activity;

	RedeemGiftVoucherLoader(
			RedeemGiftVoucherStep1Activity redeemGiftVoucherStep1Activity,
			RequestContext app, ActivityHost host) {
		super(app, host);
		activity = redeemGiftVoucherStep1Activity;
	}

	private void checkResponseStatus(final MethodFinishedActionEventArgs eventArgs) {
		// Only 200 counts as success; every other code, including other 2xx codes, shows the same
		// generic error dialog.
		switch (eventArgs.getSettings().getStatusCode()) {
		case 200:
			break;
		default:
			showError(eventArgs);
			break;
		}
	}

	private void showError(final MethodFinishedActionEventArgs eventArgs) {		
		// The dialog shows fixed resource strings for title, message and button; nothing from the
		// event's arguments reaches the user.
		final ResourceCache strings = ((ApplicationHost)this.model).getDeviceService();
		showDialog(strings.getResourceString(R.string.ERROR_TITLE), strings.getResourceString(R.string.ERROR_DEFAULT), strings.getResourceString(R.string.OK));
	}
	
	public void startLoad() {
		this.setMessage(this.activity.localizer.getResourceString(R.string.LOADING_INDICATOR));
		this.setTitle("");
		showProgress();
		((ApplicationHost)model).getSessionService().requestVoucherData(this);		
	}
	
	@Override
	public void onResult(Object eventArgs) {
		onEvent((Event)eventArgs);
	}
	
	@Override
	public void onEvent(Event eventArgs) {		
		this.hideProgress();
		// An event already marked handled returns right after the progress is hidden, so neither
		// the error check nor onResume2 runs for it.
		if (eventArgs.isHandled()) return;
		if (eventArgs.getValue() instanceof MethodFinishedActionEventArgs) {
			checkResponseStatus((MethodFinishedActionEventArgs)eventArgs.getValue());
			this.subject.onResume2();
		}
	}
	
	@Override
	protected void doWork() {
		if (!this.activity.session.isLoggedIn()) {
			Intent subIntent = new Intent(AppHelper.getRootActivity(this.subject), LoginActivity.class);
			((RedeemGiftVoucherStep1Activity)this.subject).startActivityForResult(subIntent, 100);
		} else {
			super.doWork();
			this.startLoad();
		}
	}
}
