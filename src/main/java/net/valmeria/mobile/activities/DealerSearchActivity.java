/*
 * Presents a dealer search form whose widgets write straight into a shared VoucherSearchFilter
 * model, while a DealerSearchController held as the presenter loads option lists and runs the
 * search. onCreate takes the font and string services from the application host and starts the
 * controller. onPause2 inflates and labels the layout and decides which filter checkboxes exist,
 * and onResume2 fills the country, language, category and radius spinners from the model and
 * restores their selections. After that, user edits flow one way into the model: a new country
 * clears the language and asks the controller for languages, a new language asks for categories,
 * and the search button asks it to search. The model must be set through setData or setSearchModel
 * before onResume2 or any text or selection event, since those handlers read it directly.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import net.valmeria.mobile.controllers.DealerSearchController;
import net.valmeria.mobile.dataobjects.BaseSearchDataModel;
import net.valmeria.mobile.dataobjects.Country;
import net.valmeria.mobile.dataobjects.DealerCategory;
import net.valmeria.mobile.dataobjects.Language;
import net.valmeria.mobile.dataobjects.VoucherSearchFilter;
import net.valmeria.mobile.view.ButtonsSegmentedLayout;
import net.valmeria.mobile.view.CountryListAdapter;
import net.valmeria.mobile.view.DealerCategoryAdapter;
import net.valmeria.mobile.view.DealerRadiusAdapter;
import net.valmeria.mobile.view.LanguageListAdapter;
import net.valmeria.mobile.view.SegmentSelectionListener;

/**
 * This class is used to allow the user to search and find a Dealer
 */
