/*
 * Scroll listener for the per-dealer voucher list. When scrolling goes idle it turns adapter
 * images on and refreshes the rows. In any other scroll state it turns them off and resumes the
 * image loader held by the activity's appContext.
 */
package net.valmeria.mobile.activities;

import android.widget.AbsListView;

class PerDealerScrollListener implements AbsListView.OnScrollListener {
    final MobileVoucherPerDealerListActivity activity;

    PerDealerScrollListener(MobileVoucherPerDealerListActivity mobileVoucherPerDealerListActivity) {
        this.activity = mobileVoucherPerDealerListActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter is read from the activity on each event rather than stored here, so a
        // replaced adapter is picked up and a null one makes both branches skip.
        if ((activity.adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            activity.adapter.setShowImages(true);
            activity.adapter.notifyDataSetChanged();
        } else if (activity.adapter != null) {
            activity.adapter.setShowImages(false);
            activity.appContext.getImageLoader().resume();
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
