/*
 * Lists dealers from the shared settings and loads pages of them in one of three modes chosen by
 * setter flags: voucher search, dealer search, or a full search driven by a VoucherSearchFilter.
 * doWork binds the dealer list to the view and pauses it. loadPage shows progress and sends the
 * matching request with this controller as callback; onEvent then hides progress, rebinds the list
 * and resumes the view. filterDealers prunes the shared list down to the user's favourites.
 * openDealer picks its target screen from an extra in the host's intent.
 */
package net.valmeria.mobile.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Observable;
import java.util.Vector;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.activities.DealerDetailActivityGroup;
import net.valmeria.mobile.activities.MobileVoucherBuyActivity;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.VoucherRegistry;
import net.valmeria.mobile.dataobjects.VoucherSearchFilter;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;

public class DealerListController extends ViewController {

	/**
	 * Checked before dealerSearch in loadPage, so when both flags are set the voucher search
	 * request is the one sent.
	 */
	private boolean voucherSearch;
	private boolean dealerSearch;
	private ApplicationHost app;
	private UserService settings;
	/**
	 * Read only in the last branch of loadPage, so it must be set through setSearchRequest before
	 * a page is loaded with both flags false.
	 */
	private VoucherSearchFilter searchRequest;

	private ResourceCache resources;
	private ConfigurationService api;
	/**
	 * The application's settings object; filterDealers removes entries from its dealer list in
	 * place, so every holder of that list sees the removal.
	 */
	private VoucherRegistry dealers;

	public DealerListController(RequestContext model, ActivityHost subject) {
		super(model, subject);

		app = (ApplicationHost) model;

		api = app.getRequestManager();
		resources = app.getDeviceService();
		dealers = app.getSettings();
		settings = app.getUserService();
	}

	public void filterDealers() {
		if (dealers != null) {
			// The pass is skipped when the favourites count equals the dealer count.
			// Non-favourites are collected first and removed in a second loop, so the list is not
			// changed while it is being iterated.
			if (settings != null && settings.getFavourites().size() != dealers.getDealers().size()) {
				Vector<Dealer> toRemove = new Vector<Dealer>();
				for (Dealer dealer : (Iterable<Dealer>) dealers.getDealers()) {
					if (!settings.isFavourite(dealer.getDealerId())) {
						toRemove.add(dealer);
					}
				}
				for (Dealer remove : toRemove) {
					dealers.getDealers().remove(remove);
				}
				// The view is resumed only when at least one dealer was dropped.
				if (toRemove.size() > 0)
					subject.onResume2();
			}
		}
	}

	/**
	 * Each branch passes page and page + 100 as its last two range values, for example 0 and 100
	 * for loadPage(0), and 100 and 200 for loadPage(100).
	 */
	public void loadPage(int page) {
		showProgress();

		if (this.voucherSearch) {
			((ApplicationHost) model).getSessionService().fetchDealers(this, settings.getSessionId(), "",
					app.getNetworkHelper(), 20, 225, page, page + 100);
		} else if (this.dealerSearch) {
			((ApplicationHost) model).getSessionService().fetchDealers(this,
					app.getUserService().getSessionId(),
					app.getNetworkHelper(), page, page + 100);
		} else {
			((ApplicationHost) model).getSessionService().searchDealers(this, searchRequest.getSelectedCategoryId(),
					searchRequest.getSelectedCountryId(), new String[] {}, new Long[] {},
					searchRequest.getLastLatitude(), searchRequest
							.getLocationText(), searchRequest.getLastLongitude(), searchRequest.getRadius(), page,
					page + 100, searchRequest.isCashBackCard(), searchRequest.isVoucherShop(),
					searchRequest.isMobileVoucher(), searchRequest.isOnlineShopping(), searchRequest.isVoucher(),
					searchRequest.getSearchText(), -1, ((ApplicationHost) model).getUserService().getSessionId(),
					searchRequest.getSelectedLanguageId());
		}
	}

	public void openDealer(AdapterView<?> parent, View view, int position, long id) {
		// The mobile voucher screen opens only when the host intent carries isMobileVoucherSearch
		// set to true; a missing or false extra opens the dealer detail group. Both paths pass the
		// tapped dealer as record text and append the millisecond clock to the ActivityID to keep
		// it distinct.
		if (subject.getActivity2().getIntent().hasExtra("isMobileVoucherSearch")
				&& subject.getActivity2().getIntent().getBooleanExtra("isMobileVoucherSearch", false)) {
			Intent intent = new Intent(getContext(), MobileVoucherBuyActivity.class);
			intent.putExtra("Dealer", ((Dealer) parent.getItemAtPosition(position)).toRecord().toString());
			intent.putExtra("ActivityID", "MobileVoucherBuy" + System.currentTimeMillis());
			app.getCurrentUser().openActivity(intent, MobileVoucherBuyActivity.class);
		} else {
			Intent intent = new Intent(getContext(), DealerDetailActivityGroup.class);
			intent.putExtra("Dealer", ((Dealer) parent.getItemAtPosition(position)).toRecord().toString());
			intent.putExtra("ActivityID", "DealerDetail" + System.currentTimeMillis());
			app.getCurrentUser().openActivity(intent, DealerDetailActivityGroup.class);
		}
	}

	@Override
	public void onResult(Object dataObject) {
		onEvent((Event) dataObject);
	}

	public void setSearchRequest(VoucherSearchFilter request) {
		this.searchRequest = request;
	}

	@Override
	public void onEvent(Event e) {
		// Every event is treated as a reply here: progress is hidden and the list is rebound and
		// resumed without checking the payload type or the handled flag.
		super.onEvent(e);
		hideProgress();
		subject.setData(((ApplicationHost) model).getSettings().getDealers());
		subject.onResume2();
	}

	public void setDealerSearch(boolean dealerSearch) {
		this.dealerSearch = dealerSearch;
	}

	public void setVoucherSearch(boolean voucherSearch) {
		this.voucherSearch = voucherSearch;
	}

	@Override
	public void clear2() {
		super.clear2();
		((ApplicationHost) model).getSettings().getDealers().deleteObserver(this);
	}

	@Override
	protected void doWork() {
		setMessage(resources.getResourceString(R.string.LOADING_INDICATOR));
		setTitle("");
		// Binds the current dealer list without sending a request; new data is requested only
		// through loadPage.
		subject.setData(((ApplicationHost) model).getSettings().getDealers());
		subject.onPause2();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Resumes the view on any change to an observed list.
		subject.onResume2();
	}

}
