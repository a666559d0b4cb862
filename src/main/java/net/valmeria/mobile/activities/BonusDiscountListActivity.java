/*
 * Lists the bonus discounts in a ListActivity and answers the ActivityHost callbacks. onCreate
 * takes two services and starts a BonusDiscountListController. onPause2 adds an empty-state view
 * and, when a list is set, a header row, padding, styling and an adapter. onResume2 replaces the
 * adapter with a new one over the current list. Taps on rows after the header go to the
 * controller's openBonusDiscount, and onDestroy calls clear2 on the host before the activity is
 * torn down.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.controllers.BonusDiscountListController;
import net.valmeria.mobile.view.DiscountListAdapter;

public class BonusDiscountListActivity extends ListActivity implements ActivityHost {
	private ResourceCache resourceCache;
	private ConfigurationService configuration;
	private CallbackHost callbackHost;
	private ObservableList bonusDiscountList;

	@Override
	public CallbackHost getCallbackHost() {
		return callbackHost;
	}


	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}


	@Override
	public void onResult(Object value) {
		onEvent((Event) value);
	}

	
	public void onEvent(Event e) {

	}
	
	@Override
	public void setCallbackHost(CallbackHost callbackHost) {
		this.callbackHost = callbackHost;
	}

	@Override
	protected void onDestroy() {
		if (callbackHost != null) {
			// Skipped when no host was ever set, so destroying the activity before setCallbackHost
			// does not throw.
			callbackHost.clear2();
		}

		super.onDestroy();
	}

	public void setBonusDiscountList(ObservableList bonusDiscountList) {
		this.bonusDiscountList = bonusDiscountList;
	}

	@Override
	public Object getData() {
		return getBonusDiscountList();
	}

	@Override
	public void setData(Object data) {
		// Only an ObservableList or null passes the cast. A null list means onPause2 adds no
		// header or adapter.
		setBonusDiscountList((ObservableList) data);
	}

	
	
	@Override
	public void onPause2() {
		// Inflated with no parent, then added to the list's parent and registered with
		// setEmptyView. ListView switches its visibility to match whether the adapter is empty.
		LayoutInflater inflater = LayoutInflater.from(callbackHost.getContext());
		View emptyListview = inflater.inflate(net.valmeria.mobile.R.layout.emptylist, null);
		TextView emptyTitle = (TextView) emptyListview.findViewById(net.valmeria.mobile.R.id.emptyTitle);
		emptyTitle.setText(resourceCache.getResourceString(net.valmeria.mobile.R.string.BONUSDISCOUNT_TITLE));
		emptyTitle.setTypeface(configuration.getNarrowBoldFont());

		TextView emptyText = (TextView) emptyListview.findViewById(net.valmeria.mobile.R.id.emptyText);
		emptyText.setText(resourceCache.getResourceString(net.valmeria.mobile.R.string.BONUSDISCOUNT_NO_RESULTS_FOUND));
		emptyText.setTypeface(configuration.getStandardFont());
		emptyListview.setVisibility(View.GONE);
		((ViewGroup) getListView().getParent()).addView(emptyListview);
		getListView().setEmptyView(emptyListview);

		if (bonusDiscountList != null) {

			LayoutInflater inflater2 = LayoutInflater.from(callbackHost.getContext());
			// Inflated against the list for its layout params, but not attached. addHeaderView
			// adds it, and on older Android versions that call must come before setListAdapter.
			View headerView = inflater2.inflate(net.valmeria.mobile.R.layout.bonusdiscountlistheader, getListView(), false);
			TextView header = (TextView) headerView.findViewById(net.valmeria.mobile.R.id.textView1);
			header.setText(resourceCache.getResourceString(net.valmeria.mobile.R.string.BONUSDISCOUNT_TITLE));
			header.setTypeface(configuration.getNarrowBoldFont());

			getListView().addHeaderView(headerView);

			// 10.33333 dp is converted to pixels for this device and applied as the left and right
			// padding.
			getListView().setPadding((int) AppHelper.dpToPx(this, 10.33333f), 0, (int) AppHelper.dpToPx(this, 10.33333f), 0);
			getListView().setDivider(null);
			getListView().setVerticalFadingEdgeEnabled(false);
			getListView().setVerticalScrollBarEnabled(false);
			getListView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

			setListAdapter(new DiscountListAdapter(getCallbackHost(), net.valmeria.mobile.R.layout.bonusdiscountlistitem, bonusDiscountList));

		}
	}


	@Override
	public Activity getActivity2() {
		return this;
	}


	@Override
	public void onResume2() {
		// Each call builds a fresh adapter, so the rows reflect bonusDiscountList as it is at this
		// moment.
		setListAdapter(new DiscountListAdapter(getCallbackHost(), net.valmeria.mobile.R.layout.bonusdiscountlistitem, bonusDiscountList));
	}


	@Override
	public void showProgress() {
		onResume();
	}


	@Override
	public void hideProgress() {
		onPause();
	}


	public ObservableList getBonusDiscountList() {
		return bonusDiscountList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Application app = getApplication();
		this.resourceCache = ((ApplicationController) app).getDeviceService();
		this.configuration = ((ApplicationController) app).getRequestManager();

		BonusDiscountListController bonusDiscountListController = new BonusDiscountListController((ApplicationController) app, this);
		bonusDiscountListController.execute();
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		// Position 0 is the header added in onPause2. Only later rows reach the controller, with
		// the position still counting the header.
		if (position > 0) {
			((BonusDiscountListController) callbackHost).openBonusDiscount(listView, view, position, id);
		}
	}


	/**
	 * Empty and without super, so the back key does nothing in this list.
	 */
	@Override
	public void onBackPressed() {

	}

}
