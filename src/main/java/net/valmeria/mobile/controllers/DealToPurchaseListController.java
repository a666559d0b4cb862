/*
 * Shows the transferred vouchers list from settings. When an entry is tapped, it requests that
 * deal's purchase details and navigates to the detail screen once the reply arrives. doWork sets
 * the loading message, lets loadDeals bind and observe the list, then pauses the view; update
 * hides progress and resumes the view on each change. openDeal shows progress before the detail
 * request, and handleResponse hides it again for every reply it receives. clear2 undoes the
 * observer registration made in loadDeals.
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
import net.valmeria.mobile.activities.DealToPurchaseDetailActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.dataobjects.DealToPurchase;
import net.valmeria.common.ResourceCache;

public class DealToPurchaseListController extends ViewController {

	private ResourceCache resources;

	public DealToPurchaseListController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		ApplicationHost app = (ApplicationHost) model;
		resources = app.getDeviceService();
	}

	/**
	 * Progress is hidden first so that it goes away on both success and error. With an outer
	 * status of 200, only an inner status of 256 navigates; other inner codes do nothing.
	 */
	private void handleResponse(MethodFinishedActionEventArgs result) {
		hideProgress();
		switch (result.getSettings().getStatusCode()) {
		case 200:
			switch (result.getStatusCode()) {
			case 256:
				// The detail activity gets no extras here, and the cast relies on the host's
				// parent being Main, which openDeal checks before sending the request.
				final Intent intent = new Intent(getContext(), DealToPurchaseDetailActivity.class);
				((Main) subject.getActivity2().getParent()).navigateTo("Deal" + System.currentTimeMillis(), intent);
			}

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

	public void loadDeals() {
		// No request is sent here; the view shows the list already held in settings and refreshes
		// when that list notifies.
		subject.setData(((ApplicationHost) model).getSettings().getTransferredVouchers());
		((ApplicationHost) model).getSettings().getTransferredVouchers().addObserver(this);
	}

	public void openDeal(ListView parent, View view, int position, long id) {
		if (subject.getActivity2().getParent() != null && subject.getActivity2().getParent() instanceof Main) {
			// Null rows are skipped, so no progress is shown and nothing is requested for them.
			DealToPurchase deal = (DealToPurchase) parent.getItemAtPosition(position);
			if (deal != null) {
				showProgress();
				((ApplicationHost) model).getSessionService().getDealToPurchaseDetails(this, deal.getDealId());
			}
		}
	}

	@Override
	public void onResult(Object dataObject) {
		onEvent((Event) dataObject);
	}

	@Override
	public void onEvent(Event e) {
		// Only unhandled events carrying a MethodFinishedActionEventArgs are processed; progress
		// stays visible for any others.
		if (!e.isHandled() && e.getValue() instanceof MethodFinishedActionEventArgs) {
			handleResponse((MethodFinishedActionEventArgs) e.getValue());

		}

	}

	@Override
	public void clear2() {
		super.clear2();
		((ApplicationHost) model).getSettings().getTransferredVouchers().deleteObserver(this);
	}

	@Override
	protected void doWork() {
		setMessage(resources.getResourceString(R.string.LOADING_INDICATOR));
		setTitle("");
		DiagnosticLog.log(3, "Show main View",
				"DealsAndOffersListController.ShowView()");
		loadDeals();
		// The view stays paused until update reports a change in the transferred vouchers list.
		subject.onPause2();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Hiding progress here also clears an indicator left by openDeal if the list changes
		// first.
		hideProgress();
		subject.onResume2();
	}

}
