/*
 * Abstract base for search screens. doWork asks the subclass for a fresh data model through
 * createResults and hands it to the subject. It then wires three settings lists from the
 * application host into the model's option slots and registers this controller as observer of
 * each; clear2 removes those same observers. When the archived list is empty, progress is shown
 * and the session service loads defaults with this controller as callback; otherwise the subject
 * resumes at once. Service replies come in through onResult and onEvent, which hide progress and
 * pass the finished-method arguments to the subclass's handleResponse.
 */
package net.valmeria.mobile.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Observable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.BaseSearchDataModel;

public abstract class BaseSearchController extends ViewController {
	private BaseSearchDataModel searchResults;
	/**
	 * Set in doWork from whether the location provider reports any enabled provider; stays false
	 * when no provider is available.
	 */
	private boolean loading = false;
	protected LocationProvider viewController;
	protected ConfigurationService appSettings;
	protected ResourceCache stringProvider;
	protected SharedPreferences prefs;

	public BaseSearchController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		// The model must be an ApplicationHost: every service lookup here casts it, so any other
		// RequestContext fails with ClassCastException.
		appSettings = ((ApplicationHost)model).getRequestManager();
		stringProvider = ((ApplicationHost)model).getDeviceService();
        // Preferences file named by the configuration's settings key, opened in private mode and
        // exposed to subclasses as a protected field.
        prefs = model.getContext().getSharedPreferences(((ApplicationHost) model).getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
	}

	private void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void onResult(Object value) {
		// Every callback value is cast to Event, so a result of any other type throws
		// ClassCastException here.
		onEvent((Event) value);
	}

	/**
	 * Called by onEvent only for unhandled events carrying MethodFinishedActionEventArgs, after
	 * the progress indicator is hidden.
	 */
	protected abstract void handleResponse(MethodFinishedActionEventArgs args);
	
	/**
	 * The arguments are not inspected: any failure shows the same generic title, message and OK
	 * button, read from the device service's string cache.
	 */
	protected void showError(MethodFinishedActionEventArgs args){
        ResourceCache strings = ((ApplicationHost)model).getDeviceService();        
        showDialog(strings.getResourceString(R.string.ERROR_TITLE),
                strings.getResourceString(R.string.ERROR_DEFAULT),
                strings.getResourceString(R.string.OK));
	}

	@Override
	public void onEvent(Event value) {
		DiagnosticLog.log(3, "actionPerformed", "BaseSearchController");
		// Already handled events and payloads of other types fall through untouched, leaving any
		// shown progress indicator in place.
		if (!value.isHandled() && value.getValue() instanceof MethodFinishedActionEventArgs) {
			MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs)value.getValue();
			hideProgress();
            handleResponse(args);
		}
	}

	public boolean isLoading() {
		return loading;
	}

	@Override
	public void clear2() {
		// After the superclass cleanup, the observers that doWork registered on the archived,
		// redeemed and summary lists are removed; both methods must name the same lists or stale
		// observers remain.
		super.clear2();
        ((ApplicationHost)model).getSettings().getArchivedVouchers().deleteObserver(this);
        ((ApplicationHost)model).getSettings().getRedeemedVouchers().deleteObserver(this);
        ((ApplicationHost)model).getSettings().getVoucherSummaries().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
	}

	/**
	 * Creates the data model shown by the search view.
	 * @return a new data model for a search activity
	 */
	protected abstract BaseSearchDataModel createResults();

	@Override
	public void doWork() {
        
        setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
        setTitle("");

		// When a location provider exists, loading records whether any of its providers is enabled.
		viewController = ((ApplicationHost)model).getNetworkHelper();
		if (viewController != null)
			setLoading(viewController.isAnyProviderEnabled());

		// A new model is built on every doWork call; createResults must not return null because
		// the model is used right away.
		searchResults = createResults();
		subject.setData(searchResults);
		// The subject is paused before the lists are bound and is resumed here only in the
		// cached-data branch.
		subject.onPause2();
		searchResults.setOptionOne(((ApplicationHost)model).getSettings().getArchivedVouchers());
		((ApplicationHost)model).getSettings().getArchivedVouchers().addObserver(this);
		searchResults.setOptionThree(((ApplicationHost)model).getSettings().getRedeemedVouchers());
		((ApplicationHost)model).getSettings().getRedeemedVouchers().addObserver(this);
		searchResults.setOptionTwo(((ApplicationHost)model).getSettings().getVoucherSummaries());
		((ApplicationHost)model).getSettings().getVoucherSummaries().addObserver(this);
		// nothing cached yet: load the defaults, otherwise show what is there
		if (((ApplicationHost)model).getSettings().getArchivedVouchers().size() <= 0) {
			// Progress is shown only on the load path; the reply returns through onEvent, which
			// hides it.
			showProgress();
			((ApplicationHost)model).getSessionService().loadDefaults(this);
		} else
			subject.onResume2();
	}

	/**
	 * Requests the language list for the country selected in the current model; needs doWork to
	 * have set searchResults first, or this throws NullPointerException.
	 */
	public void refreshLanguages() {
		showProgress();
		DiagnosticLog.log(3, "refreshLanguages", "BaseSearchController");
		((ApplicationHost)model).getSessionService().loadLanguages(this, searchResults.getSelectedCountryId());
	}

	/**
	 * Requests dealer categories for the selected country and language of the model, with this
	 * controller receiving the reply; like refreshLanguages it needs doWork to have run.
	 */
	public void refreshCategories() {
		showProgress();
		DiagnosticLog.log(3, "refreshCategories", "BaseSearchController");
		((ApplicationHost)model).getSessionService().fetchDealerCategories(this, searchResults.getSelectedCountryId(), 
				searchResults.getSelectedLanguageId());
	}
}
