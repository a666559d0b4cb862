/*
 * Shows the mobile vouchers of one dealer as a list with an optional dealer header, and opens
 * detail or buy screens from it. onCreate reads the shared voucher list from settings plus the
 * ShowArchived and DealerID extras, then calls onPause2, which builds the layout, empty view,
 * header and VoucherListAdapter. The activity observes the voucher list, so each change calls
 * update, which installs a fresh adapter through onResume2; onDestroy removes the observer. List
 * taps store the tapped position in selectedPosition, which onActivityResult and onActivityResult2
 * use with request code 100 to reopen a voucher's detail.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.LiveState;
import net.valmeria.mobile.dataobjects.MobileVoucher3;
import net.valmeria.mobile.view.VoucherListAdapter;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;

public class MobileVoucherPerDealerListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, Observer, ActivityHost {
	private ObservableList vouchers;
	private ListView voucherListView;
	private Button favouriteButton;
	private boolean showArchived;
	private String dealerId;
	/**
	 * Position of the last tapped voucher in list coordinates, header rows included; -1 means
	 * none, and then both result handlers do nothing.
	 */
	private int selectedPosition = -1;

	private final String encoding = "UTF-8";
    private final String contentType = "text/html";
    
	ApplicationController appContext;
	private ConfigurationService configuration;
	private ResourceCache resourceCache;
	private UserService favouriteStore;	

	VoucherListAdapter adapter;
		
	/**
	 * Passes the voucher as a JSON string under the MobileVoucher extra and opens the detail
	 * screen through the current user's openActivity rather than startActivity.
	 */
	private void showVoucherDetail(MobileVoucher3 voucher) {
		Intent intent = new Intent(AppHelper.getRootActivity(this), MobileVoucherDetailActivity.class);
    	intent.putExtra("MobileVoucher", voucher.toJson().toString());
    	appContext.getCurrentUser().openActivity(intent, MobileVoucherDetailActivity.class);	
	}

	/**
	 * Sets both the selected state and the label from the favourite store, so the button shows
	 * what a tap will do: remove for a favourite dealer, add otherwise. favouriteButton is only
	 * assigned when the dealer header is built.
	 */
	private void updateFavouriteButton() {
		if (favouriteStore.isFavourite(dealerId)) {
			favouriteButton.setSelected(true);
			favouriteButton.setText(resourceCache.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_REMOVE));
        } else {
        	favouriteButton.setSelected(false);
        	favouriteButton.setText(resourceCache.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_ADD));
        }
	}

	@Override
	public CallbackHost getCallbackHost() {
		return null;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {
		// Only request code 100 with a Consumation extra and a stored selection is handled. The
		// count check keeps getItemAtPosition inside the list; for example, with one header and
		// two vouchers the count is 3, so positions 1 and 2 pass.
		if (requestCode == 100) {
			if (data.hasExtra("Consumation") && selectedPosition != -1) {
				if (getVoucherListView().getAdapter().getCount() > selectedPosition) {
					// Reads the adapter currently installed on the list, header rows included.
					MobileVoucher3 voucher = (MobileVoucher3) getVoucherListView().getItemAtPosition(selectedPosition);
					if (voucher != null) {
						// When the returned id equals the selected voucher's id, ignoring case,
						// nothing opens; any other id reopens the detail of the voucher at the
						// stored position.
						if (!voucher.getMobileVoucherId().equalsIgnoreCase(data.getStringExtra("Consumation"))) {
							showVoucherDetail(voucher);
						}
					}
				}
			}
		}
	}

	@Override
	public void onResult(Object result) {
		Event event = (Event) result;
		handleEvent(event);
	}

	public void handleEvent(Event event) {
	}
	
	public void setVouchers(ObservableList vouchers) {
		this.vouchers = vouchers;
	}

	@Override
	public void setCallbackHost(CallbackHost callback) {
	}

	@Override
	public Object getData() {
		return getVouchers();
	}

	@Override
	public void setData(Object vouchers) {
		setVouchers((ObservableList)vouchers);
	}

	@Override
	public void onPause2() {
		// Builds the whole screen: layout, click listener, empty view, dealer header, list styling
		// and adapter.
		setContentView(R.layout.dealersearchresultlist);
		voucherListView = (ListView)findViewById (R.id.lvDealerSearchResultList);

		voucherListView.setOnItemClickListener(this);
	    LayoutInflater layoutinflater = LayoutInflater.from(AppHelper.getRootActivity(this));
	    View empty = layoutinflater.inflate(R.layout.emptylist, null);						
		TextView headerText = (TextView)empty.findViewById(R.id.emptyTitle);
		if (showArchived) {
			headerText.setText(resourceCache.getResourceString(R.string.MOBILEVOUCHER_ARCHIVED_VOUCHER));
		} else {
			headerText.setText(resourceCache.getResourceString(R.string.MOBILEVOUCHER_VALID_VOUCHER));
		}
		headerText.setTypeface(configuration.getNarrowBoldFont());
		headerText = (TextView)empty.findViewById(R.id.emptyText);
		headerText.setText(resourceCache.getResourceString(R.string.MOBILEVOUCHER_NO_RESULTS_FOUND));
		headerText.setTypeface(configuration.getStandardFont());

		
	    // Starts hidden. After setEmptyView the ListView shows it only while the adapter has no
	    // rows, and it is added to the list's parent so that it can be drawn.
	    empty.setVisibility(View.GONE);						

		((ViewGroup)getVoucherListView().getParent()).addView(empty);					
		getVoucherListView().setEmptyView(empty);							

		// With no voucher list, no header, styling or adapter is set up, and the list stays
		// without an adapter.
		if (vouchers != null) {
			// first voucher of this dealer, used for the header
			MobileVoucher3 theVoucher = null;
			Iterator iterator = vouchers.iterator();
			while (iterator.hasNext()) {
				MobileVoucher3 voucher = (MobileVoucher3) iterator.next();
				// A result of 0 means the dealer ids match ignoring case. The first match supplies
				// the header's name and logo, and the loop stops there.
				if (voucher.getDealerId().compareToIgnoreCase(dealerId) == 0) {
					theVoucher = voucher;
					break;
				}
			}
			if (theVoucher != null) {
				View headerView = LayoutInflater.from(AppHelper.getRootActivity(this)).inflate(R.layout.mobievoucherlistheader, getVoucherListView(), false);
				TextView dealerNameTextView = (TextView) headerView.findViewById(R.id.textView1);
				dealerNameTextView.setText(theVoucher.getDealerName());
				dealerNameTextView.setTypeface(configuration.getNarrowBoldFont());
				Button acceptButton = (Button) headerView.findViewById(R.id.button1);
				acceptButton.setText(resourceCache.getResourceString(R.string.MOBILEVOUCHER_DEALER_REBUY_MOBILE_COUPON));
				acceptButton.setTypeface(configuration.getBoldFont());
				// The rebuy button gets a click listener unless the user status is
				// LIVE_NOT_ACCEPTED; in that case it is disabled instead.
				if (appContext.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED) {
					acceptButton.setOnClickListener(this);
				} else {
					acceptButton.setEnabled(false);
				}
				ImageView imgNews = (ImageView) headerView.findViewById(R.id.imgNews);
				new ImageUrlDrawer(appContext,theVoucher.getDealerLogoUrl(), imgNews);
		    	favouriteButton = (Button) headerView.findViewById(R.id.btnFavorite);
				favouriteButton.setOnClickListener(this);
				updateFavouriteButton();

				// 10.33333 dp is converted to pixels for the header's top and bottom padding; the
				// list uses the same value for its left and right padding.
				headerView.setPadding(0, (int)AppHelper.dpToPx(this, 10.33333f), 0, (int)AppHelper.dpToPx(this, 10.33333f));
				// The header is added before setAdapter, so the installed adapter wraps it and
				// position 0 becomes the header row.
				getVoucherListView().addHeaderView(headerView);
			}
			getVoucherListView().setPadding((int)AppHelper.dpToPx(this, 10.33333f), 0, (int)AppHelper.dpToPx(this, 10.33333f), 0);
			getVoucherListView().setDivider(null);
			getVoucherListView().setVerticalFadingEdgeEnabled(false);
			getVoucherListView().setFastScrollEnabled(true);
			getVoucherListView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			// VoucherListAdapter receives the whole voucher list along with the dealer id and the
			// archive flag.
			adapter = new VoucherListAdapter(appContext, R.layout.mobilevouchergroupedbydealerlistitem, vouchers, showArchived, dealerId);
			getVoucherListView().setOnScrollListener(new PerDealerScrollListener(this));		
			getVoucherListView().setAdapter(adapter);			
		}
	}

	@Override
	public Activity getActivity2() {
	    return this;
	}

	@Override
	public void onResume2() {
		// Replaces the adapter with a new one over the same list, which redraws every row after
		// the observed list changes; header views added earlier stay in place.
		getVoucherListView().setAdapter(new VoucherListAdapter(appContext, R.layout.mobilevouchergroupedbydealerlistitem, vouchers, showArchived, dealerId));			
	}
	
	@Override
	public void showProgress() {
		onResume();
	}

	@Override
	public void hideProgress() {
		onPause();
	}

	public ObservableList getVouchers() {
		return vouchers;
	}

	public ListView getVoucherListView() {
		return voucherListView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100) {
			if (data.hasExtra("Consumation") && selectedPosition != -1) {
				if (getVoucherListView().getAdapter().getCount() > selectedPosition) {
					MobileVoucher3 voucher = (MobileVoucher3) getVoucherListView().getItemAtPosition(selectedPosition);
					// Same handling as onActivityResult2, reached through the platform's result
					// callback; resultCode is not checked.
					if (!voucher.getMobileVoucherId().equalsIgnoreCase(data.getStringExtra("Consumation"))) {
						showVoucherDetail(voucher);
					}
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// hardware button disabled
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnFavorite :
				if (favouriteStore.isFavourite(dealerId)) {
					favouriteStore.removeFavourite(dealerId);
				} else {
					favouriteStore.addFavourite(dealerId);					
				}
				updateFavouriteButton();
				break;
			case R.id.button1 :
		        if (getVoucherListView() != null && getVoucherListView().getAdapter() != null) {
		        	// Index 1 is the first voucher row when exactly one header precedes it,
		        	// because getAdapter returns the header-wrapping adapter. This button sits in
		        	// that header, so the header exists whenever this runs.
		        	Object o = getVoucherListView().getAdapter().getItem(1);
		        	if (o != null && o instanceof MobileVoucher3) {
		        		MobileVoucher3 v = (MobileVoucher3)o;
			        	Intent intent = new Intent(AppHelper.getRootActivity(this), MobileVoucherBuyActivity.class);
			        	// Builds a Dealer from the voucher's fields, which the buy screen receives
			        	// as a record string under the Dealer extra; the currency comes from the
			        	// voucher item's unit.
			        	Dealer dealer = new Dealer();
			        	dealer.setDealerId(v.getDealerId());
			        	dealer.setDealerNumber(v.getDealerNumber());
			        	dealer.setCompanyName(v.getDealerName());
			        	dealer.setImageUrl(v.getDealerLogoUrl());
			        	dealer.setRemainingDiscountPercentage(v.getRemainingDiscountPercentage());
			        	dealer.setInstantReimbursementPercentage(v.getInstantReimbursementPercentage());
			        	
			        	dealer.setCurrencyId(v.getMobileVoucherItem().getUnit());
			        	intent.putExtra("Dealer", dealer.toRecord().toString());
			    	    appContext.getCurrentUser().openActivity(intent, MobileVoucherBuyActivity.class);					        	
		        	}
		        }
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    appContext = (ApplicationController)getApplication();
	    configuration = appContext.getRequestManager();
	    resourceCache = appContext.getDeviceService();
	    favouriteStore = appContext.getUserService();

	    setVouchers(appContext.getSettings().getMobileVouchers());
	    // Paired with deleteObserver in onDestroy. While registered, every notification from the
	    // list triggers update and a new adapter.
	    vouchers.addObserver(this);
		// Both extras must be read before onPause2, because the header text, the dealer match
		// and the adapter depend on them.
		if (getIntent().hasExtra("ShowArchived")) {
	    	showArchived = getIntent().getBooleanExtra("ShowArchived", false);
		}
		if (getIntent().hasExtra("DealerID")) {
	    	dealerId = getIntent().getStringExtra("DealerID");
		}
	    onPause2();
	}
	
	@Override
	protected void onDestroy(){
		vouchers.deleteObserver(this);
	    super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position > headersCount - 1 is the same as position >= headersCount. With one header, a
		// tap on 0 is ignored and a tap on 1 opens the first voucher.
		if (position > getVoucherListView().getHeaderViewsCount() - 1) {
			// not the header
			selectedPosition = position;
			MobileVoucher3 selectedvoucher = (MobileVoucher3) parent.getItemAtPosition(position);
			showVoucherDetail(selectedvoucher);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Runs on each notification from the voucher list, whatever data is passed.
		onResume2();
	}
}
