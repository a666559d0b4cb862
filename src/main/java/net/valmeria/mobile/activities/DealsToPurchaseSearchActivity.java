/*
 * Shows a search form for deals, with country, language, dealer category and radius spinners, a
 * keyword field and a city/radius segment toggle, and keeps the selections in a PlainSearchModel.
 * The DealsToPurchaseSearchController started in onCreate drives it through the ActivityHost
 * callbacks. onPause2 inflates the layout and wires the views, and onResume2 must run after it
 * because it fills the spinners that onPause2 looks up. Selections flow back through
 * onItemSelected and setSearchText into the model. A changed country or language asks the
 * controller to refresh the dependent list.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.DealsToPurchaseSearchController;
import net.valmeria.mobile.dataobjects.BaseSearchDataModel;
import net.valmeria.mobile.dataobjects.Country;
import net.valmeria.mobile.dataobjects.DealerCategory;
import net.valmeria.mobile.dataobjects.Language;
import net.valmeria.mobile.dataobjects.PlainSearchModel;
import net.valmeria.mobile.view.ButtonsSegmentedLayout;
import net.valmeria.mobile.view.CountryListAdapter;
import net.valmeria.mobile.view.DealerCategoryAdapter;
import net.valmeria.mobile.view.DealerRadiusAdapter;
import net.valmeria.mobile.view.LanguageListAdapter;
import net.valmeria.mobile.view.SegmentSelectionListener;

/**
 * Serves as the view side for DealsToPurchaseSearchController and casts the callback host to that
 * type whenever it needs refreshLanguages, refreshCategories, search or isLoading.
 */
public class DealsToPurchaseSearchActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener, ActivityHost,
        SegmentSelectionListener
{

    /**
     * Supplies the typefaces applied to every label, button and input.
     */
    private ConfigurationService sessionStore;

    /**
     * Supplies the localized strings for titles, prompts, hints and segment labels.
     */
    private ResourceCache presenter;

    /**
     * Stays null until setCallbackHost runs, which is why onDestroy checks it before clearing.
     */
    private CallbackHost presenter2;

    private EditText keywordsInput;

    private Button searchButton;

    /**
     * Only replaced by setDataModel when the value given is a PlainSearchModel; any other model
     * leaves the previous one in place.
     */
    PlainSearchModel dataModel;

    private Spinner countrySpinner;

    private Spinner languageSpinner;

    private Spinner categorySpinner;

    private Spinner radiusSpinner;

    /**
     * Last country id acted on, used to ignore repeated selections of the same country. It is
     * reset to null in onPause2 and on nothing else but a new country.
     */
    private String selectedCountry;

    /**
     * Last language id passed through setSearchText. Clearing it to null makes the next language
     * selection count as a change.
     */
    private String searchText;

    private TextView languageLabel;

    private ApplicationHost application;

    private LinearLayout cityLayout;

    private LinearLayout radiusLayout;

    private ButtonsSegmentedLayout searchTypeToggle;

    /**
     * The two labels double as the segment items and as the values the selected button's tag is
     * compared with.
     */
    private String cityTypeLabel;

    private String radiusTypeLabel;

    /**
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#getCallbackHost()
     */
    @Override
    public CallbackHost getCallbackHost()
    {
        return presenter2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.taltaro.helper.ActivityHost#onActivityResult2(int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult2(int requestCode, Intent data)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result)
    {
        bind((Event) result);
    }
    
    /**
     * Acts only when the id differs case-insensitively from the stored one. Example: stored "de",
     * argument "DE" does nothing, while argument "fr" stores "fr", writes it as the selected
     * language id and asks the controller to reload categories for that language.
     */
    public void setSearchText(String searchText)
    {
        if (this.searchText == null
                || !this.searchText.equalsIgnoreCase(searchText)) 
        {
            this.searchText = String.copyValueOf(searchText.toCharArray());
            dataModel.setSelectedLanguageId(searchText);
            ((DealsToPurchaseSearchController) presenter2).refreshCategories();
        }       
    }

    public void bind(Event event)
    {
        throw new UnsupportedOperationException("Not Implemented");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.taltaro.helper.ActivityHost#setCallbackHost(net.taltaro.helper
     * .CallbackHost)
     */
    @Override
    public void setCallbackHost(CallbackHost cbh)
    {
        presenter2 = cbh;
    }

    public void setDataModel(BaseSearchDataModel dataModel)
    {
        if (dataModel instanceof PlainSearchModel)
        {
            this.dataModel = (PlainSearchModel) dataModel;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.taltaro.helper.ActivityHost#registerClickListeners(android.view
     * .View)
     */
    @Override
    public boolean registerClickListeners(View v)
    {
        // do nothing
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#getData()
     */
    @Override
    public Object getData()
    {
        return this.getDataModel();
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#setData(java.lang.Object)
     */
    @Override
    public void setData(Object obj)
    {
        setDataModel((BaseSearchDataModel) obj);
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#onPause2()
     */
    @Override
    public void onPause2()
    {
        searchText=null;
        selectedCountry=null;
        // Rebuilds the whole view tree from the layout, so the search and country state are
        // cleared first. As a result, the first selections after the rebuild are treated as
        // changes and trigger the controller refreshes.
        setContentView(LayoutInflater.from(this.getParent()).inflate(
                R.layout.dealsandofferssearch, null));

        cityLayout = (LinearLayout) findViewById(R.id.LL_City);
        radiusLayout = (LinearLayout) findViewById(R.id.LL_Radius);

        searchTypeToggle = (ButtonsSegmentedLayout) findViewById(R.id.slSearchToggle);
        cityTypeLabel = presenter
                .getResourceString(R.string.DEALER_SEARCH_SEARCH_TYPE_CITY);
        radiusTypeLabel = presenter
                .getResourceString(R.string.DEALER_SEARCH_SEARCH_TYPE_RADIUS);

        String[] searchTypes = { cityTypeLabel, radiusTypeLabel };
        searchTypeToggle.setItems(searchTypes, sessionStore.getStandardFont());
        searchTypeToggle.setOnSegmentSelectionChangeListener(this);
        // The city segment starts selected, with the radius row hidden to match. The false flag is
        // passed on to selectTag as it stands.
        searchTypeToggle.selectTag(cityTypeLabel, false);
        radiusLayout.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.Title);
        title.setTypeface(sessionStore.getNarrowBoldFont());
        title.setText(presenter.getResourceString(R.string.DEAL_SEARCH_TITLE));

        TextView txtViewSearchSearchTypeTitle = (TextView) findViewById(R.id.txtViewSearchSearchTypeTitle);
        txtViewSearchSearchTypeTitle.setTypeface(sessionStore.getStandardFont());
        txtViewSearchSearchTypeTitle.setText(
                presenter.getResourceString(R.string.DEALER_SEARCH_SEARCH_TYPE_TITLE));
        
        TextView searchStringTitle = (TextView) findViewById(R.id.KeywordsDesc);
        searchStringTitle.setTypeface(sessionStore.getStandardFont());
        searchStringTitle.setText(presenter
                .getResourceString(R.string.DEALER_SEARCH_SEARCH_STRING));

        TextView productCatTitle = (TextView) findViewById(R.id.ProductCat);
        productCatTitle.setTypeface(sessionStore.getStandardFont());
        productCatTitle.setText(presenter
                .getResourceString(R.string.DEALER_SEARCH_DEALER_CATEGORY));

        TextView areaCode = (TextView) findViewById(R.id.AreaCode);
        areaCode.setTypeface(sessionStore.getStandardFont());
        areaCode.setText(presenter
                .getResourceString(R.string.DEALER_SEARCH_LOCATION));

        TextView txtAreaCode = (TextView) findViewById(R.id.txtAreaCode);
        txtAreaCode.setTypeface(sessionStore.getStandardFont());
        txtAreaCode
                .setHint(presenter
                        .getResourceString(R.string.DEALER_SEARCH_LOCATION_PLACEHOLDER));
        // The area-code field and the keyword field each get a KeywordsTextWatcher, this one with
        // the extra true argument.
        txtAreaCode.addTextChangedListener(new KeywordsTextWatcher(this, true));

        TextView countryTitle = (TextView) findViewById(R.id.Country);
        countryTitle.setTypeface(sessionStore.getStandardFont());
        countryTitle.setText(presenter
                .getResourceString(R.string.DEALER_SEARCH_COUNTRY));

        languageLabel = (TextView) findViewById(R.id.Language);
        languageLabel.setTypeface(sessionStore.getStandardFont());
        languageLabel.setText(presenter
                .getResourceString(R.string.DEALER_SEARCH_LANGUAGE));
        // The language label and spinner start hidden. onResume2 shows them only when the model
        // offers more than one language.
        languageLabel.setVisibility(View.GONE);

        searchButton = (Button) findViewById(R.id.btnSearch);
        searchButton.setTypeface(sessionStore.getBoldFont());
        searchButton.setText(presenter
                .getResourceString(R.string.DEALER_SEARCH_START_SEARCH));
        searchButton.setOnClickListener(this);

        countrySpinner = (Spinner) findViewById(R.id.spCountry);
        countrySpinner.setPrompt(presenter
                .getResourceString(R.string.DEALER_SEARCH_COUNTRY));

        languageSpinner = (Spinner) findViewById(R.id.spLanguage);
        languageSpinner.setPrompt(presenter
                .getResourceString(R.string.DEALER_SEARCH_LANGUAGE));
        languageSpinner.setVisibility(View.GONE);

        categorySpinner = (Spinner) findViewById(R.id.spProductCat);
        categorySpinner.setPrompt(presenter
                .getResourceString(R.string.DEALER_SEARCH_DEALER_CATEGORY));

        radiusSpinner = (Spinner) findViewById(R.id.spRadius);
        radiusSpinner.setPrompt(presenter
                .getResourceString(R.string.DEALER_SEARCH_RADIUS));

        TextView radiusTitle = (TextView) findViewById(R.id.Radius);
        radiusTitle.setTypeface(sessionStore.getStandardFont());
        radiusTitle.setText(presenter
                .getResourceString(R.string.DEALER_SEARCH_RADIUS));

        // The radius spinner and its title are visible only while the controller reports isLoading
        // at the moment the layout is built. They are not updated again here afterwards.
        if (((DealsToPurchaseSearchController) presenter2).isLoading())
        {
            radiusSpinner.setVisibility(View.VISIBLE);
            radiusTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            radiusSpinner.setVisibility(View.GONE);
            radiusTitle.setVisibility(View.GONE);
        }

        keywordsInput = (EditText) findViewById(R.id.txtKeyWords);
        keywordsInput
                .setHint(presenter
                        .getResourceString(R.string.DEALER_SEARCH_SEARCH_STRING_PLACEHOLDER));
        keywordsInput.setTypeface(sessionStore.getStandardFont());
        keywordsInput.addTextChangedListener(new KeywordsTextWatcher(this));

    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#getActivity2()
     */
    @Override
    public Activity getActivity2()
    {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#onResume2()
     */
    @Override
    public void onResume2()
    {
        // Fills the spinners from the model and restores the saved selections. It depends on the
        // views assigned in onPause2.
        DiagnosticLog.log(3, "updateData",
                "DealsAndOfferSearchaCtivity");

        // Listeners are detached while adapters and selections are rebuilt and are attached again
        // only after all four spinners are populated.
        countrySpinner.setOnItemSelectedListener(null);
        languageSpinner.setOnItemSelectedListener(null);
        categorySpinner.setOnItemSelectedListener(null);
        radiusSpinner.setOnItemSelectedListener(null);

        countrySpinner.setAdapter(new CountryListAdapter(presenter2,
                R.layout.spinner_coutrylistitem, dataModel.getOptionOne()));

        languageSpinner.setAdapter(new LanguageListAdapter(presenter2,
                R.layout.spinner_languagelistitem, dataModel.getOptionThree()));
        
        DiagnosticLog.log(3, "updateData-startup",
                "DealsAndOfferSearchaCtivity");

        // Looks for the model's selected country id, case-insensitively, to find its index.
        // Example: countries [AT, DE, CH] with selected "de" give index 1. With no match,
        // including a null selected id, the model is switched to the first country and index 0 is
        // used.
        if (dataModel.getOptionOne() != null
                && dataModel.getOptionOne().size() > 0)
        {
            int i = 0;
            boolean match = false;
            for (Country country : (List<Country>) dataModel.getOptionOne())
            {
                if (country.getCountryId().equalsIgnoreCase(
                        dataModel.getSelectedCountryId()))
                {
                    match = true;
                    break;
                }
                i++;
            }

            if (!match)
            {
                dataModel.setSelectedCountryId(((Country) dataModel.getOptionOne()
                        .get(0)).getCountryId());
                i = 0;
            }

            countrySpinner.setSelection(i);
        }

        // Does the same for languages. The null check skips matching entirely when no language is
        // selected, so the first language becomes the selection.
        if (dataModel.getOptionThree() != null
                && dataModel.getOptionThree().size() > 0)
        {
            int i = 0;
            boolean match = false;
            for (Language language : (List<Language>) dataModel.getOptionThree())
            {
                if (dataModel.getSelectedLanguageId() != null
                        && language.getLanguageId().equalsIgnoreCase(
                                dataModel.getSelectedLanguageId()))
                {
                    match = true;
                    break;
                }
                i++;
            }

            if (!match)
            {
                dataModel.setSelectedLanguageId(((Language) dataModel.getOptionThree().get(
                        0)).getLanguageId());
                i = 0;
            }

            languageSpinner.setSelection(i);

            // only show the language switch if there is more than one value
            // to choose from
            if (dataModel.getOptionThree().size() > 1)
            {
                languageLabel.setVisibility(View.VISIBLE);
                languageSpinner.setVisibility(View.VISIBLE);
            }
            else
            {
                languageLabel.setVisibility(View.GONE);
                languageSpinner.setVisibility(View.GONE);
                // With a single language there is no spinner selection to react to, so that
                // language is pushed through setSearchText directly, which also triggers the
                // category refresh.
                setSearchText(dataModel.getSelectedLanguageId());
            }
        }

        categorySpinner.setAdapter(new DealerCategoryAdapter(presenter2,
                R.layout.spinner_dealercategorylistitem, dataModel
                        .getOptionTwo()));

        // The radius adapter is built from the Distance string array. onItemSelected treats
        // spinner position p above 0 as array index p minus 1, with position 0 standing for no
        // radius.
        radiusSpinner.setAdapter(new DealerRadiusAdapter(presenter2,
                R.layout.spinner_radiuslistitem, getResources()
                        .getStringArray(R.array.Distance)));

        // Restores a stored radius by scanning from position 1, skipping the empty item, for the
        // entry whose integer value equals it. If nothing matches, the spinner keeps its current
        // selection.
        if (dataModel.getRadius() > 0)
        {
            int i = 1;
            for (; i < radiusSpinner.getCount(); i++)
            {
                int distance = Integer.valueOf(String
                        .valueOf(radiusSpinner.getItemAtPosition(i)));

                if (distance == dataModel.getRadius())
                {
                    radiusSpinner.setSelection(i);
                    break;
                }
            }
        }

        // Attached last so that user selections from here on update the model.
        countrySpinner.setOnItemSelectedListener(this);
        languageSpinner.setOnItemSelectedListener(this);
        categorySpinner.setOnItemSelectedListener(this);
        radiusSpinner.setOnItemSelectedListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#showProgress()
     */
    @Override
    public void showProgress()
    {
        this.onResume();
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#hideProgress()
     */
    @Override
    public void hideProgress()
    {
        this.onPause();
    }

    /**
     * Returns the model data.
     * 
     * @return The model data.
     */

    public BaseSearchDataModel getDataModel()
    {
        return dataModel;
    }

    /**
     * Back presses are swallowed, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed()
    {
        // avoid finishing the activity
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The search button is the only click this activity handles. The search itself is
            // delegated to the controller.
            case R.id.btnSearch:

                ((DealsToPurchaseSearchController) presenter2).search();

                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The request manager provides the fonts and the device service provides the strings. Both
        // must be set before onPause2 runs.
        application = (ApplicationHost) getApplication();
        sessionStore = application.getRequestManager();

        presenter = application.getDeviceService();

        // The controller is created with this activity as its host and executed right away.
        new DealsToPurchaseSearchController(application, this).execute();
    }

    @Override
    protected void onDestroy()
    {
        // Lets the controller release its state when the activity goes away.
        if (presenter2 != null)
        {
            presenter2.clear2();
        }
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android
     * .widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemSelected(AdapterView view, View v, int position, long id)
    {
        // Any exception while reading a selection, such as a failed cast or a non-numeric distance
        // entry, is logged at level 2 and the selection is ignored.
        try
        {
            switch (view.getId())
            {
                case R.id.spCountry:
                    
                    String countryId = ((Country)view.getItemAtPosition(position)).getCountryId();
                    
                    // A new country clears the remembered language and the model's language id,
                    // then asks the controller to reload languages. The language selection that
                    // follows will then always pass the change check in setSearchText.
                    if (selectedCountry ==null || !selectedCountry.equalsIgnoreCase(countryId))
                    {
                        searchText=null;
                        selectedCountry=String.copyValueOf(countryId.toCharArray());
                        dataModel.setSelectedCountryId(countryId);
                        dataModel.setSelectedLanguageId(null);
                        ((DealsToPurchaseSearchController) presenter2).refreshLanguages();
                    }                
                    
                    break;
                case R.id.spLanguage:
                    setSearchText(((Language) view.getItemAtPosition(position)).getLanguageId());
                    
                    break;

                case R.id.spProductCat:
                    dataModel
                            .setSelectedCategoryId(((DealerCategory) view
                                    .getItemAtPosition(position))
                                    .getDealerCategoryId());
                    break;
                case R.id.spRadius:
                    // Position 0 is the empty radius item and maps to 0. Example: Distance array
                    // ["5","10","25"] and position 2 give index 1, which sets the radius to 10.
                    if (position == 0)
                    {
                        dataModel.setRadius(0);
                    }
                    else
                    {
                        dataModel
                                .setRadius(Integer.valueOf(getResources()
                                        .getStringArray(R.array.Distance)[position - 1]));
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            DiagnosticLog
                    .logException(2, e,
                            "DealsAndOfferSearchActivity");
        }

    }

    /**
     * Hides the soft keyboard when the Enter key is released.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean b;
        // Releasing Enter hides the soft keyboard for the focused view, if any, and consumes the
        // key. Every other key goes to the default handling.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_ENTER:
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (this.getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                b = true;
                break;
            default:
                b = super.onKeyUp(keyCode, event);
        }
        return b;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android
     * .widget.AdapterView)
     */
    @Override
    public void onNothingSelected(AdapterView arg0)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see net.valmeria.mobile.view.SegmentSelectionListener#
     * onSegmentSelectionChanged(android.view.View) 
     * Action listener for ButtonsSegmentedLayout
     */
    @Override
    public void onSegmentSelectionChanged(View selectedButton)
    {
        // check if the button is valid
        if (selectedButton != null && selectedButton.getTag() != null)
        {
            // city has been pressed, then show the city and hide the radius
            if (selectedButton.getTag() == cityTypeLabel)
            {
                // Switching back to city hides the radius row and resets the radius spinner to its
                // empty item, which onItemSelected turns into radius 0.
                cityLayout.setVisibility(View.VISIBLE);
                radiusLayout.setVisibility(View.GONE);
                radiusSpinner.setSelection(0); // the empty item
            }
            // radius has been pressed, then show the radius and hide the city
            // text
            else if (selectedButton.getTag() == radiusTypeLabel)
            {
                // Switching to radius leaves the radius spinner's current selection untouched.
                radiusLayout.setVisibility(View.VISIBLE);
                cityLayout.setVisibility(View.GONE);
            }
        }
    }
}
