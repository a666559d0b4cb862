/*
 * Builds a two-page swipeable grid menu and opens a screen for each tile through the
 * MainController navigator. onCreate takes its services from the ApplicationHost, inflates the
 * root layout, builds both pages and sets the page indicator to the first page. The cockpit, cash
 * back and voucher tiles need a logged-in user: otherwise LoginActivity is started for result, and
 * onActivityResult opens the chosen screen on RESULT_OK. The favourites tile shows progress and
 * either fetches dealers, whose reply reaches onDealerSearchResult through onResult, or builds an
 * empty result locally. onResume relabels the tiles and enables or disables the cockpit tile from
 * the user's live state.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.HorizontalPager;
import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.ProgressListener;
import net.taltaro.helper.QueryParams;
import net.valmeria.common.ConfigurationService;
import net.valmeria.mobile.view.Refreshable;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.controllers.MainController;
import net.valmeria.mobile.dataobjects.LiveState;

/**
 * 
 * Launchpad with menu items and user status
 * 
 */
public class MenuActivity extends ActivityGroup implements View.OnClickListener, ProgressListener, ActivityHost, Refreshable
{
	private ViewGroup rootLayout;
	private ViewGroup page1;
	private ViewGroup page2;
	private BaseController dialogs;
	private LayoutInflater inflater;
	private ConfigurationService fontProvider;
	private ResourceCache translator;
	private LocationProvider loadListener;
	private InputMethodManager inputMethodManager;
	
	//page 1 menu items

	private View cockpitItem;
	private TextView cockpitLabel;
	
	private View cashBackItem;
	private TextView cashBackLabel;
	
	private View voucherItem;
	private TextView voucherLabel;
	
	private View dealerSearchItem;
	private TextView dealerSearchLabel;
	
	private View bonusItem;
	private TextView bonusLabel;
	
	private View favouritesItem;
	private TextView favouritesLabel;
	

		
	private View newsItem;
	private TextView newsLabel;
	
	private View cffItem;
	private TextView cffLabel;
	
	private View serviceContactItem;
	private TextView serviceContactLabel;
	
	//page 2 menu items

	private View settingsItem;
	private TextView settingsLabel;
	
	private TextView highlightsLabel;
	
	private View eventsItem;
	private TextView eventsLabel;
	
	private TextView valmeriaLabel;
	

	/**
	 * Request codes that openScreen passes to LoginActivity; onActivityResult maps each one back
	 * to the screen the login was guarding.
	 */
	private final int requestCockpit = 1;
	private final int requestCashBack = 2;
	private final int requestVouchers = 3;
	
	private MainController navigator = null;
	private ApplicationHost app = null;

	/**
	 * A logged-out user gets the login screen, started for result with requestCode, and the target
	 * screen opens later in onActivityResult. A logged-in user goes straight to the screen through
	 * the navigator.
	 */
	private void openScreen(Class screen, int requestCode)
	{
		if (!app.getUserService().isLoggedIn())
		{
			startActivityForResult(new Intent(AppHelper.getRootActivity(this), LoginActivity.class), requestCode);
		}
		else
		{
			navigator.startActivityByClass(screen);
		}
	}

	/**
	 * Enables the dot for the current page and disables the other one: page 0 lights ivPage1 and
	 * page 1 lights ivPage2. Any other value disables both. A dot missing from the layout is
	 * skipped.
	 */
	private void updatePageIndicator(int page)
	{
		View pager = findViewById(R.id.rlPager);
		ImageView page1 = (ImageView)pager.findViewById(R.id.ivPage1);
		ImageView page2 = (ImageView)pager.findViewById(R.id.ivPage2);

		if (page1 != null)
		{
			page1.setEnabled(page == 0);
		}
		if (page2 != null)
		{
			page2.setEnabled(page == 1);
		}
	}

	/**
	 * Reads every caption from the current translator, so calling it again after the translator
	 * changes (reload, onResume) relabels the whole menu. buildPages must have run first, because
	 * it assigns all the label fields.
	 */
	private void setMenuLabels()
	{
		cockpitLabel.setText(translator.getResourceString(R.string.GRID_COCKPIT));
		
		cashBackLabel.setText(translator.getResourceString(R.string.GRID_CASHBACK_CARD));
		
		voucherLabel.setText(translator.getResourceString(R.string.GRID_MOBILEVOUCHER));
		
		dealerSearchLabel.setText(translator.getResourceString(R.string.GRID_DEALER_SEARCH));
		
		bonusLabel.setText(translator.getResourceString(R.string.GRID_BONUSDISCOUNTS));
		
		favouritesLabel.setText(translator.getResourceString(R.string.GRID_FAVOURITES));
		
		newsLabel.setText(translator.getResourceString(R.string.GRID_NEWS));
		
		cffLabel.setText(translator.getResourceString(R.string.GRID_CFF));
		
		serviceContactLabel.setText(translator.getResourceString(R.string.GRID_SERVICECONTACT));
		
		settingsLabel.setText(translator.getResourceString(R.string.GRID_SETTINGS));
		
		highlightsLabel.setText(translator.getResourceString(R.string.GRID_HIGHLIGHTS));
		
		eventsLabel.setText(translator.getResourceString(R.string.GRID_EVENTS));
		
		valmeriaLabel.setText(translator.getResourceString(R.string.GRID_VALMERIA));
	}
	
