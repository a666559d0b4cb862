/*
 * Controller for a news list, reached either from the main flow or, when fromCff is true, from the
 * Cff flow. doWork binds the matching settings list to the subject, observes it, requests the
 * matching news feed and pauses the subject; update resumes the subject when a list changes.
 * Replies come through onResult and onEvent, which show a generic error dialog for a non-200
 * settings status and hide progress. A tapped item is serialised into an intent extra named News
 * and opened as a NewsDetailActivity through the hosting Main activity.
 */
package net.valmeria.mobile.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.util.Observable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.News;

public class NewsListController extends ViewController {
	private ConfigurationService appSettings;
	private ResourceCache stringProvider;
	/**
	 * Fixed at construction; true selects the voucher barcodes list and the Cff news request
	 * instead of the expired vouchers list and the regular news request.
	 */
	private boolean fromCff = false;

	public NewsListController(RequestContext model, ActivityHost subject, boolean fromCff) {
		super(model, subject);
		appSettings = ((ApplicationHost)model).getRequestManager();
		this.stringProvider = ((ApplicationHost)model).getDeviceService();
		this.fromCff = fromCff;
	}

	private void checkStatus(MethodFinishedActionEventArgs args){
		// HTTP 200 passes silently; any other settings status, e.g. 503, shows the error dialog.
		switch(args.getSettings().getStatusCode()){
			case HttpURLConnection.HTTP_OK:
				break;
			default:
				showError(args);
				break;
		}
	}

    private void showError(MethodFinishedActionEventArgs args){
        ResourceCache strings = ((ApplicationHost)model).getDeviceService();        
        showDialog(strings.getResourceString(R.string.ERROR_TITLE),
                strings.getResourceString(R.string.ERROR_DEFAULT),
                strings.getResourceString(R.string.OK));
	}

	public void onListItemClick(ListView parent, View v, int position, long id) {
		// With Main as direct parent it navigates there. The news item is stored as the string
		// form of its data object, and the navigation tag gets the current milliseconds appended,
		// so taps in different milliseconds give different tags.
		if (subject.getActivity2().getParent() != null && subject.getActivity2().getParent() instanceof net.valmeria.mobile.activities.Main) {
			Intent i = new Intent(getContext(), net.valmeria.mobile.activities.NewsDetailActivity.class);
			i.putExtra("News", ((News)parent.getItemAtPosition(position)).toDataObject().toString());
			((net.valmeria.mobile.activities.Main)subject.getActivity2().getParent()).navigateTo("NewsDetail" + System.currentTimeMillis(), i);
		}  
		else if (subject.getActivity2().getParent() != null && subject.getActivity2().getParent() instanceof net.valmeria.mobile.activities.CffActivity) {
			// Under a CffActivity the grandparent is cast to Main and used for navigation, so that
			// activity must sit inside a Main; any other parent, or none, makes the click do
			// nothing.
			Intent i = new Intent(getContext(), net.valmeria.mobile.activities.NewsDetailActivity.class);
			i.putExtra("News", ((News)parent.getItemAtPosition(position)).toDataObject().toString());
			((net.valmeria.mobile.activities.Main)subject.getActivity2().getParent().getParent()).navigateTo("NewsDetail" + System.currentTimeMillis(), i);
		}
	}

	@Override
	public void onResult(Object value) {
		onEvent((Event) value);
	}

	@Override
	public void onEvent(Event value) {
		if (!value.isHandled() && value.getValue() instanceof MethodFinishedActionEventArgs) {
			MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs)value.getValue();
			// The status check comes first, so an error dialog is requested before progress is
			// hidden.
			checkStatus(args);
			hideProgress();
		}
	}

	@Override
	public void clear2() {
		// Both lists lose this observer whatever fromCff was, so the cleanup holds for either
		// mode.
		super.clear2();
		((ApplicationHost)model).getSettings().getExpiredVouchers().deleteObserver(this);
		((ApplicationHost)model).getSettings().getVoucherBarcodes().deleteObserver(this);
	}

	@Override
	protected void doWork() {
        setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
        setTitle("");

		DiagnosticLog.log(3, "Show main View", "SelectCountryController.ShowView()");
		// Progress is hidden in onEvent when the request reply arrives.
		showProgress();

		ApplicationHost myModel = (ApplicationHost)model;
		if (fromCff) {
			subject.setData(myModel.getSettings().getVoucherBarcodes());
			myModel.getSettings().getVoucherBarcodes().addObserver(this);
			myModel.getSessionService().loadCffNews(this);
		}
		else {
			subject.setData(myModel.getSettings().getExpiredVouchers());
			myModel.getSettings().getExpiredVouchers().addObserver(this);
			myModel.getSessionService().loadNews(this);
		}
		// The subject is paused after the request is issued; update resumes it once an observed
		// list reports a change.
		subject.onPause2();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Any observed change resumes the subject, whichever list sent it.
		subject.onResume2();
	}

}
