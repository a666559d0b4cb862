/*
 * Scroll listener for the dealer search results. While the list moves, it turns off image loading
 * and pauses the task manager of the presenter's host. When scrolling is idle, it resumes those
 * tasks, turns image loading on and redraws the list. Without an adapter, nothing changes.
 */
package net.valmeria.mobile.activities;

import android.widget.AbsListView;

class DealerSearchResultScrollListener implements AbsListView.OnScrollListener {

	final DealerSearchResultListActivity activity;

	DealerSearchResultScrollListener(DealerSearchResultListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.adapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.presenter.getHost().getTaskManager().resume();
			activity.adapter.setLoadImages(true);
			activity.adapter.notifyDataSetChanged();
		} else if (activity.adapter != null) {
			activity.adapter.setLoadImages(false);
			activity.presenter.getHost().getTaskManager().pause();
		}
	}
}
