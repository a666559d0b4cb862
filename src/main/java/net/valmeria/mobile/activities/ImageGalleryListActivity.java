/*
 * Shows a list of image galleries under a header of country, language and category spinners, and
 * opens a gallery's thumbnails when a row is tapped. onCreate starts an
 * ImageGalleryListController, and the host callbacks then drive the screen: onPause2 inflates the
 * header and attaches the gallery adapter, onResume2 fills the spinners and restores their
 * selections, and refreshList toggles the no-results label and redraws the list. Spinner changes
 * write the choice into the shared ClientConfig and ask the controller to refresh languages,
 * categories or results, so country, language and category form a chain in which each change
 * resets the choices after it. The dataReady flag keeps selection events from reaching the
 * controller while onResume2 is setting selections itself.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.controllers.ImageGalleryListController;
import net.valmeria.mobile.dataobjects.ClientConfig;
import net.valmeria.mobile.dataobjects.Country;
import net.valmeria.mobile.dataobjects.ImageGalleryCategory;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail;
import net.valmeria.mobile.dataobjects.Language;
import net.valmeria.mobile.view.CategoryOptionAdapter;
import net.valmeria.mobile.view.CountryListAdapter;
import net.valmeria.mobile.view.ImageGalleryAdapter;
import net.valmeria.mobile.view.LanguageListAdapter;

public class ImageGalleryListActivity extends ListActivity implements ActivityHost, AdapterView.OnItemSelectedListener
{
    private ApplicationHost app;
    private CallbackHost controller;
    private TextView emptyListView;
    private TextView languageLabel;
    /**
     * True when the starting Intent carries an "IsCff" extra at all; the extra's value is never
     * read. It changes which category onResume2 preselects.
     */
    private boolean isCff;
    private Spinner countrySpinner;
    private Spinner languageSpinner;
    private Spinner categorySpinner;
    private ClientConfig galleryData;
    /**
     * Last country, language and category the user picked, used to ignore a re-selection of the
     * same item; null and -1 mean nothing picked yet.
     */
    private String selectedCountryId;
    private String selectedLanguageId;
    private int selectedCategoryId = -1;
    private ImageGalleryAdapter galleryAdapter;
    private ConfigurationService fonts;
    private ResourceCache appSettings;
    /**
     * False while onResume2 sets adapters and selections, so onItemSelected ignores selection
     * events during that time.
     */
    private boolean dataReady;
    /**
     * Static, so shared by every instance of this activity. onCreate sets it true and the first
     * refreshList call clears it; while true, onResume2 takes its defaults from saved preferences
     * and refreshList skips the adapter refresh.
     */
    private static boolean initialStartup = true;

    @Override
    public CallbackHost getCallbackHost()
    {
        // Null until setCallbackHost is called, because onCreate never assigns this field itself.
        return controller;
    }

    @Override
    public void onActivityResult2(int requestCode, Intent data)
    {
    }

    @Override
    public void onResult(Object result)
    {
        setHelperData((Event) result);
    }

    public void setLanguageId(String languageId)
    {
        // The comparison ignores case, so "EN" after "en" causes no reload. A new language clears
        // the category pick and the config's selected category before categories are refreshed and
        // results searched, so the new category list starts without a stale selection. languageId
        // must not be null, since toCharArray is called on it.
        if (this.selectedLanguageId == null
            || !this.selectedLanguageId.equalsIgnoreCase(languageId))
        {
            this.selectedCategoryId = -1;
            this.selectedLanguageId = String.copyValueOf(languageId.toCharArray());
            galleryData.setLocale(languageId);
            galleryData.setSelectedIndex(-1);
            ((ImageGalleryListController) controller).refreshCategories();
            ((ImageGalleryListController) controller).searchVideos();
        }        
    }    
    
    public void setHelperData(Event data)
    {
        throw new UnsupportedOperationException("Not Implemented");
    }

    @Override
    public void setCallbackHost(CallbackHost controller)
    {
        this.controller = controller;
    }

    public void setGalleryData(ClientConfig galleryData)
    {
        this.galleryData = galleryData;
    }

    @Override
    public Object getData()
    {
        return getGalleryData();
    }

    @Override
    public void setData(Object data)
    {
        setGalleryData((ClientConfig) data);
    }

    @Override
    public void onPause2()
    {
        // The remembered picks are cleared first, so the first spinner selection after the header
        // is built counts as a change.
        selectedCountryId = null;
        selectedLanguageId = null;
        selectedCategoryId = -1;

        // only display if there is data to show
        if (app.getSettings().getGalleryResults() != null)
        {
            // Inflated with attachToRoot false because addHeaderView attaches it; the header
            // becomes list position 0, which onListItemClick skips.
            View header = LayoutInflater.from(getCallbackHost().getContext()).inflate(R.layout.countrycategoryheader, getListView(), false);

            // set text on header | fonts | visibility
            TextView txtTitle = (TextView) header.findViewById(R.id.txtTitle);
            txtTitle.setTypeface(fonts.getNarrowBoldFont());
            txtTitle.setText(appSettings.getResourceString(R.string.PHOTOGALLERY_TITLE));

            TextView lblCountry = (TextView) header.findViewById(R.id.lblCountry);
            lblCountry.setTypeface(fonts.getStandardFont());
            lblCountry.setText(appSettings.getResourceString(R.string.GALLERIES_SELECT_COUNTRY));

            languageLabel = (TextView) header.findViewById(R.id.lblLanguage);
            languageLabel.setTypeface(fonts.getStandardFont());
            languageLabel.setText(appSettings.getResourceString(R.string.GALLERIES_SELECT_LANGUAGE));
            // The language label and spinner start hidden; onResume2 shows them only when there
            // are two or more languages.
            languageLabel.setVisibility(View.GONE);

            TextView lblCategory = (TextView) header.findViewById(R.id.lblCategory);
            lblCategory.setTypeface(fonts.getStandardFont());
            lblCategory.setText(appSettings.getResourceString(R.string.GALLERIES_SELECT_CATEGORY));

            emptyListView = (TextView) header.findViewById(R.id.txtemptylist);
            emptyListView.setTypeface(fonts.getBoldFont());
            emptyListView.setText(appSettings.getResourceString(R.string.PHOTOGALLERY_NO_RESULTS_FOUND));

            countrySpinner = (Spinner) header.findViewById(R.id.spCountry);
            countrySpinner.setPrompt(appSettings.getResourceString(R.string.GALLERIES_SELECT_COUNTRY));

            languageSpinner = (Spinner) header.findViewById(R.id.spLanguage);
            languageSpinner.setPrompt(appSettings.getResourceString(R.string.GALLERIES_SELECT_LANGUAGE));
            languageSpinner.setVisibility(View.GONE);

            categorySpinner = (Spinner) header.findViewById(R.id.spCategory);
            categorySpinner.setPrompt(appSettings.getResourceString(R.string.GALLERIES_SELECT_CATEGORY));

            // The header is added before setAdapter, which ListView on older Android versions
            // requires.
            getListView().addHeaderView(header);
            getListView().setPadding((int) AppHelper.dpToPx(this, 10.33333f), 0, (int) AppHelper.dpToPx(this, 10.33333f), 0);
            getListView().setDivider(null);
            getListView().setVerticalFadingEdgeEnabled(false);
            getListView().setVerticalScrollBarEnabled(false);
            getListView().setBackgroundDrawable(new ColorDrawable(0xffffffff));

            // The adapter wraps the shared result list held in the settings, so refreshList only
            // has to notify it.
            galleryAdapter = new ImageGalleryAdapter(getCallbackHost(), R.layout.gallerylistitem, app.getSettings().getGalleryResults());
            getListView().setAdapter(galleryAdapter);

            // set spinner event listeners
            countrySpinner.setOnItemSelectedListener(this);
            // All three spinners report to onItemSelected, which tells them apart by view id.
            languageSpinner.setOnItemSelectedListener(this);
            categorySpinner.setOnItemSelectedListener(this);
        }
    }

    @Override
    public Activity getActivity2()
    {
        return this;
    }

    @Override
    public void onResume2()
    {
        // Stays false until the end of this method, so the setAdapter and setSelection calls below
        // are not treated as user choices.
        dataReady = false;

        DiagnosticLog.log(3, "updateData", "ImageGalleryListActivity");

        // Countries come from getPrimary and languages from getTertiary.
        countrySpinner.setAdapter(new CountryListAdapter(controller, R.layout.spinner_coutrylistitem, galleryData.getPrimary()));
        languageSpinner.setAdapter(new LanguageListAdapter(controller, R.layout.spinner_languagelistitem, galleryData.getTertiary()));

        if (initialStartup)
        {
            DiagnosticLog.log(3, "updateData-startup", "ImageGalleryListActivity");
            // we get the default country and language if we're on first
            // load
            Context ctx = controller.getRequestContext().getContext();
            // Defaults are read from the app's private SharedPreferences under the request
            // manager's settings key; this local appSettings hides the ResourceCache field of the
            // same name.
            SharedPreferences appSettings = ctx.getSharedPreferences(((ApplicationHost) controller.getRequestContext()).getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);

            boolean found = false;
            int i = 0;

            // set default country
            if (galleryData.getPrimary() != null && galleryData.getPrimary().size() > 0)
            {
                // i counts the items scanned, so on a match it is the spinner position: with
                // countries US, DE, FR and a saved countryID of "de", the loop stops at i = 1.
                if (appSettings.contains("countryID"))
                {
                    for (Country item : (Iterable<Country>) galleryData.getPrimary())
                    {
                        if (item.getCountryId().compareToIgnoreCase(appSettings.getString("countryID", "")) == 0)
                        {
                            found = true;
                            galleryData.setCountry(item.getCountryId());
                            break;
                        }

                        i++;
                    }
                }

                // With no saved value or no match, the first country is selected and the config's
                // country is left as it was.
                if (!found)
                {
                    i = 0;
                }

                DiagnosticLog.log(3, "updateData setSelection: " + String.valueOf(i), "ImageGalleryListActivity");

                countrySpinner.setSelection(i);
                // what if the country in settings is not found
            }

            // Reset because the country search left i at its last value.
            i = 0;
            if (galleryData.getTertiary() != null && galleryData.getTertiary().size() > 0)
            {
                found = false;

                // set default language
                if (appSettings.contains("languageID"))
                {
                    for (Language item : (Iterable<Language>) galleryData.getTertiary())
                    {
                        if (item.getLanguageId().compareToIgnoreCase(appSettings.getString("languageID", "")) == 0)
                        {
                            found = true;
                            galleryData.setLocale(item.getLanguageId());
                            break;
                        }

                        i++;
                    }
                }

                // Without a saved match the first language becomes the locale, so getLocale is set
                // after this block whenever a language exists.
                if (!found)
                {
                    i = 0;
                    galleryData.setLocale(((Language) galleryData.getTertiary().get(i)).getLanguageId());
                }

                languageSpinner.setSelection(i);
            }
        }
        else
        {
            // Later resumes restore the selections from the config itself instead of from
            // preferences.
            DiagnosticLog.log(3, "updateData-not startup", "ImageGalleryListActivity");
            boolean found = false;
            int i = 0;

            // set default country
            if (galleryData.getPrimary() != null && galleryData.getPrimary().size() > 0)
            {
                found = false;
                i = 0;
                for (Country item : (Iterable<Country>) galleryData.getPrimary())
                {
                    if (item.getCountryId().compareToIgnoreCase(galleryData.getCountry2()) == 0)
                    {
                        found = true;
                        break;
                    }

                    i++;
                }

                // A country not in the list leaves setSelection uncalled.
                if (found)
                {
                    countrySpinner.setSelection(i);
                }
            }

            if (galleryData.getTertiary() != null && galleryData.getTertiary().size() > 0)
            {
                found = false;
                i = 0;

                // set default language
                for (Language item : (Iterable<Language>) galleryData.getTertiary())
                {
                    // A null locale matches nothing and falls back to the first language below.
                    if (galleryData.getLocale() != null && item.getLanguageId().compareToIgnoreCase(galleryData.getLocale()) == 0)
                    {
                        found = true;
                        break;
                    }

                    i++;
                }

                if (!found)
                {
                    i = 0;
                    galleryData.setLocale(((Language) galleryData.getTertiary().get(i)).getLanguageId());
                }

                languageSpinner.setSelection(i);
            }

            // Shows the no-results label only when the result list is empty.
            if (app.getSettings().getGalleryResults().size() > 0)
            {
                emptyListView.setVisibility(View.GONE);
            }
            else
            {
                emptyListView.setVisibility(View.VISIBLE);
            }
        }

        // With one language or none the picker stays hidden and the current locale is applied
        // directly, which refreshes categories and results when it differs from the last picked
        // language.
        if (galleryData.getTertiary().size() > 1)
        {
            languageLabel.setVisibility(View.VISIBLE);
            languageSpinner.setVisibility(View.VISIBLE);
        }
        else
        {
            languageLabel.setVisibility(View.GONE);
            languageSpinner.setVisibility(View.GONE);
            if (galleryData.getLocale() != null)
            {
                setLanguageId(galleryData.getLocale());
            }
        }

        // Categories come from getSecondary.
        categorySpinner.setAdapter(new CategoryOptionAdapter(controller, R.layout.spinner_dealercategorylistitem, galleryData.getSecondary()));

        // getSelectedIndex holds a category id, not a spinner position; outside CFF an unset -1
        // becomes 0, which matches the category whose id is 0 if there is one.
        if (galleryData.getSelectedIndex() == -1 && isCff == false)
        {
            galleryData.setSelectedIndex(0);
        }

        // we set the selected category
        if (galleryData.getSecondary() != null && galleryData.getSecondary().size() > 0)
        {
            boolean found = false;
            int i = 0;
            // As in the other lookups, i ends at the matching position. Example: category ids 0,
            // 5, 9 under CFF with no selection give selectedIndex 5 and position 1; outside CFF
            // the index was set to 0 above and matches position 0.
            for (ImageGalleryCategory item : (Iterable<ImageGalleryCategory>) galleryData.getSecondary())
            {
                // for CFF without a selection, preselect the category at index 1
                if (isCff && galleryData.getSelectedIndex() == -1 && i == 1)
                {
                    galleryData.setSelectedIndex(item.getCategoryId());
                    found = true;
                    break;
                }

                if (item.getCategoryId() == galleryData.getSelectedIndex())
                {
                    found = true;
                    break;
                }

                i++;
            }

            // If no category id matches, setSelection is skipped.
            if (found)
            {
                categorySpinner.setSelection(i);
            }
        }

        // From here on, spinner selections are treated as user choices.
        dataReady = true;
    }

    @Override
    public void showProgress()
    {
        // Calls the lifecycle method directly; hideProgress likewise calls onPause.
        this.onResume();
    }

    @Override
    public void hideProgress()
    {
        this.onPause();
    }

    public ClientConfig getGalleryData()
    {
        return galleryData;
    }

    /**
     * Empty and without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed()
    {
    }

    public void refreshList()
    {
        DiagnosticLog.log(3, "updateList", "ImageGalleryListActivity");

        // Shows the no-results label only when the shared result list is empty.
        if (this.app.getSettings().getGalleryResults().size() > 0)
        {
            emptyListView.setVisibility(View.GONE);
        }
        else
        {
            emptyListView.setVisibility(View.VISIBLE);
        }

        if (galleryAdapter != null)
        {
            // Locks on the adapter so the cache clear and both notifications run together with
            // respect to other code locking on it. The first call after startup only clears
            // initialStartup and leaves the adapter as it was built.
            synchronized (galleryAdapter)
            {
                if (!initialStartup)
                {
                    DiagnosticLog.log(3, "updateList do update", "ImageGalleryListActivity");
                    this.galleryAdapter.clearCache();
                    this.galleryAdapter.notifyDataSetChanged();
                    this.galleryAdapter.notifyDataSetInvalidated();
                }
                else
                {
                    initialStartup = false;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only the presence of the extra matters.
        if (this.getIntent().hasExtra("IsCff"))
        {
            isCff = true;
        }
        else
        {
            isCff = false;
        }

        dataReady = false;

        // get application host
        this.app = (ApplicationHost) getApplication();

        // get fonts and string resources
        this.fonts = this.app.getRequestManager();
        // Fonts come from the request manager and strings from the device service.
        this.appSettings = this.app.getDeviceService();

        // Reset on every create because the flag is static and an earlier instance may have
        // cleared it; the controller is then built with this activity and the CFF flag and
        // started.
        initialStartup = true;        
        (new ImageGalleryListController(this.app, this, isCff)).execute();
    }

    @Override
    protected void onDestroy()
    {
        // Results and controller state are cleared only when a controller was attached.
        if (controller != null)
        {
            this.app.getSettings().getGalleryResults().reset();
            controller.clear2();
        }

        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View child, int position, long id)
    {
        // Ignores events while onResume2 is still setting selections.
        if (!dataReady)
        {
            return;
        }

        try
        {
            // call data refresh
            switch (spinner.getId())
            {
                // A different country, compared ignoring case, clears the language and category
                // picks and the config's locale and selected category, then asks the controller
                // for that country's languages.
                case R.id.spCountry:
                    String selectedCountryId = ((Country) (spinner.getItemAtPosition(position))).getCountryId();

                    if (this.selectedCountryId == null
                        || !this.selectedCountryId.equalsIgnoreCase(selectedCountryId))
                    {
                        this.selectedLanguageId = null;
                        this.selectedCategoryId = -1;
                        this.selectedCountryId = String.copyValueOf(selectedCountryId.toCharArray());
                        galleryData.setCountry(selectedCountryId);
                        galleryData.setLocale((String) null);
                        galleryData.setSelectedIndex(-1);
                        ((ImageGalleryListController) controller).refreshLanguages();
                    }

                    break;

                case R.id.spLanguage:
                    String languageId = ((Language) (spinner.getItemAtPosition(position))).getLanguageId();
                    setLanguageId(languageId);
                    break;

                case R.id.spCategory:
                    // The category id is written to the config even when unchanged, but a search
                    // runs only when it differs from the last pick.
                    int selectedCategoryId = ((ImageGalleryCategory) (spinner.getItemAtPosition(position))).getCategoryId();
                    galleryData.setSelectedIndex(selectedCategoryId);

                    if (this.selectedCategoryId != selectedCategoryId)
                    {
                        this.selectedCategoryId = selectedCategoryId;
                        ((ImageGalleryListController) controller).searchVideos();
                    }

                    break;
            }
        }
        catch (Exception ex)
        {
            // Any failure while handling a selection is logged at level 2 and not rethrown.
            DiagnosticLog.logException(2, ex, "ImageGalleryListActivity");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> view)
    {
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // Position 0 is the header view, not a gallery.
        if (position > 0)
        {
            Intent prodView = new Intent(getActivity2(), ImageGalleryThumbnailActivity.class);
            prodView.putExtra("ImageGalleryID", ((ImageGalleryDetail) l.getItemAtPosition(position)).getImageGalleryId());
            // Opened through the current user's openActivity rather than startActivity.
            app.getCurrentUser().openActivity(prodView, ImageGalleryThumbnailActivity.class);
        }
    }
}
