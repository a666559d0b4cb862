/*
 * Shows a filterable list of events under a header holding country, language and category spinners
 * and a keyword box, and turns the user's choices into searches through the host, which is cast to
 * EventSearchController. onCreate starts that controller. The header views and the list adapter
 * are built in onPause2 and the spinners are filled in onResume2, so onPause2 must run before
 * onResume2 and refreshList, which use the views it creates. The filter choices are written into a
 * shared LocaleSettings object, with the category id kept in its retry count. The private id
 * fields remember the last value acted on so that repeated selections do not search again. Tapping
 * an event opens EventDetailActivityGroup through the parent Main.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.List;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.EventSearchController;
import net.valmeria.mobile.dataobjects.Country;
import net.valmeria.mobile.dataobjects.Event;
import net.valmeria.mobile.dataobjects.EventCategory;
import net.valmeria.mobile.dataobjects.Language;
import net.valmeria.mobile.dataobjects.LocaleSettings;
import net.valmeria.mobile.view.CategoryAdapter2;
import net.valmeria.mobile.view.CountryListAdapter;
import net.valmeria.mobile.view.EventListAdapter2;
import net.valmeria.mobile.view.LanguageListAdapter;

public class EventListActivity extends ListActivity implements
		OnItemSelectedListener, OnEditorActionListener, ActivityHost {

	private ResourceCache strings;
	private ConfigurationService typefaces;
	private UserService session;
	private LocaleSettings filterState;
	private Spinner countrySpinner;
	private TextView languageLabel;
	private Spinner languageSpinner;
	private Spinner categorySpinner;
	private TextView emptyListText;
	private TextView keywordsLabel;
	private EditText keywordsInput;
	private EventListAdapter2 adapter;
	private CallbackHost host;
	private String countryId;
	private String languageId;
	private String keywords;
	/**
	 * -1 means no category has been acted on yet, so any real category id triggers a search.
	 */
	private int categoryId = -1;
	private ApplicationHost app;
	/**
	 * Gate for onItemSelected; it stays false while onResume2 sets spinner selections from code.
	 */
	private boolean selectionEnabled;

	/**
	 * Static, so it is shared by all instances. It is true from onCreate until the first
	 * refreshList call and picks the saved-preferences branch in onResume2.
	 */
	private static boolean startup = true;

	@Override
	public CallbackHost getCallbackHost() {
		return host;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent intent) {

	}

	@Override
	public void onResult(Object result) {
		setPayload((net.taltaro.helper.Event) result);

	}

	/**
	 * Acts only when the id differs case-insensitively from the last one, so switching from "en"
	 * to "EN" does nothing. A change resets the category to -1 both locally and in the retry
	 * count, then asks the host to reload categories and search. This needs host to be an
	 * EventSearchController.
	 */
	public void selectLanguage(String newId) {
		if (languageId == null || !languageId.equalsIgnoreCase(newId)) {
			categoryId = -1;
			languageId = String.copyValueOf(newId.toCharArray());
			filterState.setLocale(newId);
			filterState.setRetryCount(-1);
			((EventSearchController) host).refreshCategories();
			((EventSearchController) host).searchEvents();
		}
	}

	public void setPayload(net.taltaro.helper.Event result) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void setCallbackHost(CallbackHost host) {
		this.host = host;

	}

	/**
	 * Keeps the caller's LocaleSettings object itself, and the spinner and keyword handlers write
	 * their choices straight into it.
	 */
	public void setFilterState(LocaleSettings data) {
		filterState = data;
	}

	@Override
	public Object getData() {
		return getFilterState();
	}

	@Override
	public void setData(Object data) {
		setFilterState((LocaleSettings) data);
	}

	@Override
	public void onPause2() {

		// Forgets the last acted-on values so that the first spinner callbacks after onResume2 act
		// even when they pick the same ids as before.
		countryId = null;
		languageId = null;
		keywords = null;
		categoryId = -1;
		// The header and adapter are built only when the settings hold an event list.
		if ((app.getSettings().getEvents()) != null) {

			// List Header Views
			View header = LayoutInflater.from(host.getContext()).inflate(
					R.layout.countrycategoryheader, getListView(), false);

			TextView txtTitle = (TextView) header.findViewById(R.id.txtTitle);
			txtTitle.setTypeface(typefaces.getNarrowBoldFont());
			txtTitle.setText(strings.getResourceString(R.string.EVENTS_TITLE));

			TextView txtCountry = (TextView) header.findViewById(R.id.lblCountry);
			txtCountry.setTypeface(typefaces.getStandardFont());
			txtCountry.setText(strings
					.getResourceString(R.string.EVENTS_SELECT_COUNTRY));

			languageLabel = (TextView) header.findViewById(R.id.lblLanguage);
			languageLabel.setTypeface(typefaces.getStandardFont());
			languageLabel.setText(strings
					.getResourceString(R.string.EVENTS_SELECT_LANGUAGE));
			// The language controls start hidden; onResume2 shows them only when more than one
			// language exists.
			languageLabel.setVisibility(View.GONE);

			TextView txtCategory = (TextView) header
					.findViewById(R.id.lblCategory);
			txtCategory.setTypeface(typefaces.getStandardFont());
			txtCategory.setText(strings
					.getResourceString(R.string.EVENTS_SELECT_CATEGORY));

			keywordsLabel = (TextView) header.findViewById(R.id.KeywordsDesc);
			keywordsLabel.setTypeface(typefaces.getStandardFont());
			keywordsLabel.setText(strings
					.getResourceString(R.string.EVENTS_SEARCH_STRING));

			keywordsInput = (EditText) header.findViewById(R.id.txtKeyWords);
			keywordsInput.setOnEditorActionListener(this);

			emptyListText = (TextView) header.findViewById(R.id.txtemptylist);
			emptyListText.setTypeface(typefaces.getBoldFont());
			emptyListText.setText(strings
					.getResourceString(R.string.EVENTS_NO_RESULTS_FOUND));

			
			countrySpinner = (Spinner) header.findViewById(R.id.spCountry);
			countrySpinner.setPrompt(strings
					.getResourceString(R.string.EVENTS_SELECT_COUNTRY));
			languageSpinner = (Spinner) header.findViewById(R.id.spLanguage);
			languageSpinner.setPrompt(strings
					.getResourceString(R.string.EVENTS_SELECT_LANGUAGE));
			languageSpinner.setVisibility(View.GONE);
			categorySpinner = (Spinner) header.findViewById(R.id.spCategory);
			categorySpinner.setPrompt(strings
					.getResourceString(R.string.EVENTS_SELECT_CATEGORY));

			// Set UI parameters
			getListView().addHeaderView(header);
			getListView()
					.setPadding(
							(int) AppHelper.dpToPx(this, 10.33333f),
							0,
							(int) AppHelper.dpToPx(this, 10.33333f),
							0);
			getListView().setDivider(null);
			getListView().setVerticalFadingEdgeEnabled(false);
			getListView().setVerticalScrollBarEnabled(false);
			getListView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

			// setAdapter comes after addHeaderView, which older Android versions require; the
			// header then takes list position 0.
			adapter = new EventListAdapter2(getCallbackHost(),
					R.layout.eventlistitem, app.getSettings().getEvents());
			getListView().setAdapter(adapter);

			// Listeners are attached here, but their callbacks are ignored until onResume2 sets
			// selectionEnabled.
			countrySpinner.setOnItemSelectedListener(this);
			languageSpinner.setOnItemSelectedListener(this);
			categorySpinner.setOnItemSelectedListener(this);

		}

	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public void onResume2() {
		// Turns off onItemSelected while the adapters and selections below are set from code; it
		// is turned back on at the end of this method.
		selectionEnabled = false;

		DiagnosticLog.log(Log.DEBUG, "updateData", "EventListActivity");

		// Update the filter captions

		countrySpinner.setAdapter(new CountryListAdapter(host,
				R.layout.spinner_coutrylistitem, filterState
						.getDefaultSetting()));
		languageSpinner
				.setAdapter(new LanguageListAdapter(host,
						R.layout.spinner_languagelistitem, filterState
								.getAlternateSetting()));

		// On the first fill after creation, the choices come from the shared preferences file
		// named by the settings key. Later fills restore them from filterState.
		if (startup) {

			DiagnosticLog.log(Log.DEBUG, "updateData-startup", "EventListActivity");
			SharedPreferences pref = this.host.getRequestContext()
					.getContext()
					.getSharedPreferences(
							((ApplicationHost) this.host.getRequestContext())
									.getRequestManager().getSettingsPreferenceKey(),
							Context.MODE_PRIVATE);

			int selectedInex;
			// Counts the index while walking the countries until the saved countryID matches
			// case-insensitively. For example, countries [DE, FR, IT] with a saved "fr" stop at
			// index 1 and set the country code to "FR". With no saved value or no match, the first
			// country is selected but the country code is left unchanged.
			if (filterState.getDefaultSetting() != null
					&& filterState.getDefaultSetting().size() > 0) {
				selectedInex = 0;
				boolean found = false;
				if (pref.contains("countryID")) {
					for (Country country : (List<Country>) filterState.getDefaultSetting()) {
						if (country.getCountryId().compareToIgnoreCase(pref.getString("countryID", "")) == 0) {
							filterState.setCountryCode(country.getCountryId());
							found = true;
							break;
						}
						selectedInex++;
					}
				}
				if (!found) {
					selectedInex = 0;
				}
				countrySpinner.setSelection(selectedInex);
			}
			// Languages are matched the same way, but a miss here also sets the locale to the
			// first language.
			if (filterState.getAlternateSetting() != null
					&& filterState.getAlternateSetting().size() > 0) {
				selectedInex = 0;
				boolean found = false;
				if (pref.contains("languageID")) {
					for (Language language : (List<Language>) filterState.getAlternateSetting()) {
						if (language.getLanguageId()
								.compareToIgnoreCase(pref.getString("languageID", "")) == 0) {
							filterState.setLocale(language.getLanguageId());
							found = true;
							break;
						}
						selectedInex++;
					}
				}
				if (!found) {
					selectedInex = 0;
					filterState.setLocale(((Language) filterState.getAlternateSetting().get(0))
							.getLanguageId());
				}
				languageSpinner.setSelection(selectedInex);
			}

		} else {

			DiagnosticLog.log(Log.DEBUG, "updateData-not startup", "EventListActivity");

			// Here a country is selected only when it matches the current country code; on a miss
			// the spinner keeps its current position.
			int selectedInex;
			if (filterState.getDefaultSetting() != null
					&& filterState.getDefaultSetting().size() > 0) {
				selectedInex = 0;
				boolean found = false;
				for (Country country : (List<Country>) filterState.getDefaultSetting()) {
					if (country
							.getCountryId()
							.compareToIgnoreCase(filterState.getCountryCode()) == 0) {
						found = true;
						break;
					}
					selectedInex++;
				}
				if (found) {
					countrySpinner.setSelection(selectedInex);
				}
			}
			if (filterState.getAlternateSetting() != null
					&& filterState.getAlternateSetting().size() > 0) {
				selectedInex = 0;
				boolean found = false;
				// A null locale counts as a miss and falls back to the first language, which also
				// becomes the locale.
				for (Language language : (List<Language>) filterState.getAlternateSetting()) {
					if (filterState.getLocale() != null
							&& language.getLanguageId()
									.compareToIgnoreCase(
											filterState.getLocale()) == 0) {
						found = true;
						break;
					}
					selectedInex++;
				}
				if (!found) {
					selectedInex = 0;
					filterState.setLocale(((Language) filterState.getAlternateSetting().get(0))
							.getLanguageId());
				}
				languageSpinner.setSelection(selectedInex);
			}

			// In this method, the empty-results text is updated only in this branch; refreshList
			// updates it too.
			if (app.getSettings().getEvents().size() > 0) {
				emptyListText.setVisibility(View.GONE);
			} else {
				emptyListText.setVisibility(View.VISIBLE);
			}

		}

		// The language controls appear only with two or more languages. With one or none, they
		// stay hidden and the current locale is applied directly through selectLanguage. That
		// searches only if the locale differs from languageId, which onPause2 left null.
		if (filterState.getAlternateSetting() != null
				&& filterState.getAlternateSetting().size() > 1) {
			languageLabel.setVisibility(View.VISIBLE);
			languageSpinner.setVisibility(View.VISIBLE);
		} else {
			languageLabel.setVisibility(View.GONE);
			languageSpinner.setVisibility(View.GONE);
			if (filterState.getLocale() != null) {
				selectLanguage(filterState.getLocale());
			}
		}

		categorySpinner.setAdapter(new CategoryAdapter2(host,
				R.layout.spinner_dealercategorylistitem, filterState
						.getFallbackSetting()));

		// Re-selects the category whose id equals the retry count, where the selection handlers
		// store the chosen category. With no match the selection is left as it is.
		if (filterState.getFallbackSetting() != null
				&& filterState.getFallbackSetting().size() > 0) {
			int selectedIndex = 0;
			boolean found = false;
			for (EventCategory category : (List<EventCategory>) filterState.getFallbackSetting()) {
				if (category.getEventCategoryId() == filterState.getRetryCount()) {
					found = true;
					break;
				}
				selectedIndex++;
			}
			if (found) {
				categorySpinner.setSelection(selectedIndex);
			}
		}

		// Turned back on only after every programmatic setSelection above.
		selectionEnabled = true;

		keywordsLabel.setVisibility(View.VISIBLE);
		keywordsInput.setVisibility(View.VISIBLE);

	}

	@Override
	public void showProgress() {
		this.onResume();
	}

	@Override
	public void hideProgress() {
		this.onPause();
	}

	public LocaleSettings getFilterState() {
		return filterState;
	}

	/**
	 * Shows the empty-results text only when the event list is empty, and always shows the keyword
	 * controls.
	 */
	public void refreshList() {
		DiagnosticLog.log(Log.DEBUG, "updateList", "EventListActivity");

		if (app.getSettings().getEvents().size() > 0) {
			emptyListText.setVisibility(View.GONE);
		} else {
			emptyListText.setVisibility(View.VISIBLE);
		}

		keywordsLabel.setVisibility(View.VISIBLE);
		keywordsInput.setVisibility(View.VISIBLE);

		if (adapter != null) {
			// Works under the adapter's lock. The first call after creation only clears the
			// startup flag; later calls clear the adapter cache and notify it so the rows are
			// redrawn.
			synchronized (adapter) {
				if (startup) {
					startup = false;
				} else {
					DiagnosticLog.log(Log.DEBUG, "updateList do update", "EventListActivity");
					adapter.clearCache();
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetInvalidated();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 100, data is reloaded only if the user is still logged in, otherwise
		// the activity finishes; any other request code also finishes it.
		if (requestCode == 100) {
			if (!app.getUserService().isLoggedIn()) {
				this.finish();
			} else {
				((EventSearchController) host).loadData();
			}
		} else {
			finish();
		}
	}

	/**
	 * Left empty without calling super, so the back key is consumed.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ApplicationHost) getApplication();
		typefaces = app.getRequestManager();
		strings = app.getDeviceService();
		session = app.getUserService();

		// Reset here because the flag is static and an earlier instance may have cleared it.
		startup = true;
		// No views are created here; the header, spinners and adapter come from onPause2.
		new EventSearchController(app, this).execute();
	}

	@Override
	protected void onDestroy() {
		// Only when a host has been set are the shared event list reset and the host cleared
		// before destruction.
		if (host != null) {
			app.getSettings().getEvents().reset();
			host.clear2();
		}
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Reacts to Done, Search, IME_NULL or an Enter key event.
		if ((actionId == EditorInfo.IME_ACTION_DONE)
				|| (actionId == EditorInfo.IME_NULL)
				|| (actionId == EditorInfo.IME_ACTION_SEARCH)
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String newkeywords = v.getText().toString();
			// Compares case-insensitively with the last submitted text, so "Jazz" after "jazz"
			// does not search again. An empty entry is kept as "" in keywords but sent to
			// filterState as null, so a second empty submit does nothing.
			if (keywords == null || !keywords.equalsIgnoreCase(newkeywords)) {
				keywords = String.copyValueOf(newkeywords.toCharArray());
				if (newkeywords != null && newkeywords.length() == 0) {
					newkeywords = null;
				}
				filterState.setDeviceKey(newkeywords);
				((EventSearchController) host).searchEvents();
			}
		}

		// The keyboard is hidden and focus cleared on every editor action, and returning true
		// consumes the action.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		v.clearFocus();
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (!selectionEnabled) {
			return;
		}

		try {
			switch (parent.getId()) {
			case R.id.spCountry: {
				Country selected = (Country) parent
						.getItemAtPosition(position);
				String newId = selected.getCountryId();
				// A new country makes the language and category choices stale. Both are reset
				// locally and in filterState, and only the language list is refreshed; no search
				// runs here.
				if (countryId == null || !countryId.equalsIgnoreCase(newId)) {
					languageId = null;
					categoryId = -1;
					countryId = String.copyValueOf(newId.toCharArray());
					filterState.setCountryCode(newId);
					filterState.setLocale((String) null);
					filterState.setRetryCount(-1);
					((EventSearchController) host).refreshLanguages();
				}
				break;
			}
			case R.id.spLanguage: {
				Language selected = (Language) parent
						.getItemAtPosition(position);
				selectLanguage(selected.getLanguageId());
				break;
			}
			// The retry count is updated on every category selection, but a search runs only when
			// the id differs from the last one acted on.
			case R.id.spCategory: {
				EventCategory selected = (EventCategory) parent
						.getItemAtPosition(position);
				int newId = selected.getEventCategoryId();
				filterState.setRetryCount(newId);
				if (categoryId != newId) {
					categoryId = newId;
					((EventSearchController) host).searchEvents();
				}
				break;
			}
			}
		} catch (Exception e) {
			// Any failure in these handlers, including a failed cast of the selected item, is
			// logged rather than thrown.
			DiagnosticLog.logException(2, e, "EventListActivity");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> view) {
		// Nothing to do
	}

	@Override
	protected void onListItemClick(ListView listView, View v, int position,
			long id) {
		// Position 0 is the header view, so only event rows open details.
		if (position > 0) {
			Intent intent = new Intent(app.getContext(),
					EventDetailActivityGroup.class);
			Event event = (Event) listView.getItemAtPosition(position);
			intent.putExtra("Event", event.toJson().toString());
			// A timestamp-based id makes each opened detail group a separate child for the
			// parent's navigation; the parent must be Main.
			String activityId = "EventDetailGroup" + System.currentTimeMillis();
			intent.putExtra("ActivityID", activityId);
			((Main) this.getParent()).navigateTo(activityId, intent);
		}
	}

}
