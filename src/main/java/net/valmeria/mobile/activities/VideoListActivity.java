/*
 * ListActivity that lists videos under a header of country, language and category spinners, backed
 * by a VideosController created and started in onCreate. onPause2 builds the header and the list
 * adapter, and onResume2 fills the spinners from the DeviceLocale filter model and selects the
 * saved or current choices. onResume2 relies on onPause2 having run first, because it uses the
 * spinners and labels that onPause2 creates. Spinner changes go through onItemSelected, which
 * updates the model and asks the controller to reload languages, categories or videos. updateList
 * redraws the list and its empty-state label.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.VideosController;
import net.valmeria.mobile.dataobjects.Country;
import net.valmeria.mobile.dataobjects.DeviceLocale;
import net.valmeria.mobile.dataobjects.Language;
import net.valmeria.mobile.dataobjects.Video;
import net.valmeria.mobile.dataobjects.VideoCategory;
import net.valmeria.mobile.view.CategoryAdapter;
import net.valmeria.mobile.view.CountryListAdapter;
import net.valmeria.mobile.view.EventListAdapter;
import net.valmeria.mobile.view.LanguageListAdapter;

@SuppressWarnings({ "deprecation", "unchecked" })
public class VideoListActivity extends ListActivity implements AdapterView.OnItemSelectedListener, ActivityHost {
	private Spinner countrySpinner;
	private Spinner languageSpinner;
	private Spinner categorySpinner;
	private EventListAdapter listAdapter;
	// Set when the starting intent carries an IsCff extra; it changes how onResume2 picks the
	// default category.
	private boolean cffMode;
	private TextView languageLabel;
	private TextView emptyListLabel;
	private CallbackHost presenter;
	private DeviceLocale filterModel;
	private ConfigurationService fonts;
	private ResourceCache stringProvider;
	// Last language id applied by applyLanguageFilter, compared ignoring case so that the same
	// language does not trigger a second refresh; it is cleared on a country change and in
	// onPause2.
	private String searchQuery;
	// onItemSelected does nothing while this is false; onResume2 clears it while it rebuilds
	// adapters and selections and sets it again at the end.
	private boolean ready;
	private ApplicationHost app;
	// Last country id handled in onItemSelected, so that picking the same country again does not
	// reload languages.
	private String selectedCountryName;
	// -1 means no category has been handled yet; onItemSelected compares against it so that
	// choosing the same category again does not reload videos.
	private int selectedCategoryId = -1;

	// Static, so every instance shares it. onCreate sets it true, onResume2 reads it to decide
	// whether to apply the saved preferences, and the first updateList call afterwards clears it
	// instead of refreshing the adapter.
	private static boolean firstLoad = true;
	
	@Override
	public void onActivityResult2(int requestCode, Intent outdata) {
	}
	
	@Override
	public void onResult(Object data) {
		onEventReceived((Event) data);
	}
	
	public void applyLanguageFilter(String language) {
		// Runs only when the language differs, ignoring case, from the last one applied. A change
		// resets the category to -1 in both the field and the model before categories and videos
		// are reloaded.
		if (this.searchQuery == null || !this.searchQuery.equalsIgnoreCase(language)) {
			selectedCategoryId = -1;
			searchQuery = String.copyValueOf(language.toCharArray());
			this.filterModel.setLocale(language);
			this.filterModel.setSelectedCategoryId(-1);
			((VideosController)presenter).refreshCategories();
			((VideosController)presenter).refreshLocalVideos();
		}
	}
	
	public void onEventReceived(Event eventArgs) {
		// Every Event passed to onResult ends here and throws UnsupportedOperationException.
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void setCallbackHost(CallbackHost host) {
		this.presenter = host;
	}

	@Override
	public CallbackHost getCallbackHost() {
		return presenter;
	}

	public DeviceLocale getModel() {
		return this.filterModel;
	}
	
	public void setModel(DeviceLocale model) {		
		this.filterModel = model;
	}
	
	@Override
	public Object getData() {
		return getModel();
	}

	@Override
	public void setData(Object data) {
		this.setModel((DeviceLocale)data);		
	}

	@Override
	public void onPause2() {
		// Clears the remembered country, language and category so that the first spinner callbacks
		// after the rebuild are treated as changes.
		selectedCountryName = null;
		searchQuery = null;
		selectedCategoryId = -1;
		// The header, spinners and adapter are built only when the settings hold a video list.
		if (app.getSettings().getVideos() != null) {
			// Header with the country, language and category filters
			View header = LayoutInflater.from(presenter.getContext()).inflate(R.layout.countrycategoryheader, getListView(), false);
			TextView title = (TextView)header.findViewById(R.id.txtTitle);
			title.setTypeface(fonts.getTitleFont());
			title.setText(stringProvider.getResourceString(R.string.VIDEOS_TITLE));
			TextView countryLabel = (TextView)header.findViewById(R.id.lblCountry);
			countryLabel.setTypeface(fonts.getStandardFont());
			countryLabel.setText(stringProvider.getResourceString(R.string.GALLERIES_SELECT_COUNTRY));
			this.languageLabel = (TextView)header.findViewById(R.id.lblLanguage);
			this.languageLabel.setTypeface(fonts.getStandardFont());
			this.languageLabel.setText(stringProvider.getResourceString(R.string.GALLERIES_SELECT_LANGUAGE));
			// The language label and spinner start hidden; onResume2 shows them only when more
			// than one language is available.
			this.languageLabel.setVisibility(View.GONE);
			TextView categoryLabel = (TextView)header.findViewById(R.id.lblCategory);
			categoryLabel.setTypeface(fonts.getStandardFont());
			categoryLabel.setText(stringProvider.getResourceString(R.string.GALLERIES_SELECT_CATEGORY));
			this.emptyListLabel = (TextView)header.findViewById(R.id.txtemptylist);
			this.emptyListLabel.setTypeface(fonts.getTextFont());
			this.emptyListLabel.setText(stringProvider.getResourceString(R.string.VIDEOS_NO_RESULTS_FOUND));
			this.countrySpinner = (Spinner)header.findViewById(R.id.spCountry);
			this.countrySpinner.setPrompt(stringProvider.getResourceString(R.string.GALLERIES_SELECT_COUNTRY));
			this.languageSpinner = (Spinner)header.findViewById(R.id.spLanguage);
			this.languageSpinner.setPrompt(stringProvider.getResourceString(R.string.GALLERIES_SELECT_LANGUAGE));
			this.languageSpinner.setVisibility(View.GONE);
			this.categorySpinner = (Spinner)header.findViewById(R.id.spCategory);
			this.categorySpinner.setPrompt(stringProvider.getResourceString(R.string.GALLERIES_SELECT_CATEGORY));
			// The header becomes list position 0, which is why onListItemClick skips position 0.
			// It is added before setAdapter, which older ListView versions require.
			getListView().addHeaderView(header);
			getListView().setPadding((int)AppHelper.dpToPx(this, 10.33333F), 0, (int)AppHelper.dpToPx(this, 10.33333F), 0);
			getListView().setDivider(null);
			getListView().setVerticalFadingEdgeEnabled(false);
			getListView().setVerticalScrollBarEnabled(false);
			// -1 as an ARGB colour int is opaque white.
			getListView().setBackgroundDrawable(new ColorDrawable(-1));
			// The adapter is bound directly to the settings' video list, so updateList only has to
			// notify it once that list changes.
			listAdapter = new EventListAdapter(getCallbackHost(), R.layout.videolistitem, app.getSettings().getVideos());
			getListView().setAdapter(listAdapter);
			this.countrySpinner.setOnItemSelectedListener(this);
			this.languageSpinner.setOnItemSelectedListener(this);
			this.categorySpinner.setOnItemSelectedListener(this);
		}
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public void onResume2() {
	    ready = false;
		DiagnosticLog.log(3, "updateData", "VideoListActivity");
		// New country and language adapters are built on every call from the model's current
		// lists.
		this.countrySpinner.setAdapter(new CountryListAdapter(presenter, R.layout.spinner_coutrylistitem, this.filterModel.getCountries()));
		this.languageSpinner.setAdapter(new LanguageListAdapter(presenter, R.layout.spinner_languagelistitem, this.filterModel.getLanguages()));
		
		// First pass after onCreate: country and language are restored from the shared preferences
		// stored under the request manager's settings key.
		if (firstLoad) {
			DiagnosticLog.log(3, "updateData-startup", "VideoListActivity");
			SharedPreferences prefs = presenter.getRequestContext().getContext().getSharedPreferences(((ApplicationHost)presenter.getRequestContext()).getRequestManager().getSettingsPreferenceKey(), 0);			
			// c counts list entries before the match, so it equals the spinner index of the
			// matched country.
			int c = 0;
			if (this.filterModel.getCountries() != null && this.filterModel.getCountries().size() > 0) {
				// Without a saved countryID the model's country is left as it is and the spinner
				// selects index 0.
				if (prefs.contains("countryID")) {
					boolean countryFound = false;
					for (Country country : (Iterable<Country>) filterModel.getCountries()) {
						if (country.getCountryId().compareToIgnoreCase(prefs.getString("countryID", "")) == 0) {
							this.filterModel.setCountry(country.getCountryId());
							countryFound = true;
							break;
						}
						c++;
					}
					// A saved id missing from, say, a three-country list leaves c at 3, so c is
					// reset to 0 and the model is set to the first country.
					if (!countryFound) {
						this.filterModel.setCountry(((Country) this.filterModel.getCountries().get(0)).getCountryId());
						c = 0;
					}
				}
				DiagnosticLog.log(3, "updateData setSelection: "+String.valueOf(c), "VideoListActivity");
				this.countrySpinner.setSelection(c);
			}
			// Unlike the country branch, a missing saved languageID also falls back to the first
			// language, so the model's locale is always set when any languages exist.
			if (this.filterModel.getLanguages() != null && this.filterModel.getLanguages().size() > 0) {
				c = 0;
				boolean choosen = false;
				if (prefs.contains("languageID")) {
					for (Language language : (Iterable<Language>) filterModel.getLanguages()) {
						if (language.getLanguageId().compareToIgnoreCase(prefs.getString("languageID", "")) == 0) {
							this.filterModel.setLocale(language.getLanguageId());
							choosen = true;
							break;
						}
						c++;
					}
				}								
				if (!choosen) {
					this.filterModel.setLocale(((Language) this.filterModel.getLanguages().get(0)).getLanguageId());
					c = 0;
				}
				this.languageSpinner.setSelection(c);
			}
		} else {
			DiagnosticLog.log(3, "updateData-not startup", "VideoListActivity");
			// Later passes keep the model's current country and only move the spinner to it; if
			// the country is not in the list, the spinner selection is left unchanged.
			if (this.filterModel.getCountries() != null && this.filterModel.getCountries().size() > 0) {
				int c = 0;
				boolean choosen = false;
				for (Country country : (Iterable<Country>) filterModel.getCountries()) {
					if (country.getCountryId().compareToIgnoreCase(this.filterModel.getCountry3()) == 0) {
						choosen = true;
						break;
					}
					c++;
				}
				if (choosen) {
					this.countrySpinner.setSelection(c);					
				}
			}
			if (this.filterModel.getLanguages() != null && this.filterModel.getLanguages().size() > 0) {
				int c = 0;
				boolean choosen = false;
				for (Language language : (Iterable<Language>) filterModel.getLanguages()) {
					// A null locale never matches, so it falls through to the first language
					// below, the same as an unknown one.
					if (this.filterModel.getLocale() != null && language.getLanguageId().compareToIgnoreCase(this.filterModel.getLocale()) == 0) {
						choosen = true;
						break;
					}
					c++;
				}
				if (!choosen) {
					this.filterModel.setLocale(((Language) this.filterModel.getLanguages().get(0)).getLanguageId());
					c = 0;
				}
				this.languageSpinner.setSelection(c);
			}
			
			// On later passes the empty-state label follows the current size of the video list.
			if (app.getSettings().getVideos().size() > 0) {
				emptyListLabel.setVisibility(View.GONE);
			} else {
				emptyListLabel.setVisibility(View.VISIBLE);
			}
		}

		// With more than one language the chooser is shown. With one or none it stays hidden and
		// the model's locale, if set, goes through applyLanguageFilter, which reloads categories
		// and videos when it differs from searchQuery.
		if (this.filterModel.getLanguages().size() > 1) {
			this.languageLabel.setVisibility(View.VISIBLE);
			this.languageSpinner.setVisibility(View.VISIBLE);
		} else {
			this.languageLabel.setVisibility(View.GONE);
			this.languageSpinner.setVisibility(View.GONE);
			if (this.filterModel.getLocale() != null) {
				applyLanguageFilter(this.filterModel.getLocale());
			}
		}		
		
		this.categorySpinner.setAdapter(new CategoryAdapter(presenter, R.layout.spinner_dealercategorylistitem, this.filterModel.getCategories()));
		// When cffMode is off, an unset category (-1) becomes 0. When cffMode is on, -1 is kept so
		// the loop below can choose the entry at index 1.
		if (filterModel.getSelectedCategoryId() == -1 && !cffMode) {
			filterModel.setSelectedCategoryId(0);
		}
		if (this.filterModel.getCategories() != null && this.filterModel.getCategories().size() > 0) {
			boolean choosen = false;
			int c = 0;
			for (VideoCategory category : (Iterable<VideoCategory>) filterModel.getCategories()) {
				// When cffMode is on and no category is chosen, the entry at index 1 is taken; for
				// example, categories with ids 0, 7 and 9 select id 7 at index 1. A list with
				// fewer than two entries never reaches this case.
				if (cffMode && filterModel.getSelectedCategoryId() == -1 && c == 1) {		
					filterModel.setSelectedCategoryId(category.getCategoryId());
					choosen = true;
					break;
				}
				if (category.getCategoryId() == this.filterModel.getSelectedCategoryId()) {
					choosen = true;
					break;
				}
				c++;
			}
    		// If no category matched, the spinner selection is left as the new adapter set it.
    		if (choosen) {
				this.categorySpinner.setSelection(c);					
			}
    	}
		ready = true;
	}

	// Progress display is routed to the activity's own onResume and onPause.
	@Override
	public void showProgress() {
		this.onResume();
	}

	@Override
	public void hideProgress() {
		this.onPause();
	}
	
	// Back presses are swallowed: the body is empty and the superclass is not called, so the back
	// key does not finish the activity.
	@Override
	@SuppressWarnings("MissingSuperCall")  
	public void onBackPressed() {
	}
	
	// Shows the empty-state label when the video list is empty. It then refreshes the adapter,
	// except on the first call after onCreate, which only clears firstLoad.
	public void updateList() {
		DiagnosticLog.log(3, "updateList", "VideoListActivity");
		if (app.getSettings().getVideos().size() > 0) {
			emptyListLabel.setVisibility(View.GONE);
		} else {
			emptyListLabel.setVisibility(View.VISIBLE);
		}
		if (listAdapter != null) {
			// Locks on the adapter, so other code that synchronizes on the same adapter cannot run
			// between the firstLoad check and the cache reset.
			synchronized(listAdapter) {
				if (firstLoad) {
					firstLoad = false;
				} else {
					DiagnosticLog.log(3, "updateList do update", "VideoListActivity");
					// The adapter cache is cleared before both notifications so the redraw starts
					// from the current list.
					listAdapter.clearCache();
					listAdapter.notifyDataSetChanged();
					listAdapter.notifyDataSetInvalidated();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Only the presence of the IsCff extra matters, not its value.
	    if (this.getIntent().hasExtra("IsCff")) {
	    	cffMode = true;
	    } else {
	    	cffMode = false;
	    }
	    ready = false;
	    app = (ApplicationHost)this.getApplication();
	    fonts = app.getRequestManager();
	    stringProvider = app.getDeviceService();
	    // Reset here because the flag is static and may still be false from an earlier instance.
	    firstLoad = true;
	    // The controller receives this activity as its host and is started here; the screen itself
	    // is built later in onPause2 and onResume2.
	    VideosController c = new VideosController(app, this, cffMode);
	    c.execute();
	}
	
	@Override
	protected void onDestroy() {
		// Only when a presenter was attached: the shared video list is reset and clear2 is called
		// on the presenter before the superclass runs.
		if (this.presenter != null) {
			app.getSettings().getVideos().reset();		
			presenter.clear2();
		}
		super.onDestroy();
	}	
	
	@Override
	public void onItemSelected(AdapterView adapter, View view, int index, long id) {
		// Selections made while onResume2 is rebuilding the spinners are ignored.
		if (ready) {
    		try {
    			String countryName;
    			switch (adapter.getId()) {
    				case R.id.spCountry:
    					Country c = (Country)adapter.getItemAtPosition(index);
    					countryName = c.getCountryId();
    					// A new country, compared ignoring case, clears the language and category
    					// in both the fields and the model, then asks the controller to reload
    					// languages. Picking the same country again does nothing.
    					if (selectedCountryName == null || !selectedCountryName.equalsIgnoreCase(countryName)) {
	    					searchQuery = null;
	    					selectedCategoryId = -1;    					
	    					this.selectedCountryName = String.copyValueOf(countryName.toCharArray());
	    					this.filterModel.setCountry(countryName);
	    					this.filterModel.setLocale((String)null);
	    					this.filterModel.setSelectedCategoryId(-1);
	    					((VideosController)presenter).refreshLanguages();
    					}
    					break;
    				case R.id.spLanguage:
    					applyLanguageFilter(((Language)adapter.getItemAtPosition(index)).getLanguageId());
    					break;
    				case R.id.spCategory:
    					int id1 = ((VideoCategory)adapter.getItemAtPosition(index)).getCategoryId();
    					// The model always takes the chosen id, but videos are reloaded only when
    					// the id differs from the last one; choosing id 7 twice in a row reloads
    					// once.
    					filterModel.setSelectedCategoryId(id1);
    					if (this.selectedCategoryId != id1) {
    						selectedCategoryId = id1;
	    					((VideosController)presenter).refreshLocalVideos();
    					}
    					break;
    			}
    		} catch (Exception e) {
    			DiagnosticLog.logException(2, e, "DealerSearchActivity");
    		}
    	}		
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position 0 is the filter header added in onPause2, so only positions above it hold
		// videos.
		if (position > 0) {
			try {
				Video v1 = (Video)l.getItemAtPosition(position);
				String youtubeId = v1.getYouTubeVideoId();
				if (youtubeId != null && youtubeId.length() > 0) {
					String url = String.format(fonts.getYoutubeWatchUrlFormat(), ((Video)l.getItemAtPosition(position)).getYouTubeVideoId());
					// Open Browser
					if (url != null) {
						Uri uri = Uri.parse(url);		
						startActivity(new Intent(Intent.ACTION_VIEW, uri));		
					}
				} else {
					String url = v1.getVideoUrl();
					if (url != null) {
		    			Uri uri = Uri.parse(url);
		    			Intent intent = new Intent(Intent.ACTION_VIEW); 
		    			intent.setDataAndType(uri, "video/*");
		    			startActivity(intent);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	// Clearing a spinner selection needs no action.
	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
