/*
 * Shows the pending redemptions list held in settings, requests bonus discounts for it, and opens
 * a detail screen when an entry is tapped. doWork binds the list to the view, registers this
 * controller as an observer of it, sends the bonus discount request with this controller as
 * callback, and pauses the view. update resumes the view whenever the observed list notifies.
 * Replies come in through onResult and onEvent, which report a non-200 outer status in a dialog
 * and then hide the progress indicator.
 */
package net.valmeria.mobile.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Observable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.activities.BonusDiscountDetailActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.dataobjects.BonusDiscount;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;

public class BonusDiscountListController extends ViewController {

	private ResourceCache resources;
	private ConfigurationService api;

	/**
	 * The model must be an ApplicationHost or the cast fails; the request manager and device
	 * service are fetched once here.
	 */
	public BonusDiscountListController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		ApplicationHost app = (ApplicationHost) model;
		api = app.getRequestManager();
		resources = app.getDeviceService();
	}

	private void handleResponse(MethodFinishedActionEventArgs result) {
		// Only the outer settings status is checked: 200 leaves the display as it is, and any
		// other value shows the generic error dialog.
		switch (result.getSettings().getStatusCode()) {
		case 200:
			break;
		default:
			showError(result);
			break;
		}

	}

	/**
	 * The result argument is not read; the dialog text comes from the fixed error title, default
	 * message and OK strings.
	 */
	private void showError(MethodFinishedActionEventArgs result) {
		ResourceCache resourceCache = ((ApplicationHost) model).getDeviceService();
		showDialog(resourceCache.getResourceString(R.string.ERROR_TITLE),
				resourceCache.getResourceString(R.string.ERROR_DEFAULT),
				resourceCache.getResourceString(R.string.OK));
	}

	public void openBonusDiscount(ListView parent, View view, int position, long id) {
		// Navigation happens only when the host activity's parent is Main; otherwise a tap does
		// nothing. The tapped item is passed as JSON text under the BonusDiscount extra, and
		// appending the millisecond clock makes each navigation key distinct.
		if (subject.getActivity2().getParent() != null && subject.getActivity2().getParent() instanceof Main) {
			Intent intent = new Intent(getContext(),
					BonusDiscountDetailActivity.class);
			intent.putExtra("BonusDiscount", ((BonusDiscount) parent.getItemAtPosition(position)).toJson().toString());
			((Main) subject.getActivity2().getParent()).navigateTo("BonusDiscount" + System.currentTimeMillis(), intent);
		}
	}

	@Override
	public void onResult(Object dataObject) {
		// Every result object is cast to Event, so anything else raises ClassCastException.
		onEvent((Event) dataObject);
	}

	@Override
	public void onEvent(Event e) {
		// Handled events and other payload types are ignored, so the progress indicator stays up
		// for them.
		if (!e.isHandled() && e.getValue() instanceof MethodFinishedActionEventArgs) {
			handleResponse((MethodFinishedActionEventArgs) e.getValue());
			hideProgress();

		}

	}

	@Override
	public void clear2() {
		super.clear2();
		((ApplicationHost) model).getSettings().getPendingRedemptions().deleteObserver(this);
	}

	@Override
	protected void doWork() {
		setMessage(resources.getResourceString(R.string.LOADING_INDICATOR));
		setTitle("");
		DiagnosticLog.log(3, "Show main View",
				"BonusDiscountListController.ShowView()");

		showProgress();

		// The observer added here is removed in clear2; without that, the shared list would keep
		// calling update on this controller.
		subject.setData(((ApplicationHost) model).getSettings().getPendingRedemptions());
		((ApplicationHost) model).getSettings().getPendingRedemptions().addObserver(this);
		((ApplicationHost) model).getSessionService().getBonusDiscounts(this);
		// The view stays paused after the request is sent and is resumed by update when the
		// pending redemptions change.
		subject.onPause2();
	}

	@Override
	public void update(Observable observable, Object data) {
		subject.onResume2();
	}

}
