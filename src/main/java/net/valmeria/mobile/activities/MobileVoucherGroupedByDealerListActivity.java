/*
 * Lists the user's mobile vouchers grouped by dealer, showing either valid or archived ones
 * according to the "ShowArchived" extra. onCreate takes the voucher list from the app settings,
 * observes it and builds the screen once through onPause2. Any later change to that list calls
 * update, which swaps in a fresh VoucherGroupAdapter through onResume2. Tapping a dealer row opens
 * the per-dealer voucher list with the same archive filter and that dealer's code.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.OfferAmount;
import net.valmeria.mobile.view.VoucherGroupAdapter;

public class MobileVoucherGroupedByDealerListActivity extends Activity implements Observer, AdapterView.OnItemClickListener,
		ActivityHost {
	ApplicationHost app;

	private ConfigurationService fonts;
	private ResourceCache translator;
	private ListView listView;
	private ObservableList dealerSearchResult;
	/**
	 * False unless the ShowArchived extra sets it; it picks the header and empty-list titles and
	 * is passed to the adapter and to the per-dealer list.
	 */
	private boolean showArchived;

	@Override
	public CallbackHost getCallbackHost() {
		return null;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}

	@Override
	public void onResult(Object value) {
		onEvent((Event) value);
	}

	public void setDealerSearchResult(ObservableList dealerSearchResult) {
		this.dealerSearchResult = dealerSearchResult;
	}

	public void onEvent(Event event) {
	}

	@Override
	public void setCallbackHost(CallbackHost callbackHost) {
	}

	@Override
	public Object getData() {
		return getDealerSearchResult();
	}

	@Override
	public void setData(Object data) {
		setDealerSearchResult((ObservableList) data);
	}

	/**
	 * Calls setContentView, replacing any earlier layout; onCreate calls it once, while later list
	 * changes go through onResume2, which only swaps the adapter.
	 */
	@Override
	public void onPause2() {
		setContentView(R.layout.dealersearchresultlist);

		listView = (ListView) findViewById(R.id.lvDealerSearchResultList);
		listView.setOnItemClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(AppHelper.getRootActivity((ActivityHost) this));
		View emptyView = inflater.inflate(R.layout.emptylist, null);

		TextView textView = (TextView) emptyView.findViewById(R.id.emptyTitle);

		if (showArchived) {
			textView.setText(translator.getResourceString(R.string.MOBILEVOUCHER_ARCHIVED_VOUCHER));
		} else {
			textView.setText(translator.getResourceString(R.string.MOBILEVOUCHER_VALID_VOUCHER));
		}
		textView.setTypeface(fonts.getNarrowBoldFont());

		textView = (TextView) emptyView.findViewById(R.id.emptyText);
		textView.setText(translator.getResourceString(R.string.MOBILEVOUCHER_NO_RESULTS_FOUND));
		textView.setTypeface(fonts.getStandardFont());

		// The empty view starts hidden and is added beside the list in the list's parent;
		// setEmptyView then shows it in place of the list whenever the adapter has no rows.
		emptyView.setVisibility(View.GONE);

		((ViewGroup) getListView().getParent()).addView(emptyView);
		getListView().setEmptyView(emptyView);

		// Header, padding, styling, scroll listener and adapter are all skipped when there is no
		// voucher list.
		if (dealerSearchResult != null) {
			LayoutInflater emptyHeaderInflater = LayoutInflater.from(AppHelper
					.getRootActivity((ActivityHost) this));

			View emptyHeaderView = emptyHeaderInflater.inflate(R.layout.emptyheader, getListView(), false);
			TextView textViewEmptyHeader = (TextView) emptyHeaderView.findViewById(R.id.textView1);

			if (showArchived) {
				textViewEmptyHeader.setText(translator.getResourceString(R.string.MOBILEVOUCHER_ARCHIVED_VOUCHER));

			} else {
				textViewEmptyHeader.setText(translator.getResourceString(R.string.MOBILEVOUCHER_VALID_VOUCHER));
			}
			textViewEmptyHeader.setTypeface(fonts.getNarrowBoldFont());

			// 10.33333 dp serves as both the vertical header padding and the horizontal list
			// padding; the int cast truncates the pixel value.
			emptyHeaderView.setPadding(0, (int) AppHelper.dpToPx(this, 10.33333f), 0,
					(int) AppHelper.dpToPx(this, 10.33333f));
			getListView().addHeaderView(emptyHeaderView);

			getListView().setPadding((int) AppHelper.dpToPx(this, 10.33333f), 0,
					(int) AppHelper.dpToPx(this, 10.33333f), 0);
			getListView().setDivider(null);
			getListView().setVerticalFadingEdgeEnabled(false);
			getListView().setFastScrollEnabled(true);

			getListView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

			VoucherGroupAdapter adapter = new VoucherGroupAdapter(app, R.layout.mobilevouchergroupedbydealerlistitem,
					dealerSearchResult, showArchived);
			// The scroll listener gets the same adapter instance that is then set on the list.
			getListView().setOnScrollListener(new GroupedVoucherScrollListener(this, adapter));

			getListView().setAdapter(adapter);
		}
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	/**
	 * Builds a fresh adapter over the same list and filter; update calls it on every change to the
	 * observed list, and the header added in onPause2 stays in place.
	 */
	@Override
	public void onResume2() {
		getListView().setAdapter(
				new VoucherGroupAdapter(app, R.layout.mobilevouchergroupedbydealerlistitem, dealerSearchResult,
						showArchived));
	}

	@Override
	public void showProgress() {
		onResume();
	}

	@Override
	public void hideProgress() {
		onPause();
	}

	public ObservableList getDealerSearchResult() {
		return dealerSearchResult;
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	public void onBackPressed() {
		// Disable back button
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (ApplicationHost) getApplication();

		fonts = app.getRequestManager();
		translator = app.getDeviceService();

		setDealerSearchResult(app.getSettings().getMobileVouchers());
		// Removed again in onDestroy, so changes to the shared voucher list stop reaching this
		// activity once it is destroyed.
		dealerSearchResult.addObserver(this);

		if (getIntent().hasExtra("ShowArchived")) {
			showArchived = getIntent().getBooleanExtra("ShowArchived", false);
		}

		onPause2();
	}

	@Override
	protected void onDestroy() {
		dealerSearchResult.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// header rows are not dealers
		if (position > getListView().getHeaderViewsCount() - 1) {
			Intent intent = new Intent(AppHelper.getRootActivity((ActivityHost) this),
					MobileVoucherPerDealerListActivity.class);
			intent.putExtra("ShowArchived", showArchived);
			intent.putExtra("DealerID", ((OfferAmount) parent.getItemAtPosition(position)).getCode());
			app.getCurrentUser().openActivity(intent, MobileVoucherPerDealerListActivity.class);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		onResume2();
	}
}