	//creates and binds pages layout
	private void buildPages()
	{
		// Both pages come from this activity's inflater. The pager is looked up on the content
		// view, so setContentView must already have run.
		HorizontalPager pager = (HorizontalPager)findViewById(R.id.horizontalpager);
		this.page1 = (ViewGroup)inflater.inflate(R.layout.gridmenupage1, null);
		this.page2 = (ViewGroup)inflater.inflate(R.layout.gridmenupage2, null);

		//page 1 items
		
		cockpitItem = page1.findViewById(R.id.MenuItem000);
		cockpitItem.setOnClickListener(this);
		
		cockpitLabel = (TextView)page1.findViewById(R.id.txt00);
		// Captions start empty and are filled by setMenuLabels, which onResume calls.
		cockpitLabel.setText("");
		cockpitLabel.setTypeface(fontProvider.getBoldFont());
		
		cashBackItem = page1.findViewById(R.id.MenuItem001);
		cashBackItem.setOnClickListener(this);
		
		cashBackLabel = (TextView)page1.findViewById(R.id.txt01);
		cashBackLabel.setText("");
		cashBackLabel.setTypeface(fontProvider.getBoldFont());
		
		voucherItem = page1.findViewById(R.id.MenuItem002);
		voucherItem.setOnClickListener(this);
		
		voucherLabel = (TextView)page1.findViewById(R.id.txt02);
		voucherLabel.setText("");
		voucherLabel.setTypeface(fontProvider.getBoldFont());
		
		dealerSearchItem = page1.findViewById(R.id.MenuItem010);
		dealerSearchItem.setOnClickListener(this);
		
		dealerSearchLabel = (TextView)page1.findViewById(R.id.txt10);
		dealerSearchLabel.setText("");
		dealerSearchLabel.setTypeface(fontProvider.getBoldFont());
		
		bonusItem = page1.findViewById(R.id.MenuItem011);
		bonusItem.setOnClickListener(this);
		
		bonusLabel = (TextView)page1.findViewById(R.id.txt11);
		bonusLabel.setText("");
		bonusLabel.setTypeface(fontProvider.getBoldFont());
		
		favouritesItem = page1.findViewById(R.id.MenuItem012);
		favouritesItem.setOnClickListener(this);
		
		favouritesLabel = (TextView)page1.findViewById(R.id.txt12);
		favouritesLabel.setText("");
		favouritesLabel.setTypeface(fontProvider.getBoldFont());
		
		newsItem = page1.findViewById(R.id.MenuItem020);
		newsItem.setOnClickListener(this);
		
		newsLabel = (TextView)page1.findViewById(R.id.txt20);
		newsLabel.setText("");
		newsLabel.setTypeface(fontProvider.getBoldFont());
		
		cffItem = page1.findViewById(R.id.MenuItem021);
		cffItem.setOnClickListener(this);
		
		cffLabel = (TextView)page1.findViewById(R.id.txt21);
		cffLabel.setText("");
		cffLabel.setTypeface(fontProvider.getBoldFont());
		
		serviceContactItem = page1.findViewById(R.id.MenuItem022);
		serviceContactItem.setOnClickListener(this);
		
		serviceContactLabel = (TextView)page1.findViewById(R.id.txt22);
		serviceContactLabel.setText("");
		serviceContactLabel.setTypeface(fontProvider.getBoldFont());
		
		//page 2 items
		
		settingsItem = page2.findViewById(R.id.MenuItem100);
		settingsItem.setOnClickListener(this);
		
		// Page 2 reuses the txt00, txt01, txt02 and txt10 ids of page 1. Looking them up on page2
		// rather than on the activity keeps the two sets apart.
		settingsLabel = (TextView)page2.findViewById(R.id.txt00);
		settingsLabel.setText("");
		settingsLabel.setTypeface(fontProvider.getBoldFont());
		
		// The highlights and valmeria tiles are not kept in fields. Only their labels are stored,
		// for setMenuLabels.
		page2.findViewById(R.id.MenuItem101).setOnClickListener(this);
		highlightsLabel = (TextView)page2.findViewById(R.id.txt01);
		highlightsLabel.setTypeface(fontProvider.getBoldFont());
		
		eventsItem = page2.findViewById(R.id.MenuItem102);
		eventsItem.setOnClickListener(this);
		eventsLabel = (TextView)page2.findViewById(R.id.txt02);
		eventsLabel.setTypeface(fontProvider.getBoldFont());
		// refresh reads eventsItem, which is assigned just above, so it must not move before that
		// assignment.
		refresh();
		
		page2.findViewById(R.id.MenuItem110).setOnClickListener(this);
		valmeriaLabel = (TextView)page2.findViewById(R.id.txt10);
		valmeriaLabel.setTypeface(fontProvider.getBoldFont());


		// Pages are added in this order, so pager index 0 is page1 and index 1 is page2, matching
		// the indices updatePageIndicator expects.
		pager.addView(page1);
		pager.addView(page2);
		pager.setOnScreenSwitchListener(this);
	}

