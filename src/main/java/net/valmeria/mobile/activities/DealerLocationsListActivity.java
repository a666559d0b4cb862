/*
 * Lists one dealer's locations below a header holding the dealer's name, logo and a favourite
 * toggle, and opens a one-location detail group when a row is tapped. onCreate decodes the dealer
 * from the intent and takes that dealer's observable location list from the app settings. It
 * registers as an observer, asks for a load when the list is empty, and builds the UI through
 * onPause2. Each change notification reaches update, which calls onResume2 to set a fresh adapter.
 * onDestroy unregisters and clears the stored list for the dealer id.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.LocationProvider;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.DealerLocation;
import net.valmeria.mobile.view.ShopListAdapter;
import net.valmeria.common.UserService;

public class DealerLocationsListActivity extends Activity implements
		OnClickListener, OnItemClickListener, Observer, ActivityHost {

	private ListView resultsList = null;
	private ConfigurationService settings = null;
	private ResourceCache stringLookup = null;
	private ObservableList locations = null;
	private Dealer dealer = null;
	private String activityId = null;
	private LocationProvider locationTracker = null;
	ApplicationHost app = null;
	private UserService favorites = null;;
	private Button favoriteButton;

	/**
	 * Needs favoriteButton, which onPause2 creates only when locations is non-null, and favorites
	 * from onCreate; a null dealer shows the "add" state.
	 */
	private void updateFavoriteButton() {
		// update favorite button
		if (dealer != null && favorites.isFavourite(dealer.getDealerId())) {
			favoriteButton.setSelected(true);
			favoriteButton.setText(stringLookup
					.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_REMOVE));
		} else {
			favoriteButton.setSelected(false);
			favoriteButton.setText(stringLookup
					.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_ADD));
		}
	}

	@Override
	public CallbackHost getCallbackHost() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {

	}

	@Override
	public void onResult(Object data) {
		this.setModel((Event) data);

	}

	public void setLocations(ObservableList locations) {
		this.locations = locations;
	}

	public void setModel(Event getDealerLocationsEvent) {

	}

	@Override
	public void setCallbackHost(CallbackHost callbackHost) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public Object getData() {
		return this.getLocations();
	}

	@Override
	public void setData(Object data) {
		this.setLocations((ObservableList) data);
	}

	@Override
	public void onPause2() {
		// Builds the whole list UI; when locations is null the list gets only its click listener,
		// with no header and no adapter.
		setContentView(R.layout.dealersearchresultlist);
		resultsList = (ListView) this.findViewById(R.id.lvDealerSearchResultList);
		resultsList.setOnItemClickListener(this);
		
		if (this.locations != null) {

			// add dealer header
			View layout = LayoutInflater.from(AppHelper.getRootActivity(this))
					.inflate(R.layout.dealerlocationlistheader,
							this.getListView(), false);

			this.favoriteButton = (Button) layout
					.findViewById(R.id.btnFavorite);
			this.favoriteButton.setOnClickListener(this);

			updateFavoriteButton();

			TextView nameTextView = ((TextView) layout
					.findViewById(R.id.textView1));
			nameTextView.setText(dealer.getCompanyName());
			nameTextView.setTypeface(this.settings.getNarrowBoldFont());

			ImageView logoImageView = (ImageView) layout
					.findViewById(R.id.imgNews);
			
			new ImageUrlDrawer(app,dealer.getImageUrl(), logoImageView);
			
			// The same 10.33333 dp is converted to pixels and truncated to int, for the header's
			// top and bottom and the list's left and right.
			layout.setPadding(0, (int)AppHelper.dpToPx(this, 10.33333f), 0,
					(int)AppHelper.dpToPx(this, 10.33333f));

			// The header takes list positions before the locations, which onItemClick accounts
			// for.
			this.getListView().addHeaderView(layout);

			this.getListView().setPadding((int)AppHelper.dpToPx(this, 10.33333f), 0,
					(int)AppHelper.dpToPx(this, 10.33333f), 0);
			this.getListView().setDivider(null);
			this.getListView().setVerticalFadingEdgeEnabled(false);
			this.getListView().setFastScrollEnabled(true);
			this.getListView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

			this.adapter = new ShopListAdapter(app, this,
					R.layout.dealerlocationlistitem, locations, dealer);

			this.getListView().setOnScrollListener(
					new DealerLocationsScrollListener(this));

			// set adapter
			this.getListView().setAdapter(this.adapter);

		}
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	/**
	 * Each call sets a new adapter over the current list and dealer; the header stays because it
	 * belongs to the list view.
	 */
	@Override
	public void onResume2() {

		this.getListView().setAdapter(
				new ShopListAdapter(app, this, R.layout.dealerlocationlistitem,
						locations, dealer));

	}

	/**
	 * Calls onResume, which onPause2/onResume2 do not depend on.
	 */
	@Override
	public void showProgress() {
		onResume();

	}

	@Override
	public void hideProgress() {
		onPause();

	}

	public ObservableList getLocations() {
		return locations;
	}

	public ListView getListView() {
		return this.resultsList;
	}

	/**
	 * Empty body, so back presses reaching this activity are consumed.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();

		switch (vId) {
		// Toggles the dealer's favourite state and then refreshes the button text and selection.
		case R.id.btnFavorite: {
			if (favorites.isFavourite(dealer.getDealerId())) {
				favorites.removeFavourite(dealer.getDealerId());
			} else {
				favorites.addFavourite(dealer.getDealerId());
			}

			updateFavoriteButton();
		}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (ApplicationHost) this.getApplication();
		settings = app.getRequestManager();
		stringLookup = app.getDeviceService();

		locationTracker = app.getNetworkHelper();
		favorites = app.getUserService();

		if (getIntent().hasExtra("Dealer")) {
			String dealerData = getIntent().getStringExtra("Dealer");
			this.dealer = new Dealer();

			// try deserialize dealer
			try {
				this.dealer.readFrom(new org.json.JSONObject(dealerData));
			} catch (org.json.JSONException jException) {
				DiagnosticLog.logException(2,
						jException, "DealerDetail");
			}
		}

		// pick activity id
		if (getIntent().hasExtra("ActivityID")) {
			activityId = getIntent().getStringExtra("ActivityID");
		}

		// Coordinates stay 0.0 when no location tracker is available and are sent as such with the
		// load request.
		double longitude = 0.0;
		double latitude = 0.0;

		if (locationTracker != null) {
			Location loc = locationTracker.getBestLocation();

			latitude = loc.getLatitude();
			longitude = loc.getLongitude();

			DiagnosticLog.log(3, "Lat/Long: "
					+ latitude + "/" + longitude, "DealerLocations");
		}

	
		
		// The observer and the list kept in locations come from separate calls with the same
		// dealer id, so updates reach this activity only if those calls return the same list.
		app.getSettings().getDealerLocations(this.dealer.getDealerId());
		
		app.getSettings().getDealerLocations(this.dealer.getDealerId()).addObserver(this);
		
		locations = app.getSettings().getDealerLocations(this.dealer.getDealerId());
	
		// request the locations if none are loaded yet
		if (locations != null && locations.size() == 0) {

			app.getSessionService().loadDealerLocations(this, this.dealer.getDealerId(),
					latitude, longitude);
		}

		
		// Builds the header and list immediately, before any loaded data arrives.
		onPause2();
	}

	@Override
	protected void onDestroy() {
		// Unregisters first and then clears the stored locations for this dealer id; the view
		// references are dropped after super.onDestroy.
		app.getSettings().getDealerLocations(dealer.getDealerId()).deleteObserver(this);
		app.getSettings().clearDealerLocations(dealer.getDealerId());
		super.onDestroy();
		this.resultsList = null;
		this.adapter = null;
	}

	ShopListAdapter adapter = null;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Header rows come first: with one header, position 0 is the header and is ignored, and
		// position 1 is the first location. Navigation also needs Main as the grandparent
		// activity.
		if (position > this.getListView().getHeaderViewsCount() - 1
				&& this.getParent().getParent() != null
				&& this.getParent().getParent() instanceof Main) {
			
			Intent intent = new Intent(AppHelper.getRootActivity(this),
					DealerDetailActivityGroup.class);

			DealerLocation dealerLocation = (DealerLocation) parent
					.getItemAtPosition(position);
			
			// Copies the whole dealer through toRecord/readFrom, then overwrites address,
			// coordinates, phone, distance and city with the tapped location. The location count
			// is set to 1, so the new detail group shows no locations segment.
			Dealer loc = new Dealer();
			
			loc.readFrom(this.dealer.toRecord());
			loc.setNumberOfLocations(1);
			loc.setStreet(dealerLocation.getStreet());
			loc.setZip(dealerLocation.getZip());
			loc.setLatitude(dealerLocation.getLatitude());
			loc.setLongitude(dealerLocation.getLongitude());
			loc.setPhone(dealerLocation.getPhone());
			loc.setDistance(dealerLocation.getDistance());
			loc.setCity(dealerLocation.getCity());

			intent.putExtra("Dealer", loc.toRecord().toString());
			// The timestamp gives each tap its own detail group id.
			String activityId = "DealerDetail" + System.currentTimeMillis();
			intent.putExtra("ActivityID", activityId);

			((Main) this.getParent().getParent()).navigateTo(activityId, intent);
		}
	}

	/**
	 * Any change to the observed list rebuilds the adapter.
	 */
	@Override
	public void update(Observable observable, Object data) {
		this.onResume2();
	}
}
