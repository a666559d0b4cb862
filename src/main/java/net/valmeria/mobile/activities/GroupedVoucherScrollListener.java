/*
 * Scroll listener for the dealer-grouped voucher list that shows adapter images only while the
 * list is at rest. When scrolling stops it turns images on and refreshes the rows. In any other
 * scroll state it turns them off and resumes the app's image loader.
 */
package net.valmeria.mobile.activities;

import android.widget.AbsListView;

import net.valmeria.mobile.view.VoucherGroupAdapter;

class GroupedVoucherScrollListener implements AbsListView.OnScrollListener {
	final MobileVoucherGroupedByDealerListActivity activity;
	final VoucherGroupAdapter listAdapter;

	GroupedVoucherScrollListener(MobileVoucherGroupedByDealerListActivity activity, VoucherGroupAdapter listAdapter) {
        this.activity = activity;
		this.listAdapter = listAdapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With a null adapter both branches are skipped and the image loader is left alone.
		if ((listAdapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
			listAdapter.setShowImages(true);
			listAdapter.notifyDataSetChanged();
		} else if (listAdapter != null) {
			listAdapter.setShowImages(false);
			activity.app.getImageLoader().resume();
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