	/**
	 * Returns the BaseController built in onCreate, or whatever host setCallbackHost stored last.
	 */
	@Override
	public CallbackHost getCallbackHost()
	{
		return dialogs;
	}

	@Override
	public void onProgress(int page)
	{
		updatePageIndicator(page);
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data)
	{
	}

	@Override
	public void onResult(Object result)
	{
		// Every result delivered here is treated as a dealer search reply. A value that is not an
		// Event fails the cast.
		onDealerSearchResult((net.taltaro.helper.Event)result);
	}

	/**
	 * Opens the dealer result list only when both the service status and the code match. Status 223
	 * also marks the search as a favourites search. Any other combination shows the default error
	 * dialog. Progress is hidden in both cases.
	 */
	public void onDealerSearchResult(net.taltaro.helper.Event result)
	{
		MethodFinishedActionEventArgs e = (MethodFinishedActionEventArgs)result.getValue();
		// Examples: settings status 200 with code 204 opens a plain result list; 200 with 223
		// opens a favourites list; settings status 500, or code 200, shows the error dialog.
		if (e.getSettings().getStatusCode() == 200 && (e.getStatusCode() == 204 || e.getStatusCode() == 223))
		{
			Intent i = new Intent(dialogs.getContext(), DealerSearchResultActivityGroup.class);
			if (e.getStatusCode() == 223)
				i.putExtra("IsFavouriteSearch", true);
			// The dealer count is forwarded only when the reply carries an intent holding that
			// extra; otherwise the result screen gets no count.
			if (e.getIntent() != null && e.getIntent().hasExtra("NumberOfFoundDealers"))
				i.putExtra("NumberOfFoundDealers", e.getIntent().getIntExtra("NumberOfFoundDealers", 0));
			app.getCurrentUser().openActivity(i, DealerSearchResultActivityGroup.class);
		}
		else
		{
			dialogs.showDialog(translator.getResourceString(R.string.ERROR_TITLE), translator.getResourceString(R.string.ERROR_DEFAULT), 
							   translator.getResourceString(R.string.OK));
		}
		dialogs.hideProgress();
	}

	@Override
	public void setCallbackHost(CallbackHost host)
	{
		dialogs = (BaseController)host;
	}

