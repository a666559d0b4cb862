/*
 * Shows a paged list of dealer search results or favourite dealers, driven by a
 * DealerListController that onCreate builds from intent extras and then executes. The dealer list
 * arrives through setData and the presenter through setCallbackHost. onPause2 builds the layout
 * and header, and onResume2 either creates the paging adapter or refreshes it. The adapter sends
 * page requests back through onValue and item clicks go to onItemClick. On later resumes, onResume
 * refreshes the favourites count and rebinds the list whenever the login state changes.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.callbacks.IntListener;
import net.valmeria.mobile.controllers.DealerListController;
import net.valmeria.mobile.dataobjects.VoucherSearchFilter;
import net.valmeria.mobile.view.DealerListAdapter;

public class DealerSearchResultListActivity extends Activity implements OnItemClickListener, ActivityHost, IntListener {
	@Override
	public CallbackHost getCallbackHost() {
		return this.presenter;
	}

	/**
	 * Called by the adapter, which registers this activity as its IntListener in onResume2. The
	 * requested page number goes straight to the controller, so presenter must already be a
	 * DealerListController.
	 */
	@Override
	public void onValue(int page) {
		((DealerListController)presenter).loadPage(page);
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) { }

	@Override
	public void onResult(Object result) {
		// A result that is not an Event throws ClassCastException here. onEvent has an empty body,
		// so the event is dropped.
		onEvent((Event)result);
	}

	/* Data */

	private ObservableList dealers;

	/* View */

	private ListView listView;

	private TextView countText;

	/**
	 * Lets the first onResume after onCreate skip the favourites count refresh and only clear this
	 * flag.
	 */
	private boolean firstResume = true;

	/**
	 * Login state seen on the last resume. It starts false, so a user who is already logged in on
	 * the first onResume triggers one onResume2.
	 */
	private boolean lastState = false;

	DealerListAdapter adapter;

	/* Dependencies */

	private ApplicationHost app;

	private ConfigurationService typefaces;

	private ResourceCache strings;

	private UserService searchResults;

	/**
	 * Assigned only through setCallbackHost, because onCreate keeps its controller in a local
	 * variable. onValue, onItemClick and onResume cast this field to DealerListController.
	 */
	CallbackHost presenter;

	public void setDealers(ObservableList dealers) {
		this.dealers = dealers;
	}

	public void onEvent(Event e) {
	}

	@Override
	public void setCallbackHost(CallbackHost presenter) { this.presenter = presenter; }

	@Override
	public Object getData() {
		return getDealers();
	}

	@Override
	public void setData(Object data) {
		setDealers((ObservableList)data);
	}

	@Override
	public void onPause2() {
		// The layout is set on every call, but the header is built only when a dealer list is
		// present. With a null list, the list view gets neither a header nor an adapter here.
		setContentView(R.layout.dealersearchresultlist);
		listView = (ListView) this.findViewById(R.id.lvDealerSearchResultList);
		listView.setOnItemClickListener(this);

		if (getDealers() != null) {
			View headerView = LayoutInflater.from(this.presenter.getContext()).inflate(R.layout.dealersearchlistheader,
					getListView(), false);

			TextView h1 = (TextView) headerView.findViewById(R.id.textView1);
			// A true IsFavouriteSearch extra selects the favourites title. A missing or false
			// extra selects the search result title.
			if (getIntent().hasExtra("IsFavouriteSearch") && getIntent().getBooleanExtra("IsFavouriteSearch", false)) {
				h1.setText(strings.getResourceString(R.string.DEALER_FAVOURITES_LIST_TITLE));
			}
			else {
				h1.setText(strings.getResourceString(R.string.DEALER_SEARCH_RESULT));
			}
			h1.setTypeface(typefaces.getNarrowBoldFont());

			countText = (TextView) headerView.findViewById(R.id.textView2);
			if (getIntent().hasExtra("NumberOfFoundDealers")) {
				// The count resource is used as a format pattern filled with NumberOfFoundDealers.
				// Any failure while formatting is printed and leaves the text unset, and the font
				// setup below still runs.
				try {
					countText.setText(String.format(strings
							.getResourceString(R.string.DEALER_SEARCH_RESULT_COUNT_ANDROID), getIntent().getIntExtra(
							"NumberOfFoundDealers", 0)));
				}
				catch (Throwable exc) {
					exc.printStackTrace();
				}
			}
			countText.setTypeface(typefaces.getStandardFont());

			// Adds 10.33333 dp of padding above and below the header, and the same amount of
			// horizontal padding on the list further down.
			headerView.setPadding(0, (int) AppHelper.dpToPx(this, 10.33333F), 0, (int) AppHelper
					.dpToPx(this, 10.33333F));

			// The header is added before onResume2 sets the adapter, because older ListView
			// versions reject addHeaderView after setAdapter.
			getListView().addHeaderView(headerView);
			getListView().setPadding((int) AppHelper.dpToPx(this, 10.33333F), 0,
					(int) AppHelper.dpToPx(this, 10.33333F), 0);
			getListView().setVerticalFadingEdgeEnabled(false);
			getListView().setFastScrollEnabled(true);
			getListView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			
			onResume2();
		}
	}

	@Override
	public Activity getActivity2() { return this; }

	@Override
	public void onResume2() {
		// The first call creates the adapter with the total NumberOfFoundDealers (0 when the extra
		// is absent), registers this activity for page requests and attaches the scroll listener.
		// Later calls only swap in the current dealers and redraw.
		if (this.adapter == null) {
			this.adapter = new DealerListAdapter(getCallbackHost(), R.layout.dealerlistitem, getDealers(), getIntent()
					.getIntExtra("NumberOfFoundDealers", 0));
			this.adapter.setListener(this);
			this.getListView().setOnScrollListener(new DealerSearchResultScrollListener(this));
			this.getListView().setAdapter(this.adapter);
		}
		else {
			this.adapter.setItems(this.dealers);
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showProgress() { onResume(); }

	@Override
	public void hideProgress() { onPause(); }

	public ObservableList getDealers() {
		return this.dealers;
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstResume = true;
		adapter = null;
		app = (ApplicationHost) getApplication();
		typefaces = app.getRequestManager();
		strings = app.getDeviceService();
		searchResults = app.getUserService();

		// The controller receives the application and this activity. The filter and search flags
		// below are set on it before execute runs.
		DealerListController c = new DealerListController(app, this);
		try {
			// SearchModel holds a JSON filter. If parsing or fromJson throws, the exception is
			// printed, setSearchRequest is skipped and execute runs without a search request.
			if (getIntent().hasExtra("SearchModel")) {
				VoucherSearchFilter filter = new VoucherSearchFilter();
				filter.fromJson(new JSONObject(getIntent().getStringExtra("SearchModel")));
				c.setSearchRequest(filter);
			}
		}
		catch (JSONException exc) {
			exc.printStackTrace();
		}

		// IsFavouriteSearch takes precedence; IsLastNearBySearch is read only when the favourite
		// extra is absent.
		if (getIntent().hasExtra("IsFavouriteSearch"))
			c.setDealerSearch(getIntent().getBooleanExtra("IsFavouriteSearch", false));
		else if (getIntent().hasExtra("IsLastNearBySearch"))
			c.setVoucherSearch(getIntent().getBooleanExtra("IsLastNearBySearch", false));

		c.execute();
	}

	@Override
	protected void onDestroy() {
		// Clears the presenter before the superclass teardown, if setCallbackHost ever set one.
		if (presenter != null)
			presenter.clear2();
		super.onDestroy();
	}

	/**
	 * With one header view, position 0 is the header and is ignored. Position 1 is the first
	 * dealer and is forwarded to the controller.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// positions below the header count belong to the list header
		if (position > getListView().getHeaderViewsCount() - 1)
			((DealerListController)presenter).openDealer(parent, v, position, id);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!firstResume) {
			// Runs only on later resumes, only when every dependency is set and only for a
			// favourites list. The count is redrawn from the user's current favourites and the
			// controller filters the dealers; any failure is printed and ignored.
			if ((countText != null && presenter != null && strings != null && searchResults != null)) {
				if (getIntent().hasExtra("IsFavouriteSearch")
						&& getIntent().getBooleanExtra("IsFavouriteSearch", false)) {
					try {
						countText.setText(String.format(strings
								.getResourceString(R.string.DEALER_SEARCH_RESULT_COUNT_ANDROID), searchResults
								.getFavourites().size()));
						((DealerListController)presenter).filterDealers();
					}
					catch (Throwable exc) {
						exc.printStackTrace();
					}
				}
			}
		}
		else
			firstResume = false;

		boolean isLoggedIn = ((ApplicationHost)presenter.getRequestContext()).getUserService().isLoggedIn();
		// Rebinds the list whenever the login state differs from the one seen on the last resume.
		if (lastState != isLoggedIn) {
			lastState = isLoggedIn;
			onResume2();
		}
	}
}
