/*
 * Controller for picking a language from the redeemed vouchers settings list. doWork binds that
 * list as subject data, observes it and pauses the subject, issuing no request of its own; update
 * resumes the subject when the list changes. Tapping an entry puts its JSON under SelectedLanguage
 * on the activity's intent and finishes the activity, and clear2 removes the observer.
 */
package net.valmeria.mobile.controllers;

import android.view.View;
import android.widget.ListView;

import java.util.Observable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Language;

public class SelectLanguageController extends ViewController {
	private ConfigurationService appSettings;
	private ResourceCache stringProvider;

	public SelectLanguageController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		appSettings = ((ApplicationHost)model).getRequestManager();
		this.stringProvider = ((ApplicationHost)model).getDeviceService();
	}

	public void onListItemClick(ListView parent, View v, int position, long id) {
		// The item at the tapped position must be a Language; the activity finishes right after
		// the extra is set.
		subject.getActivity2().getIntent().putExtra("SelectedLanguage", ((Language)parent.getItemAtPosition(position)).toJson().toString());
		subject.getActivity2().finish();
	}

	@Override
	public void onResult(Object value) {
		onEvent((Event) value);
	}

	@Override
	public void onEvent(Event value) {
		// After the superclass handles the event, progress is hidden for every event, handled or
		// not.
		super.onEvent(value);
		hideProgress();
	}

	@Override
	public void clear2() {
		super.clear2();
		((ApplicationHost)model).getSettings().getRedeemedVouchers().deleteObserver(this);
	}

	@Override
	protected void doWork() {
        setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
        setTitle("");

        DiagnosticLog.log(3, "Show main View", "SelectLanguageController.ShowView()");

		subject.setData(((ApplicationHost)model).getSettings().getRedeemedVouchers());
		((ApplicationHost)model).getSettings().getRedeemedVouchers().addObserver(this);
		// Stays paused until the observed list reports a change.
		subject.onPause2();
	}

	@Override
	public void update(Observable observable, Object data) {
		subject.onResume2();
	}

}
