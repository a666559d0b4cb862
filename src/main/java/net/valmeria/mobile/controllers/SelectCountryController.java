/*
 * Controller for the country selection step. doWork sets the loading text, reopens the preferences
 * and requests the country list. It then binds the active vouchers list as subject data, observes
 * it and pauses the subject; update resumes the subject when that list changes. Tapping a country
 * stores its id under countryID and requests its languages. Replies pass through onEvent to
 * handleStatus, which on status 201 prepares the Main parent and opens SelectLanguage or returns
 * the only language, depending on how many are held. Texts come from the activity's own resources
 * while neither a country nor a language id is stored, and from the string cache after that.
 */
package net.valmeria.mobile.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.SelectCountry;
import net.valmeria.mobile.activities.SelectLanguage;
import net.valmeria.mobile.dataobjects.Country;
import net.valmeria.mobile.dataobjects.Language;

public class SelectCountryController extends ViewController {
	private ConfigurationService appSettings;
	private ResourceCache stringProvider;
	/**
	 * Opened in the constructor and opened again in doWork under the configured settings key.
	 */
	SharedPreferences prefs;

    private ApplicationHost app;

	public SelectCountryController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		// Cached cast of the model; the model must be an ApplicationHost.
		this.app = (ApplicationHost)model;
		appSettings = ((ApplicationHost)model).getRequestManager();
		this.stringProvider = ((ApplicationHost)model).getDeviceService();
        prefs = app.getContext().getSharedPreferences(app.getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
	}

	private void handleStatus(MethodFinishedActionEventArgs args) {
		switch(args.getSettings().getStatusCode()){
			case HttpURLConnection.HTTP_OK:
				// Only a reply status of 201 under a 200 settings status continues the flow; a
				// reply status of 200, for example, takes no action. The subject must be a
				// SelectCountry whose parent is a Main, as the casts below require.
				if (args.getStatusCode() == 201) {
		    		((Main)((SelectCountry)subject).getParent()).setLogoClickable(false);
					((Main)((SelectCountry)subject).getParent()).setBackVisible(true);
					// With more than one language the user chooses. Otherwise the first entry, if any,
					// goes back as JSON under "SelectedLanguage" and the screen finishes.
					if (app.getSettings().getRedeemedVouchers().size() > 1) {
						Intent i = new Intent(getContext(), SelectLanguage.class); 
						app.getCurrentUser().openActivity(i, SelectLanguage.class);
					} else if (!app.getSettings().getRedeemedVouchers().isEmpty()) {
						subject.getActivity2().getIntent().putExtra("SelectedLanguage", ((Language)app.getSettings().getRedeemedVouchers().get(0)).toJson().toString());
						subject.getActivity2().finish();
					}
				}
				break; 
			default:
				// Any non-200 settings status shows the error dialog and moves nowhere.
				showError(args);
				break;
		}
	}   

	private void showError(MethodFinishedActionEventArgs args){
        // before the first selection the translated strings are not loaded yet
        if (prefs != null && !prefs.contains("countryID") && !prefs.contains("languageID"))
            showDialog(((SelectCountry)subject).getResources().getString(R.string.ERROR_TITLE), 
                ((SelectCountry)subject).getResources().getString(R.string.ERROR_DEFAULT),
                ((SelectCountry)subject).getResources().getString(R.string.OK)
                );
        else {
            // Once a country or language id is stored, texts come from the string provider cache.
            showDialog(stringProvider.getResourceString(R.string.ERROR_TITLE),
                stringProvider.getResourceString(R.string.ERROR_DEFAULT),
                stringProvider.getResourceString(R.string.OK));
        }
	}

	public void onListItemClick(ListView parent, View v, int position, long id) {
        // Without preferences the choice is not stored, but languages are still requested.
        if(prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("countryID", ((Country)parent.getItemAtPosition(position)).getCountryId());    
            // commit writes synchronously, so the id is stored before the language request goes
            // out.
            editor.commit();
        }
   	    
		// The reply runs through onEvent and handleStatus, which may open the language screen or
		// finish this one.
		showProgress();
		((ApplicationHost)getRequestContext()).getSessionService().loadLanguages(this, 
				((Country)parent.getItemAtPosition(position)).getCountryId());
	}

	@Override
	public void onResult(Object value) {
		onEvent((Event) value);
	}

	@Override
	public void onEvent(Event value) {
		if (!value.isHandled() && value.getValue() instanceof MethodFinishedActionEventArgs) {
			MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs)value.getValue();
			// handleStatus runs before hideProgress, so navigation or finishing starts while
			// progress is still shown.
			handleStatus(args);
			hideProgress();
		}
	}

	@Override
	public void clear2() {
		// Besides removing the observer, it empties the active vouchers list and clears the
		// settings with false.
		super.clear2();
		((ApplicationHost)model).getSettings().getActiveVouchers().deleteObserver(this);
		((ApplicationHost)getRequestContext()).getSettings().getActiveVouchers().clear();
		((ApplicationHost)getRequestContext()).getSettings().clear(false);
	}

	@Override
	protected void doWork() {
        // Uses the same no-selection test as showError; e.g. with countryID stored but no
        // languageID, the cached string is used.
        if(prefs != null && !prefs.contains("countryID") && !prefs.contains("languageID"))
            setMessage(((SelectCountry)subject).getResources().getString(R.string.LOADING_INDICATOR));
        else
            setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));

        setTitle("");
		DiagnosticLog.log(3, "Show main View", "SelectCountryController.ShowView()");

        // Reopens the preferences, replacing the instance from the constructor; the test above
        // still used the earlier one.
        prefs = model.getContext().getSharedPreferences(((ApplicationHost) model).getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
			
		showProgress();
		((ApplicationHost)model).getSessionService().loadCountries(this);
		// update resumes the subject when this list changes.
		subject.setData(((ApplicationHost)model).getSettings().getActiveVouchers());
		((ApplicationHost)model).getSettings().getActiveVouchers().addObserver(this);
		subject.onPause2();
	}

	@Override
	public void update(Observable observable, Object data) {
		subject.onResume2();
	}

}
