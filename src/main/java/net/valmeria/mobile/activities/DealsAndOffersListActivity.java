/*
 * Lists the user's deals under a header that holds a title and a refresh button, backed by a
 * DealsAndOffersListController created and executed in onCreate. Deals arrive through setData and
 * the presenter through setCallbackHost. onPause2 adds the header, the empty-list text and, when
 * deals exist, the styling and the adapter. onResume2 replaces the adapter with one over the
 * current deals. The refresh button asks the controller to reload deals, and clicks past the
 * header open a deal.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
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
import net.valmeria.mobile.controllers.DealsAndOffersListController;
import net.valmeria.mobile.view.ItemListAdapter;

public class DealsAndOffersListActivity extends ListActivity implements OnClickListener, ActivityHost {
	@Override
	public CallbackHost getCallbackHost() { return this.presenter; }

	@Override
	public void onActivityResult2(int requestCode, Intent data) {;}

	@Override
	public void onResult(Object result) {
		onEvent((Event)result);
	}

	/* Data */
	private ObservableList deals;

	/* Dependencies */

	private ResourceCache typefaces;

	/**
	 * This field holds the request manager and supplies fonts, while typefaces holds the device
	 * service and supplies resource strings.
	 */
	private ConfigurationService strings;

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
		// Each call inflates and adds another header and another empty view, so repeated calls
		// stack them.
		View headerView = LayoutInflater.from(this.presenter.getContext()).inflate(R.layout.dealsandofferslistheader,
				getListView(), false);
		/* Initialize Title */
		TextView h1 = (TextView) headerView.findViewById(R.id.txtDealTitle);
		h1.setText(typefaces.getResourceString(R.string.DEALLIST_TITLE));
		h1.setTypeface(strings.getNarrowBoldFont());

		/* Initialize Refresh-List-Button */
		Button btnRefresh = (Button) headerView.findViewById(R.id.btnRefreshDeals);
		btnRefresh.setText(typefaces.getResourceString(R.string.DEALLIST_REFRESH_BUTTON));
		btnRefresh.setTypeface(strings.getNarrowBoldFont());
		btnRefresh.setOnClickListener(this);

		// The header is added before setListAdapter below, because older ListView versions require
		// headers before an adapter.
		this.getListView().addHeaderView(headerView);

		/* Initialize text if list is empty */
		View emptyView = LayoutInflater.from(this.presenter.getContext()).inflate(R.layout.emptylist, null);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.emptyText);
		tvEmpty.setText(typefaces.getResourceString(R.string.DEALLIST_EMPTY));
		tvEmpty.setTypeface(strings.getStandardFont());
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
			this.setListAdapter(new ItemListAdapter(this.getCallbackHost(), R.layout.dealsandofferslistitem, getDeals()));
		}
	}

	@Override
	public Activity getActivity2() { return this; }

	@Override
	public void onResume2() {
		// Builds a new adapter on every call, even when deals is null, and replaces whichever
		// adapter was set before.
		this
				.setListAdapter(new ItemListAdapter(this.getCallbackHost(), R.layout.dealsandofferslistitem,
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
	public void onClick(View v) {
		// Only the refresh button is handled, and it asks the controller to reload deals. Any
		// other view id falls through to the empty default.
		switch (v.getId()) {
			case R.id.btnRefreshDeals:
				((DealsAndOffersListController) this.presenter).loadDeals();
				break;
			default:;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ApplicationHost a = (ApplicationHost) getApplication();
		this.typefaces = a.getDeviceService();
		this.strings = a.getRequestManager();
		DealsAndOffersListController c = new DealsAndOffersListController(a, this);
		/* Execute the controller */
		c.execute();

		// The divider takes its colour from the cell_divider_color resource and is 1 px high. It
		// is set after execute has run.
		this.getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cell_divider_color)));
		this.getListView().setDividerHeight(1);
	}

	@Override
	protected void onDestroy() {
		if (presenter != null)
			presenter.clear2();
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position 0 is the header added in onPause2, so only position 1 and above, the deals, are
		// passed to openDeal.
		if (position > 0) {
			((DealsAndOffersListController) this.presenter).openDeal(l, v, position, id);
		}
	}
}
