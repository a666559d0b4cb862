/*
 * Lists deals available for purchase under a titled header, backed by a
 * DealToPurchaseListController built and executed in onCreate. Deals arrive through setData and
 * the presenter through setCallbackHost. onPause2 adds the header and the empty-list text and,
 * when deals exist, styles the list and sets the adapter. onResume2 replaces the adapter with one
 * over the current deals, and clicks past the header go to the controller's openDeal.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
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
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.DealToPurchaseListController;
import net.valmeria.mobile.view.ListItemAdapter;

public class DealsToPurchaseListActivity extends ListActivity implements ActivityHost {
	@Override
	public CallbackHost getCallbackHost() {
		return this.presenter;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {;}

	@Override
	public void onResult(Object result) {
		onEvent((Event)result);
	}

	/* Data */
	private ObservableList deals;

	/* Dependencies */

	private ConfigurationService typefaces;

	private ResourceCache strings;

	private CallbackHost presenter;

	public void setDeals(ObservableList deals) {
		this.deals = deals;
	}

	public void onEvent(Event e) {
	}

	@Override
	public void setCallbackHost(CallbackHost presenter) { this.presenter = presenter; }

	@Override
	public Object getData() {
		return getDeals();
	}

	@Override
	public void setData(Object data) {
		setDeals((ObservableList)data);
	}

	@Override
	public void onPause2() {
		// Inflated against the list to get layout parameters but not attached. addHeaderView below
		// attaches it before this method sets any adapter.
		View headerView = LayoutInflater.from(this.presenter.getContext()).inflate(R.layout.dealstopurchaselistheader,
				getListView(), false);
		/* Initialize Title */
		TextView txt = (TextView) headerView.findViewById(R.id.txtResultTitle);
		txt.setText(strings.getResourceString(R.string.DEAL_LIST_TITLE));
		txt.setTypeface(typefaces.getNarrowBoldFont());

		getListView().addHeaderView(headerView);

		/* Initialize text if list is empty */
		View emptyView = LayoutInflater.from(this.presenter.getContext()).inflate(R.layout.emptylist, null);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.emptyText);
		tvEmpty.setText(strings.getResourceString(R.string.DEALLIST_EMPTY));
		tvEmpty.setTypeface(typefaces.getStandardFont());
		emptyView.setVisibility(View.GONE);
		((ViewGroup) this.getListView().getParent()).addView(emptyView);
		this.getListView().setEmptyView(emptyView);

		/* Set Adapter */
		if (getDeals() != null) {
			/* Set Style */
			this.getListView().setPadding((int) AppHelper.dpToPx(this, 10.33333F), 0,
					(int) AppHelper.dpToPx(this, 10.33333F), 0);
			this.getListView().setVerticalFadingEdgeEnabled(false);
			this.getListView().setVerticalScrollBarEnabled(false);
			this.getListView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

			/* Set data */
			this
					.setListAdapter(new ListItemAdapter(this.getCallbackHost(), R.layout.dealstopurchaselistitem,
							getDeals()));
		}
	}

	@Override
	public Activity getActivity2() { return this; }

	@Override
	public void onResume2() {
		// Replaces the adapter on every call, so the list always reflects the current deals
		// reference, including null.
		this
				.setListAdapter(new ListItemAdapter(this.getCallbackHost(), R.layout.dealstopurchaselistitem,
						this.getDeals()));
	}

	@Override
	public void showProgress() {
		// Calls the activity's own onResume lifecycle method directly; hideProgress likewise calls
		// onPause.
		onResume();
	}

	@Override
	public void hideProgress() {
		onPause();
	}

	public ObservableList getDeals() {
		return this.deals;
	}

	/* Override methods */

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// strings takes the device service for resource text and typefaces takes the request
		// manager for fonts.
		ApplicationHost a = (ApplicationHost) getApplication();
		this.strings = a.getDeviceService();
		this.typefaces = a.getRequestManager();
		DealToPurchaseListController c = new DealToPurchaseListController(a, this);
		/* Execute the controller */
		c.execute();

		// getListView is usable here without a layout, because ListActivity supplies a default
		// list view. The divider uses cell_divider_color at 1 px.
		this.getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cell_divider_color)));
		this.getListView().setDividerHeight(1);
	}

	@Override
	protected void onDestroy() {
		// Clears the presenter before the superclass teardown, if setCallbackHost ever set one.
		if (presenter != null)
			presenter.clear2();
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position 0 is the header, so position 1, the first deal, is the lowest position passed
		// to openDeal.
		if (position > 0) {
			((DealToPurchaseListController) this.presenter).openDeal(l, v, position, id);
		}
	}
}