public class DealerSearchActivity extends Activity implements OnClickListener,
		OnItemSelectedListener, OnCheckedChangeListener, ActivityHost,
		SegmentSelectionListener {

	//#region private members
	
	/**
	 * reference of the ApplicationHost
	 */
	private ApplicationHost app;
	
	/**
	 * reference to the dependency injection services
	 */
	private ConfigurationService typefaces;
	/**
	 * Supplies every label, prompt and hint text in onPause2 by resource id; like typefaces, it is
	 * filled in onCreate from the application host.
	 */
	private ResourceCache stringProvider;
	
	/**
	 * reference to the presenter
	 */
	private CallbackHost presenter;
	
	/**
	 * reference to child ui childViews
	 */
	private Spinner countrySpinner;
	/**
	 * Caption shown beside the language spinner; it starts hidden and onResume2 shows it only when
	 * the model offers more than one language.
	 */
	private TextView languageLabel;
	private Spinner languageSpinner;
	/**
	 * Filled from the model's category list (getOptionTwo) in onResume2; each selection stores the
	 * chosen category id in the model.
	 */
	private Spinner productCategorySpinner;
	/**
	 * Its adapter is built from the Distance string array, and onItemSelected reads that array at
	 * position minus one, so position 0 stands for a radius of 0.
	 */
	private Spinner radiusSpinner;
	private EditText areaCodeField;
	private EditText keywordsField;
	/**
	 * This and the next four checkbox fields are assigned only when their feature is enabled in
	 * settings and this is not a mobile voucher search; otherwise they stay null and their rows
	 * are hidden.
	 */
	private CheckBox mobileVoucherCheckBox;
	private CheckBox cashBackCheckBox;
	private CheckBox voucherCheckBox;
	private CheckBox onlineShopCheckBox;
	private CheckBox voucherShopCheckBox;
	/**
	 * Two-segment toggle between city search and radius search; see onSegmentSelectionChanged for
	 * how each segment swaps the rows below.
	 */
	private ButtonsSegmentedLayout searchTypeToggle;
	private Button searchButton;
	
	/**
	 * Rows shown one at a time by the search type toggle; the radius row starts hidden because the
	 * city segment is selected first.
	 */
	private LinearLayout cityLayout;
	private LinearLayout radiusLayout;
	
	/**
	 * Last country id handled by onItemSelected, compared case-insensitively so that selecting the
	 * same country again neither clears the language nor reloads languages; onPause2 resets it to
	 * null so the next selection counts as new.
	 */
	private String selectedCountry;
	/**
	 * Last language id passed through selectLanguage; null forces the next call to apply and
	 * refresh categories, which is why a country change and onPause2 reset it.
	 */
	private String selectedLanguage;
	
	/**
	 * Resource strings used as the toggle's segment texts; onSegmentSelectionChanged compares a
	 * segment's tag to these exact String objects with ==, not equals.
	 */
	private String cityLabel;
    private String radiusLabel;
	
	/**
	 * reference to the model
	 */
	VoucherSearchFilter searchModel;
	
	/**
	 * Flag indicating the initial search is "Mobile Voucher" search
	 */
	private boolean mobileVoucherSearch;
	
	private boolean unusedFlag = false;
	
	//#endregion

	//#region event handlers
	
	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#getCallbackHost()
	 */
	public CallbackHost getCallbackHost() {
		// Returns whatever setCallbackHost stored; the casts to DealerSearchController elsewhere
		// in this class expect that to be the concrete presenter.
		return this.presenter;
	}

	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#onActivityResult2(int, android.content.Intent)
	 */
	public void onActivityResult2(int resultCode, Intent data) {
	}

	/**
	 * Event handler called when backend data is available
	 * @param model The incoming data
	 */
	public void onResult(Object model) {
		// Casts the result to Event and hands it to setHelperData, which always throws
		// UnsupportedOperationException, so every call here ends in an exception (a non-Event
		// argument fails earlier with ClassCastException).
		this.setHelperData((Event)model);
	}
	
	/**
	 * This method is used to apply the language to the search model
	 * @param languageId The language id to apply
	 */
	public void selectLanguage(String languageId) {
		// Applies the language only when it differs case-insensitively from the last one, so
		// repeated selection events do not trigger extra category refreshes; a stored "DE" and an
		// incoming "de" count as the same.
		if(this.selectedLanguage == null || !this.selectedLanguage.equalsIgnoreCase(languageId)) {
			// Keeps its own copy of the id for the comparison above, then updates the model before
			// asking the controller to reload categories for that language.
			this.selectedLanguage = String.copyValueOf(languageId.toCharArray());
			this.searchModel.setSelectedLanguageId(languageId);
			((DealerSearchController)this.presenter).refreshCategories();
		}
	}
	
	/**
	 * Not supported by this activity
	 */
	public void setHelperData(Event evt) {
		// Rejects helper data; this activity receives its model through setData instead.
		throw new UnsupportedOperationException("Not Implemented");
	}
	
	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#setCallbackHost(net.taltaro.helper.CallbackHost)
	 */
	public void setCallbackHost(CallbackHost callbackHost) {
		this.presenter = callbackHost;
	}
	
	/**
	 * This event handler is called to set the data needed for the UI
	 * @param searchModel The incoming data
	 */
	public void setSearchModel(BaseSearchDataModel searchModel) {
		// Models of any other type are ignored, leaving the previous model in place (null until a
		// VoucherSearchFilter arrives).
		if(searchModel instanceof VoucherSearchFilter) {
			this.searchModel = (VoucherSearchFilter)searchModel;
		}
	}

	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#registerClickListeners(android.view.View)
	 */
	public boolean registerClickListeners(View v) {
		// Returns true without registering anything; the search button and widgets get their
		// listeners in onPause2 and onResume2.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#getData()
	 */
	public Object getData() {
		// Returns the same model instance the widgets write into, so callers see the current form
		// state.
		return this.getSearchModel();
	}
	
	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#setData(java.lang.Object)
	 */
	public void setData(Object model) {
		// Casts to BaseSearchDataModel, so an unrelated type throws ClassCastException, then
		// forwards to setSearchModel, which keeps only a VoucherSearchFilter.
		this.setSearchModel((BaseSearchDataModel)model);
	}
	
	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#onPause2()
	 */
	public void onPause2() {
		// Clearing both remembered ids makes the first country and language selections after the
		// rebuild count as changes.
		this.selectedCountry = null;
		this.selectedLanguage = null;
		// Inflates the layout through the parent activity's context and installs it, replacing any
		// earlier view tree; every findViewById below reads from this new tree.
		setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.dealersearch, null));
		
		// check if the initial search is for "Mobile Voucher"
		if(this.getIntent().hasExtra("isMobileVoucherSearch")) {
			// Without the extra the flag keeps its previous value, which is false on a new
			// instance.
			this.mobileVoucherSearch = this.getIntent().getBooleanExtra("isMobileVoucherSearch", false);
		}
		
		this.cityLayout = (LinearLayout)this.findViewById(R.id.LL_City);
		this.radiusLayout = (LinearLayout)this.findViewById(R.id.LL_Radius);
		
		this.searchTypeToggle = (ButtonsSegmentedLayout)this.findViewById(R.id.slSearchToggle);
		this.cityLabel = this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_TYPE_CITY);
		this.radiusLabel = this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_TYPE_RADIUS);
		// The two label objects passed here are the same ones later compared by identity in
		// onSegmentSelectionChanged, so they must not be replaced by equal copies.
		this.searchTypeToggle.setItems(new String[] { cityLabel, radiusLabel }, this.typefaces.getStandardFont());
		this.searchTypeToggle.setOnSegmentSelectionChangeListener(this);
		this.searchTypeToggle.selectTag(this.cityLabel, false);
		
		// Hidden to match the city segment selected just above.
		this.radiusLayout.setVisibility(View.GONE);
		
		TextView title = (TextView)this.findViewById(R.id.Title);
		title.setTypeface(this.typefaces.getNarrowBoldFont());
		
		// A mobile voucher search gets its own title and, further down, hides every filter
		// checkbox row.
		if(this.mobileVoucherSearch) {
			title.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_MOBILE_SHOPPING_TITLE));
		} else {
			title.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_TITLE));
		}
		
		TextView searchTypeTitle = (TextView)this.findViewById(R.id.txtViewSearchSearchTypeTitle);
		searchTypeTitle.setTypeface(this.typefaces.getStandardFont());
		searchTypeTitle.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_TYPE_TITLE));
		
		TextView keywordsTitle = (TextView)this.findViewById(R.id.KeywordsDesc);
		keywordsTitle.setTypeface(this.typefaces.getStandardFont());
		keywordsTitle.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_STRING));
		
		TextView productCatTitle = (TextView)this.findViewById(R.id.ProductCat);
		productCatTitle.setTypeface(this.typefaces.getStandardFont());
		productCatTitle.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_DEALER_CATEGORY));
		
		TextView areaCodeSpinner = (TextView)this.findViewById(R.id.AreaCode);
		areaCodeSpinner.setTypeface(this.typefaces.getStandardFont());
		areaCodeSpinner.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_LOCATION));
		
		TextView countrySpinner = (TextView)this.findViewById(R.id.Country);
		countrySpinner.setTypeface(this.typefaces.getStandardFont());
		countrySpinner.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_COUNTRY));
		
		this.languageLabel = (TextView)this.findViewById(R.id.Language);
		this.languageLabel.setTypeface(this.typefaces.getStandardFont());
		this.languageLabel.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_LANGUAGE));
		// Language label and spinner start hidden; onResume2 shows them once the model offers two
		// or more languages.
		this.languageLabel.setVisibility(View.GONE);
		
		TextView descMobileVoucher = (TextView)this.findViewById(R.id.descMobileVoucher);
		descMobileVoucher.setTypeface(this.typefaces.getStandardFont());
		descMobileVoucher.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_FOR_MOBILE_COUPON));
		
		TextView descCashBack = (TextView)this.findViewById(R.id.descCashBack);
		descCashBack.setTypeface(this.typefaces.getStandardFont());
		descCashBack.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_FOR_CASHBACK_CARD));
		
		TextView descVoucher = (TextView)this.findViewById(R.id.descVoucher);
		descVoucher.setTypeface(this.typefaces.getStandardFont());
		descVoucher.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_FOR_ORIGINAL_COUPON));
		
		TextView descOnlineShop = (TextView)this.findViewById(R.id.descOnlineShop);
		descOnlineShop.setTypeface(this.typefaces.getStandardFont());
		descOnlineShop.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_FOR_ONLINE_SHOPPING));
		
		TextView descVoucherShop = (TextView)this.findViewById(R.id.descVouscherShop);
		descVoucherShop.setTypeface(this.typefaces.getStandardFont());
		descVoucherShop.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_FOR_COUPON_SELLING_POINT));
		
		// Only this button is wired to onClick, which is why btnSearch is the single case handled
		// there.
		this.searchButton = (Button)this.findViewById(R.id.btnSearch);
		this.searchButton.setTypeface(this.typefaces.getBoldFont());
		this.searchButton.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_START_SEARCH));
		this.searchButton.setOnClickListener(this);
		
		this.countrySpinner = (Spinner)this.findViewById(R.id.spCountry);
		this.countrySpinner.setPrompt(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_COUNTRY));
		this.languageSpinner = (Spinner)this.findViewById(R.id.spLanguage);
		this.languageSpinner.setPrompt(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_LANGUAGE));
		this.languageSpinner.setVisibility(View.GONE);
		this.productCategorySpinner = (Spinner)this.findViewById(R.id.spProductCat);
		this.productCategorySpinner.setPrompt(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_DEALER_CATEGORY));
		this.radiusSpinner = (Spinner)this.findViewById(R.id.spRadius);		
		this.radiusSpinner.setPrompt(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_RADIUS));
		
		TextView radius = (TextView)this.findViewById(R.id.Radius);		
		radius.setTypeface(this.typefaces.getStandardFont());		
		radius.setText(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_RADIUS));
		
		// The radius spinner and its caption are shown only if the controller reports isLoading at
		// the moment of this call; the check is not repeated later.
		if (((DealerSearchController)this.presenter).isLoading()) {
			this.radiusSpinner.setVisibility(View.VISIBLE);		
			radius.setVisibility(View.VISIBLE);
		} else {			
			this.radiusSpinner.setVisibility(View.GONE);
			radius.setVisibility(View.GONE);
		}
		
		// MOBILE VOUCHER SETTINGS
		if(this.typefaces.getSettings().isMobileCouponEnabled() && !this.mobileVoucherSearch) {
			this.findViewById(R.id.mobileVoucher).setVisibility(View.VISIBLE);
			this.mobileVoucherCheckBox = (CheckBox)this.findViewById(R.id.ckMobileVoucher);
			this.mobileVoucherCheckBox.setOnCheckedChangeListener(this);
		} else {
			this.findViewById(R.id.mobileVoucher).setVisibility(View.GONE);
		}
		
		// CASHBACK CARD SETTINGS
		if(this.typefaces.getSettings().isCashbackCardEnabled() && !this.mobileVoucherSearch) {
			this.findViewById(R.id.cashBack).setVisibility(View.VISIBLE);
			this.cashBackCheckBox = (CheckBox)this.findViewById(R.id.ckCashBack);
			this.cashBackCheckBox.setOnCheckedChangeListener(this);
		} else {
			this.findViewById(R.id.cashBack).setVisibility(View.GONE);
		}
		
		// VOUCHER SETTINGS
		if(this.typefaces.getSettings().isOriginalCouponEnabled() && !this.mobileVoucherSearch) {
			this.findViewById(R.id.voucher).setVisibility(View.VISIBLE);
			this.voucherCheckBox = (CheckBox)this.findViewById(R.id.ckVoucher);
			this.voucherCheckBox.setOnCheckedChangeListener(this);
		} else {
			this.findViewById(R.id.voucher).setVisibility(View.GONE);
		}
		
		// ONLINE SHOP SETTINGS
		if(this.typefaces.getSettings().isOnlineShoppingEnabled() && !this.mobileVoucherSearch) {
			this.findViewById(R.id.onlineShop).setVisibility(View.VISIBLE);
			this.onlineShopCheckBox = (CheckBox)this.findViewById(R.id.ckOnlineShop);
			this.onlineShopCheckBox.setOnCheckedChangeListener(this);
		} else {
			this.findViewById(R.id.onlineShop).setVisibility(View.GONE);
		}
		
		// VOUCHER SHOP SETTINGS
		if(this.typefaces.getSettings().isCouponSellingPointEnabled() && !this.mobileVoucherSearch) {
			this.findViewById(R.id.voucherShop).setVisibility(View.VISIBLE);
			this.voucherShopCheckBox = (CheckBox)this.findViewById(R.id.ckVoucherShop);
			this.voucherShopCheckBox.setOnCheckedChangeListener(this);
		} else {
			this.findViewById(R.id.voucherShop).setVisibility(View.GONE);
		}
		
		this.keywordsField = (EditText)this.findViewById(R.id.txtKeyWords);
		this.keywordsField.setHint(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_SEARCH_STRING_PLACEHOLDER));
		this.keywordsField.setTypeface(this.typefaces.getStandardFont());
		// Every edit is copied into the model's search text at once, so the model always holds the
		// current field contents without a separate read before searching.
		this.keywordsField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				DealerSearchActivity.this.searchModel.setSearchText(s.toString());
			}
		});
		
		this.areaCodeField = (EditText)this.findViewById(R.id.txtAreaCode);
		this.areaCodeField.setHint(this.stringProvider.getResourceString(R.string.DEALER_SEARCH_LOCATION_PLACEHOLDER));
		this.areaCodeField.setTypeface(this.typefaces.getStandardFont());
		// Same pattern as the keywords field: each edit overwrites the model's area code,
		// including the empty string written when the radius segment clears this field.
		this.areaCodeField.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				DealerSearchActivity.this.searchModel.setAreaCode(s.toString());
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#getActivity2()
	 */
	public Activity getActivity2() {
		return this;
	}

	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#onResume2()
	 */
	public void onResume2() {
		DiagnosticLog.log(3, "updateData", "DealerSearchActivity");
		// Disable events till view initialized, otherwise get unexpected events as result of setSelection()
		this.countrySpinner.setOnItemSelectedListener(null);
		this.languageSpinner.setOnItemSelectedListener(null);
		this.productCategorySpinner.setOnItemSelectedListener(null);
		this.radiusSpinner.setOnItemSelectedListener(null);
	
		// Rebuilds the country and language adapters from the model's option lists on every
		// resume, so the spinners show the lists the controller last stored in the model.
		this.countrySpinner.setAdapter(new CountryListAdapter(this.presenter, R.layout.spinner_coutrylistitem, this.searchModel.getOptionOne()));
		this.languageSpinner.setAdapter(new LanguageListAdapter(this.presenter, R.layout.spinner_languagelistitem, this.searchModel.getOptionThree()));
		DiagnosticLog.log(3, "updateData-startup", "DealerSearchActivity");
		
		// Finds the position of the model's selected country by a case-insensitive id match; for
		// countries A, B, C with selected "b" the loop stops with countryIndex 1. With no match
		// the index falls back to 0 and the model is switched to the first country, so model and
		// spinner agree.
		if (this.searchModel.getOptionOne() != null && this.searchModel.getOptionOne().size() > 0) {
			boolean found = false;
			int countryIndex = 0;

			for (Country item : (List<Country>) this.searchModel.getOptionOne()) {
				if (item.getCountryId().equalsIgnoreCase(this.searchModel.getSelectedCountryId())) {
					found = true;
					break;
				}
				countryIndex++;
			}

			if (!found) {
				countryIndex = 0;
				this.searchModel.setSelectedCountryId(((Country) this.searchModel.getOptionOne().get(0)).getCountryId());
			}
			this.countrySpinner.setSelection(countryIndex);
		}

		// Same lookup for the language; a null selected id never matches, so it falls back to the
		// first language and stores that id in the model.
		if (this.searchModel.getOptionThree() != null && this.searchModel.getOptionThree().size() > 0) {
			boolean found = false;
			int languageIndex = 0;

			for (Language item : (List<Language>) this.searchModel.getOptionThree()) {
				if ((this.searchModel.getSelectedLanguageId() != null && item.getLanguageId().equalsIgnoreCase(this.searchModel.getSelectedLanguageId()))) {
					found = true;
					break;
				}
				languageIndex++;
			}

			if (!found) {
				languageIndex = 0;
				this.searchModel.setSelectedLanguageId(((Language) this.searchModel.getOptionThree().get(0)).getLanguageId());
			}
			this.languageSpinner.setSelection(languageIndex);
			
			// With a single language there is nothing to choose, so the controls stay hidden and
			// selectLanguage is called directly, because the spinner's listener is still detached
			// and would not report the choice.
			if(this.searchModel.getOptionThree().size() > 1) {
				this.languageLabel.setVisibility(View.VISIBLE);
				this.languageSpinner.setVisibility(View.VISIBLE);
			} else {
				this.languageLabel.setVisibility(View.GONE);
				this.languageSpinner.setVisibility(View.GONE);
				this.selectLanguage(this.searchModel.getSelectedLanguageId());
			}
		}

		// Category and radius adapters are also rebuilt on each resume; the radius entries come
		// from the Distance array, not from the model.
		this.productCategorySpinner.setAdapter(new DealerCategoryAdapter(this.presenter, R.layout.spinner_dealercategorylistitem, this.searchModel.getOptionTwo()));

		this.radiusSpinner.setAdapter(new DealerRadiusAdapter(this.presenter, R.layout.spinner_radiuslistitem, this.getResources().getStringArray(R.array.Distance)));
		
		// A radius of 0 or less leaves the selection as the new adapter has it. Otherwise
		// positions from 1 up are parsed as integers and compared with the model's radius; for a
		// radius of 10 the spinner moves to the first position whose item reads "10", and with no
		// match the selection stays unchanged.
		if(this.searchModel.getRadius() > 0) {
			
			for (int i = 1; i < this.radiusSpinner.getCount(); i++) {
				String currentDist = String.valueOf(this.radiusSpinner.getItemAtPosition(i));

				if (Integer.valueOf(currentDist).intValue() == this.searchModel.getRadius()) {
					this.radiusSpinner.setSelection(i);
					break;
				}
			}
		}
		
		// Re-enable events once selection values set
		this.countrySpinner.setOnItemSelectedListener(this);
		this.languageSpinner.setOnItemSelectedListener(this);
		this.productCategorySpinner.setOnItemSelectedListener(this);
		this.radiusSpinner.setOnItemSelectedListener(this);
	}
	
	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#showProgress()
	 */
	public void showProgress() {
		// Delegates to the activity's own onResume; no progress indicator is shown here.
		this.onResume();
	}	
	
	/* (non-Javadoc)
	 * @see net.taltaro.helper.ActivityHost#hideProgress()
	 */
	public void hideProgress() {
		// Delegates to the activity's own onPause.
		this.onPause();
	}
	
	/**
	 * This event handler is called to get the model
	 */
	public VoucherSearchFilter getSearchModel() {
		return this.searchModel;
	}
	
	//#endregion

	//#region component event handlers

	/**
     * This method overwrites the default hardware backbutton
     */
	public void onBackPressed() {
		
	}
	
	/**
	 * Event handler to track checkbox change events
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Ids come only from checkboxes that onPause2 registered; each toggle sets the matching
		// filter flag in the model, and other ids are ignored.
		switch(buttonView.getId()) {
			case R.id.ckMobileVoucher:
				this.searchModel.setMobileVoucher(isChecked);
				break;
			case R.id.ckCashBack:
				this.searchModel.setCashBackCard(isChecked);
				break;
			case R.id.ckVoucher:
				this.searchModel.setVoucher(isChecked);
				break;
			case R.id.ckOnlineShop:
				this.searchModel.setOnlineShopping(isChecked);
				break;
			case R.id.ckVoucherShop:
				this.searchModel.setVoucherShop(isChecked);
				break;
		}
	}
	
	/**
	 * Event handler to track button clicks
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSearch:
				// For a mobile voucher search the flags are forced so that only the mobile voucher
				// filter is on, overriding any earlier state in the model, before the controller
				// is asked to search.
				if(this.getIntent().hasExtra("isMobileVoucherSearch") && this.getIntent().getBooleanExtra("isMobileVoucherSearch", false)) {
					this.searchModel.setMobileVoucher(true);
					this.searchModel.setCashBackCard(false);
					this.searchModel.setOnlineShopping(false);
					this.searchModel.setVoucher(false);
					this.searchModel.setVoucherShop(false);
				}
				((DealerSearchController)this.presenter).search();
				break;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Services must be taken from the application host before the controller starts, because
		// onPause2 reads typefaces and stringProvider when building the layout.
		this.app = (ApplicationHost)this.getApplication();
		this.typefaces = app.getRequestManager();
		this.stringProvider = app.getDeviceService();
		
		// Creates and runs the controller with this activity; presenter itself is filled only
		// through setCallbackHost, so the handlers that cast it depend on that call having
		// happened.
		new DealerSearchController(this.app, this).execute();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	protected void onDestroy() {
		// Lets the presenter release its state before the activity goes away; skipped when no
		// presenter was ever set.
		if(this.presenter != null) {
			this.presenter.clear2();
		}
		super.onDestroy();
	}
	
	/**
	 * Event handler to track selection change events
	 */
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Any exception from a selection, such as a failed cast or an unparsable distance, is
		// logged and swallowed, so a bad selection event does not end the activity.
		try {
			switch (parent.getId()) {
				case R.id.spCountry:
					String countryItem = ((Country)parent.getItemAtPosition(position)).getCountryId();
					
					// A real country change clears both the remembered and the model language
					// before asking the controller for that country's languages, so the next
					// language selection is treated as new and reloads categories.
					if(this.selectedCountry == null || !this.selectedCountry.equalsIgnoreCase(countryItem)) {
						this.selectedLanguage = null;
						this.selectedCountry = String.copyValueOf(countryItem.toCharArray());
						
						this.searchModel.setSelectedCountryId(countryItem);
						this.searchModel.setSelectedLanguageId(null);
						
						((DealerSearchController)this.presenter).refreshLanguages();
					}
					break;
				case R.id.spLanguage:
					this.selectLanguage(((Language)parent.getItemAtPosition(position)).getLanguageId());
					break;
				case R.id.spProductCat:
					this.searchModel.setSelectedCategoryId(((DealerCategory)parent.getItemAtPosition(position)).getDealerCategoryId());
					break;
				case R.id.spRadius:
					// Position 0 stores a radius of 0; other positions read the Distance array one
					// entry back, so position 3 stores the integer value of entry 2.
					if(position == 0) {
						this.searchModel.setRadius(0);
					} else {
						this.searchModel.setRadius(Integer.valueOf(this.getResources().getStringArray(R.array.Distance)[position - 1]).intValue());
					}					
					break;
			}
		} catch(Exception e) {
			DiagnosticLog.logException(2, e, "DealerSearchActivity");
		}
	}
	
	/**
	 * Event handler for a nothing selected event
	 */
	public void onNothingSelected(AdapterView adapterView) {
	}

	/**
	 * Event handler for rhe hardkey keypress events
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean retVal;
		
		// Enter hides the soft keyboard from whichever view has focus and consumes the key; every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (this.getCurrentFocus() != null)
				((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			retVal = true;
		} else {
			retVal = super.onKeyUp(keyCode, msg);
		}
		return retVal;
	}

	/* (non-Javadoc)
	 * @see net.valmeria.mobile.view.SegmentSelectionListener#onSegmentSelectionChanged(android.view.View)
	 */
	public void onSegmentSelectionChanged(View v) {
		// Tags are compared by reference to the stored label strings, so only those exact objects
		// switch the rows. Choosing city also resets the radius spinner to position 0, which the
		// radius handler turns into a radius of 0; choosing radius empties the area code field,
		// which its text watcher copies into the model.
		if(v != null && v.getTag() != null) {
			if(v.getTag() == this.cityLabel) {
				this.cityLayout.setVisibility(View.VISIBLE);
				this.radiusLayout.setVisibility(View.GONE);
				this.radiusSpinner.setSelection(0);
			} else if(v.getTag() == this.radiusLabel) {
				this.radiusLayout.setVisibility(View.VISIBLE);
				this.cityLayout.setVisibility(View.GONE);
				this.areaCodeField.setText("");
			}
		}
	}
	
	//#endregion
}
