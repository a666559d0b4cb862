/*
 * Drives a progress screen that loads voucher data. doWork pauses the view and then calls
 * loadProgress, which sets the loading message, shows progress and requests voucher data with this
 * controller as callback. The reply arrives through onResult and onEvent: a non-200 outer status
 * shows the error dialog, and then progress is hidden and the view resumed. The overrides of
 * setMessage, showDialog, showDialogWithListener, setTitle, showProgress and hideProgress only
 * delegate to ViewController.
 */
package net.valmeria.mobile.controllers;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Observable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;

public class ProgressController extends ViewController {

	private ResourceCache resources;
	private UserService settings;
	private ConfigurationService api;

	/**
	 * The model must be an ApplicationHost or the cast fails.
	 */
	public ProgressController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		ApplicationHost app = (ApplicationHost) model;
		api = app.getRequestManager();
		resources = app.getDeviceService();
		settings = app.getUserService();
	}

	/**
	 * Only the outer status is examined; a 200 reply needs nothing more because onEvent resumes
	 * the view afterwards.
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

	public void loadProgress() {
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
	public void setMessage(String message) {
		super.setMessage(message);
	}

	@Override
	public void showDialog(String title, String message, String button) {
		super.showDialog(title, message, button);
	}

	@Override
	public void showDialogWithListener(String title, String message, String button, DialogInterface.OnClickListener listener) {
		super.showDialogWithListener(title, message, button, listener);
	}

	@Override
	public void onEvent(Event e) {
		// Handled events and other payload types are ignored, which leaves the progress indicator
		// up and the view paused.
		if (!e.isHandled() && e.getValue() instanceof MethodFinishedActionEventArgs) {
			handleResponse((MethodFinishedActionEventArgs) e.getValue());
			hideProgress();
			subject.onResume2();

		}

	}

	@Override
	public RequestContext getRequestContext() {
		return model;
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	public Context getContext() {
		// The host object itself must be a Context, as an Activity is; otherwise the cast fails.
		return (Context) subject;
	}

	@Override
	public void clear2() {
		super.clear2();
		((ApplicationHost) model).getSettings().getExpiredVouchers().deleteObserver(this);
	}

	@Override
	protected void doWork() {
		// Pausing before the request keeps the view paused until onEvent or update resumes it.
		subject.onPause2();
		loadProgress();
	}

	@Override
	public void showProgress() {
		super.showProgress();
	}

	@Override
	public void hideProgress() {
		super.hideProgress();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Resumes the view on any observed change; the observable and data arguments are not read.
		subject.onResume2();
	}

}
