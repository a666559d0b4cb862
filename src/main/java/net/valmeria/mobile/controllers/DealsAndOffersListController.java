/*
 * doWork sets the loading message and lets loadDeals bind the settings' deal list, observe it, and
 * request deals and offers for the getValmeriaId value; it then pauses the view. A change to the
 * observed list calls update, which hides progress and resumes the view. A tap requests that
 * deal's details. A reply with outer status 200 and inner status 253 opens the detail activity,
 * while a non-200 reply shows the error dialog. clear2 detaches this controller from both the
 * pending redemptions list and the deals list.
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
import net.valmeria.mobile.activities.DealsAndOffersDetailActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.dataobjects.Deal;
import net.valmeria.common.ResourceCache;

/**
 * Lists the deals from settings and requests deals and offers for the current member.
 * Tapping a deal opens its details.
 */
public class DealsAndOffersListController extends ViewController {

	private ResourceCache resources;

	public DealsAndOffersListController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		ApplicationHost app = (ApplicationHost) model;
		resources = app.getDeviceService();
	}

	/**
	 * Progress is hidden on every reply before branching, which covers both the list request and
	 * the detail request.
	 */
	private void handleResponse(MethodFinishedActionEventArgs result) {
		hideProgress();
		switch (result.getSettings().getStatusCode()) {
		case 200:
			switch (result.getStatusCode()) {
			case 253:
				// The detail activity is opened without extras; the cast relies on the host's
				// parent being Main, as openDeal checked before sending.
				final Intent intent = new Intent(getContext(), DealsAndOffersDetailActivity.class);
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
		showProgress();
		// The observer added here is removed in clear2, which stops the shared deals list from
		// calling update on this controller.
		subject.setData(((ApplicationHost) model).getSettings().getDeals());
		((ApplicationHost) model).getSettings().getDeals().addObserver(this);
		((ApplicationHost) model).getSessionService()
				.getDealsAndOffers(this, ((ApplicationHost) model).getUserService().getValmeriaId());
	}

	public void openDeal(ListView parent, View view, int position, long id) {
		// Taps are ignored unless the host's parent is Main, and null rows send no request.
		if (subject.getActivity2().getParent() != null && subject.getActivity2().getParent() instanceof Main) {
			Deal deal = (Deal) parent.getItemAtPosition(position);
			if (deal != null) {
				showProgress();
				((ApplicationHost) model).getSessionService().getDealDetails(this, deal.getDealId());
			}
		}
	}

	@Override
	public void onResult(Object dataObject) {
		onEvent((Event) dataObject);
	}

	@Override
	public void onEvent(Event e) {
		// Handled events and other payloads are skipped, so progress shown by openDeal stays
		// visible for them.
		if (!e.isHandled() && e.getValue() instanceof MethodFinishedActionEventArgs) {
			handleResponse((MethodFinishedActionEventArgs) e.getValue());

		}

	}

	@Override
	public void clear2() {
		super.clear2();
		((ApplicationHost) model).getSettings().getPendingRedemptions().deleteObserver(this);
		((ApplicationHost) model).getSettings().getDeals().deleteObserver(this);
	}

	@Override
	protected void doWork() {
		setMessage(resources.getResourceString(R.string.LOADING_INDICATOR));
		setTitle("");
		DiagnosticLog.log(3, "Show main View",
				"DealsAndOffersListController.ShowView()");
		loadDeals();
		// The view stays paused until the deal list notifies a change through update.
		subject.onPause2();
	}

	@Override
	public void update(Observable observable, Object data) {
		hideProgress();
		subject.onResume2();
	}

}
