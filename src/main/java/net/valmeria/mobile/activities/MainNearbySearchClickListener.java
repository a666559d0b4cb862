/*
 * On click, opens DealerSearchResultActivityGroup through the activity's presenter. The intent is
 * marked as the last nearby search, and the nearby dealer count from the app settings is passed as
 * NumberOfFoundDealers.
 */
package net.valmeria.mobile.activities;

import android.content.Intent;
import android.view.View;

import net.valmeria.mobile.ApplicationHost;

class MainNearbySearchClickListener implements View.OnClickListener {
	final Main activity;
	
	MainNearbySearchClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent searchIntent = new Intent(activity, DealerSearchResultActivityGroup.class);
		searchIntent.putExtra("IsLastNearBySearch", true);
		searchIntent.putExtra("NumberOfFoundDealers",
			((ApplicationHost)activity.getApplication()).getSettings().getNearbyDealerCount());
		activity.presenter.openActivity(searchIntent, DealerSearchResultActivityGroup.class);
	}
}