	@Override
	public Object getData()
	{
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void setData(Object data)
	{
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void onPause2()
	{
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public Activity getActivity2()
	{
		return this;
	}

	@Override
	public void onResume2()
	{
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void showProgress()
	{
		onResume();
	}

	@Override
	public void hideProgress()
	{
		onPause();
	}

	/**
	 * Fetches the translator from the app again, so a changed device service is used before the
	 * loading text and the tile captions are reset.
	 */
	public void reload()
	{
		DiagnosticLog.log(3, "reload", "MenuActivity");
		this.translator = app.getDeviceService();

		this.dialogs.setMessage(translator.getResourceString(R.string.LOADING_INDICATOR));
		this.dialogs.setTitle(null);
		setMenuLabels();
	}

	@Override
	public void refresh()
	{
		DiagnosticLog.log(1, "onSettingsChanged: eventMenu item visibility changed", getClass().getSimpleName());
		// INVISIBLE rather than GONE keeps the events tile's grid slot, so the other page-2 tiles
		// do not shift when it is hidden.
		eventsItem.setVisibility(app.getRequestManager().getSettings().getPublicEventMenuEnabled() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the login screen continues. A cancelled login leaves the user on the
		// menu.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case requestCockpit:
					// The live state is checked again after login, so a user whose status is
					// LIVE_NOT_ACCEPTED stays on the menu, matching the disabled tile in onResume.
					if (this.app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED)
						navigator.startActivityByClass(CockpitActivity.class);
					break;
				case requestCashBack:
					navigator.startActivityByClass(VirtualCashBackCardActivity.class);
					break;
				case requestVouchers:
					navigator.startActivityByClass(MyVouchersActivity.class);
					break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the first three tiles go through openScreen and its login gate. All the others open
		// directly through the navigator.
		switch (v.getId())
		{
			case R.id.MenuItem000:
				openScreen(CockpitActivity.class, requestCockpit);
				break;
			case R.id.MenuItem001:
				openScreen(VirtualCashBackCardActivity.class, requestCashBack);
				break;
			case R.id.MenuItem002:
				openScreen(MyVouchersActivity.class, requestVouchers);
				break;
			case R.id.MenuItem010:
				navigator.startActivityByClass(DealerSearchActivity.class);
				break;
			case R.id.MenuItem011:
				navigator.startActivityByClass(BonusDiscountListActivity.class);
				break;
			case R.id.MenuItem012:
				// Progress is shown before either path and is hidden in onDealerSearchResult,
				// which both paths reach.
				dialogs.showProgress();
				// With no favourites, no fetch is made. A result with service status 200, code 223 and
				// zero dealers is built locally, so onDealerSearchResult opens an empty favourites
				// list.
				if (app.getUserService().getFavourites().size() > 0)
					app.getSessionService().fetchDealers(this, app.getUserService().getSessionId(), loadListener, 0, 99);
				else
				{
					app.getSettings().getDealersSecondary().clearAll();
					Intent intent = new Intent();
					intent.putExtra("NumberOfFoundDealers", 0);
					onDealerSearchResult(new Event(new MethodFinishedActionEventArgs(null, null, new QueryParams(200), 223, (String)null, intent, null)));
				}
				break;
			case R.id.MenuItem020:
				navigator.startActivityByClass(NewsListActivity.class);
				break;
			case R.id.MenuItem021:
				navigator.startActivityByClass(CffActivity.class);
				break;
			case R.id.MenuItem022:
				navigator.startActivityByClass(ServiceAndContactListActivity.class);
				break;
			case R.id.MenuItem100:
				navigator.startActivityByClass(SettingsActivity.class);
				break;
			case R.id.MenuItem101:
				navigator.startActivityByClass(HighlightsActivity.class);
				break;
			case R.id.MenuItem102:
				navigator.startActivityByClass(EventListActivity.class);
				break;
			case R.id.MenuItem110:
				navigator.startActivityByClass(ThisIsValmeriaActivity.class);
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Order matters here. The translator must be set before setMessage reads the loading string.
	 * setContentView must come before buildPages and updatePageIndicator look up their views. A
	 * null navigator aborts creation with NullPointerException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//create host and register with eventBus
		this.app = (ApplicationHost)getApplication();
		// Registers this instance with the request manager's event bus, as a Refreshable.
		this.app.getRequestManager().getEventBus().register(this);
		
		loadListener = app.getNetworkHelper();
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		this.translator = app.getDeviceService();
		fontProvider = app.getRequestManager();
		navigator = app.getCurrentUser();
		this.dialogs = new BaseController(this.app, this);
		this.dialogs.setMessage(translator.getResourceString(R.string.LOADING_INDICATOR));
		this.dialogs.setTitle(null);
	
		// The root layout is inflated with the navigator's context, while the pages use this
		// activity's inflater, which is set on the next lines.
		if (navigator != null)
		{
            LayoutInflater rootInflater = LayoutInflater.from(navigator.getContext());
            rootLayout = (ViewGroup)rootInflater.inflate(R.layout.gridmenu, null);
			setContentView(rootLayout);
			inflater = LayoutInflater.from(this);
			buildPages();
			updatePageIndicator(0);
			navigator.setLoading(true);
		}
		else
		{
			throw new NullPointerException("MainController null");
		}
	}

	@Override
	protected void onDestroy()
	{
		//unregister from eventBus this instance
		this.app.getRequestManager().getEventBus().register((Refreshable)null);

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The first back press is consumed, so back does nothing on the menu. Repeated key events
		// fall through.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean consumed = super.onKeyUp(keyCode, event);

		return consumed;
	}

	@Override
	protected void onPause()
	{
		// Hides the root layout and clears the navigator's loading flag; onResume reverses both.
		super.onPause();
		if (rootLayout != null)
			rootLayout.setVisibility(View.INVISIBLE);
		app.getCurrentUser().setLoading(false);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (rootLayout != null)
		{
			rootLayout.setVisibility(View.VISIBLE);
			setMenuLabels();
		}
		
		// The cockpit tile and its label are checked on every resume, so a status change made
		// while another screen was open takes effect here.
		cockpitItem.setEnabled(app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED);
		cockpitLabel.setEnabled(app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED);
		app.getCurrentUser().setLoading(true);
		rootLayout.invalidate();
	}
}
