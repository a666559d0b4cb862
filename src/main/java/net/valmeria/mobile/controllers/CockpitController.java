/*
 * Loads voucher data for the cockpit screen. doWork calls loadCockpit, which sets the loading
 * message, shows progress and requests voucher data with this controller as callback. The reply
 * comes back through onResult and onEvent, which show an error dialog for a non-200 outer status,
 * then hide progress and resume the view. getContext treats the host as a CockpitActivity, and
 * clear2 detaches this controller from the expired vouchers list.
 */
package net.valmeria.mobile.controllers;

import android.content.Context;

import java.util.Observable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.activities.CockpitActivity;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;

public class CockpitController extends ViewController {

	private ResourceCache resources;
	private UserService settings;
	private ConfigurationService api;

	/**
	 * The model must be an ApplicationHost or the cast fails.
	 */
	public CockpitController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		ApplicationHost app = (ApplicationHost) model;
		api = app.getRequestManager();
		resources = app.getDeviceService();
		settings = app.getUserService();
	}

	/**
	 * Any outer status other than 200 leads to the generic error dialog; a 200 reply needs no
	 * further handling here.
	 */
	private void handleResponse(MethodFinishedActionEventArgs result) {
		switch (result.getSettings().getStatusCode()) {
		case 200:
			break;
		default:
			showError(result);
			break;
		}

	}

	private void showError(MethodFinishedActionEventArgs result) {
		ResourceCache resourceCache = ((ApplicationHost) model).getDeviceService();
		showDialog(resourceCache.getResourceString(R.string.ERROR_TITLE),
				resourceCache.getResourceString(R.string.ERROR_DEFAULT),
				resourceCache.getResourceString(R.string.OK));
	}

	public void loadCockpit() {
		setMessage(resources.getResourceString(R.string.LOADING_INDICATOR));
		setTitle("");

		showProgress();

		((ApplicationHost) model).getSessionService().requestVoucherData(this);
	}

	@Override
	public void onResult(Object dataObject) {
		// Every result object is cast to Event, so anything else raises ClassCastException.
		onEvent((Event) dataObject);
	}

	@Override
	public void onEvent(Event e) {
		if (!e.isHandled() && e.getValue() instanceof MethodFinishedActionEventArgs) {
			handleResponse((MethodFinishedActionEventArgs) e.getValue());
			hideProgress();
			// The view is resumed on each reply that gets this far, whether it succeeded or showed
			// an error.
			subject.onResume2();

		}

	}

	@Override
	public RequestContext getRequestContext() {
		return model;
	}

	@Override
	public Context getContext() {
		// Throws ClassCastException if the host is not a CockpitActivity.
		return (CockpitActivity) subject;
	}

	@Override
	public void clear2() {
		super.clear2();
		((ApplicationHost) model).getSettings().getExpiredVouchers().deleteObserver(this);
	}

	@Override
	protected void doWork() {
		loadCockpit();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Any change notification resumes the view; the observable and data arguments are not
		// read.
		subject.onResume2();
	}

}
