/*
 * Scroll listener for the dealer locations list. While the list moves, it turns off image loading
 * and pauses the app's background tasks. When scrolling goes idle, it resumes the tasks, turns
 * image loading back on and redraws the list. If there is no adapter, nothing changes.
 */
package net.valmeria.mobile.activities;

import android.widget.AbsListView;

class DealerLocationsScrollListener implements AbsListView.OnScrollListener {

	final DealerLocationsListActivity activity;

	DealerLocationsScrollListener(DealerLocationsListActivity activity) {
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
			activity.app.getTaskManager().resume();
			activity.adapter.setLoadImages(true);
			activity.adapter.notifyDataSetChanged();
		} else if (activity.adapter != null) {
			activity.adapter.setLoadImages(false);
			activity.app.getTaskManager().pause();
		}
	}
}
