/*
 * Shows a dealer's detail screen inside this activity group, with a bottom segmented bar that
 * switches between up to three child activities in one content container. onCreate reads the
 * dealer JSON and an activity id from the launching intent and starts DealerDetailActivity under
 * that id. It then decides whether the bar appears and whether it has two or three segments.
 * onSegmentSelectionChanged swaps the container's view to the detail, map or locations child,
 * starting the map and locations children the first time they are picked and reusing them
 * afterwards. onPause and onResume pass hideProgress/showProgress on to the current child, and
 * activity results go to DealerDetailActivity's login handler.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.view.ButtonsSegmentedLayout;
import net.valmeria.mobile.view.SegmentSelectionListener;

public class DealerDetailActivityGroup extends ActivityGroup implements
		ActivityHost, SegmentSelectionListener {

		
	private ViewGroup contentContainer = null;
	private ButtonsSegmentedLayout bottomBar = null;
	private Dealer dealer = null;
	private ResourceCache stringLookup = null;
	private ConfigurationService preferences = null;

	/**
	 * Id under which the detail child was started, taken from the intent; it is used to fetch that
	 * child again when the details segment is picked.
	 */
	private String activityId = null;
	/**
	 * Null until the map segment is first chosen, then the id of the running map child, so later
	 * selections reuse it instead of starting another.
	 */
	private String mapActivityId = null;
	/**
	 * Null until the locations segment is first chosen, then the id of the running locations
	 * child.
	 */
	private String locationsActivityId = null;
	/**
	 * Segment labels, filled only when the bar is shown; they are compared by reference against
	 * button tags, so the same instances must go to setItems.
	 */
	private String detailsTabTag = null;
	private String mapTabTag = null;
	private String locationsTabTag = null;

	@Override
	public CallbackHost getCallbackHost() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {
		
	}

	@Override
	public void onResult(Object data) {
		setItem((Event)data);	
		
	}

	public void setItem(Event data) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void setCallbackHost(CallbackHost callbackHost) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	public void setDealer(Dealer dealer) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public boolean registerClickListeners(View content) {
		return true;
	}

	@Override
	public Object getData() {
		return this.getDealer();
	}

	@Override
	public void setData(Object data) {
		this.setDealer((Dealer)data);
	
	}

	@Override
	public void onPause2() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public void onResume2() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	/**
	 * Calls this group's own onResume, which in turn calls showProgress on the current child, so
	 * the call passes down the nested hosts.
	 */
	@Override
	public void showProgress() {
		onResume();
		
	}

	@Override
	public void finishFromChild(Activity child) {
		super.finishFromChild(child);
	}

	/**
	 * Calls onPause, which calls hideProgress on the current child.
	 */
	@Override
	public void hideProgress() {
		onPause();
		
	}

	public Dealer getDealer() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	/**
	 * Sends the company name as the title, an HTML anchor around the sharing URL as the e-mail
	 * body and the bare URL as the link; dealer is only set once onCreate has run.
	 */
	public void shareDealer(){
		Intent share = new Intent(this,
				ShareActivity.class);
		share.putExtra("title",dealer.getCompanyName());
		share.putExtra("emailbody","<a href=\"" + dealer.getSharingUrl() + "\">" + dealer.getSharingUrl() + "</a><br>");
		share.putExtra("sharelink", dealer.getSharingUrl());
		startActivity(share);
	}
	
	/**
	 * Results come back to the group rather than the child, so they are passed on as a login
	 * result, but only when the visible child is DealerDetailActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (this.getLocalActivityManager().getCurrentActivity() != null
				&& this.getLocalActivityManager().getCurrentActivity() instanceof DealerDetailActivity) {
			((DealerDetailActivity) this.getLocalActivityManager()
					.getCurrentActivity()).handleLoginResult(requestCode,
					resultCode, data);
		}
	}

	/**
	 * Empty body, so a back press that reaches this group does not finish it.
	 */
	@Override
	public void onBackPressed() {
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dealerdetail);
		this.contentContainer = (ViewGroup) findViewById(R.id.contentDealer);
		
		ApplicationHost app = (ApplicationHost)this.getApplication();
		preferences = app.getRequestManager();
		stringLookup = app.getDeviceService();

		// Created even when the extras are missing, so the coordinate and location-count checks
		// below always have an object to read.
		dealer = new Dealer();
		
		// Both extras are needed; if either is absent no detail child is started and the container
		// stays empty.
		if (getIntent().hasExtra("Dealer") && getIntent().hasExtra("ActivityID")){
		// try deserialize dealer
			try {
				// A parse error is only logged; setup continues and the child still gets the same
				// raw string.
				dealer.readFrom(new org.json.JSONObject(getIntent().getStringExtra("Dealer")));
			} catch (org.json.JSONException jException) {
				DiagnosticLog.logException(2,
						jException, "DealerDetail");
			}
			this.activityId = getIntent().getStringExtra("ActivityID");
			
			Intent intent = new Intent(AppHelper.getRootActivity(this),
					DealerDetailActivity.class);
			
			// pass serialized dealer to DealerDetailActivity
			intent.putExtra("Dealer",getIntent().getStringExtra("Dealer"));
			intent.putExtra("ActivityID", activityId);
			
			// The child's window is returned here, and its decor view is added to this layout so
			// the child's UI shows inside the group.
			Window window = getLocalActivityManager().startActivity(
					activityId, intent);
			
			contentContainer.addView(window.getDecorView());
		
		}
		

		this.bottomBar = (ButtonsSegmentedLayout) findViewById(R.id.slBottomBarToggle);
		
		// E.g. latitude 48.1, longitude 11.5 and one location gives the bar two segments; latitude
		// 0 with three locations gives three segments. With one location and either coordinate
		// exactly 0, the bar is hidden.
		if((this.dealer.getLatitude()!= 0 && this.dealer.getLongitude()!= 0) || this.dealer.getNumberOfLocations()>1){
			bottomBar.setVisibility(View.VISIBLE);

			detailsTabTag = stringLookup.getResourceString(R.string.DEALER_DETAILS_VIEW);
			mapTabTag = stringLookup.getResourceString(R.string.DEALER_DETAILS_MAP);
			locationsTabTag = stringLookup.getResourceString(R.string.DEALER_DETAILS_LOCATIONS);

			// create segmented bar items
			if(this.dealer.getNumberOfLocations()>1){
				String[] tabs = { detailsTabTag, mapTabTag,locationsTabTag };
				bottomBar.setItems(tabs, preferences.getHvnFont());
			}else{
				String[] tabs = { detailsTabTag, mapTabTag };
				bottomBar.setItems(tabs, preferences.getHvnFont());
			}
		
			bottomBar.setOnSegmentSelectionChangeListener(this);
			bottomBar.selectTag(detailsTabTag, false);
		}else{
			bottomBar.setVisibility(View.GONE);
		}

		
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (this.getLocalActivityManager().getCurrentActivity() != null
				&& this.getLocalActivityManager().getCurrentActivity() instanceof ActivityHost) {
			((ActivityHost) getLocalActivityManager().getCurrentActivity())
					.hideProgress();
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();

		if (this.getLocalActivityManager().getCurrentActivity() != null
				&& this.getLocalActivityManager().getCurrentActivity() instanceof ActivityHost) {
			((ActivityHost) getLocalActivityManager().getCurrentActivity())
					.showProgress();
		}
	}
	
	
	@Override
	public void onSegmentSelectionChanged(View selectedButton) {
		// Clicks on views without a String tag are ignored.
		if(selectedButton!= null && selectedButton.getTag()!= null && selectedButton.getTag() instanceof String){
			String internalTag = (String) selectedButton.getTag();

			// tags are the same label instances that were passed to the segmented bar
			if(internalTag== detailsTabTag){
					
				// The detail child only exists if onCreate found both intent extras.
				contentContainer.removeAllViews();
				contentContainer.addView(getLocalActivityManager().getActivity(activityId).getWindow().getDecorView());
					
			}else if(internalTag== mapTabTag){
					
				contentContainer.removeAllViews();
				
				// On the first selection the map child is started with the detail child's id and
				// mode DealerLocations; on later selections the running map child is asked to
				// showProgress instead.
				if (this.mapActivityId == null) {
				
					Intent intent = new Intent(AppHelper.getRootActivity(this),
							ValmeriaMapActivity.class);
					// The timestamp keeps the id distinct from the other children's ids.
					mapActivityId = "Map_" + System.currentTimeMillis();
					
					// pass serialized dealer to ValmeriaMapActivity
					intent.putExtra("Dealer",getIntent().getStringExtra("Dealer"));
					intent.putExtra("ActivityID", activityId);
					intent.putExtra("Mode", "DealerLocations");
					
					
					getLocalActivityManager().startActivity(mapActivityId,
							intent);
				}else{
					if (getLocalActivityManager().getActivity(this.mapActivityId) != null
							&& getLocalActivityManager().getActivity(
									this.mapActivityId) instanceof ActivityHost) {

						((ActivityHost) getLocalActivityManager().getActivity(
								this.mapActivityId)).showProgress();
					}
				}
				
				// After either branch mapActivityId names a started activity, so its window can be
				// attached.
				contentContainer.addView(getLocalActivityManager().getActivity(mapActivityId).getWindow().getDecorView());
					
			}else if(internalTag== locationsTabTag){
					
				contentContainer.removeAllViews();
				
				if (this.locationsActivityId == null) {
					Intent intent = new Intent(AppHelper.getRootActivity(this),
							DealerLocationsListActivity.class);
					locationsActivityId = "Locations_" + System.currentTimeMillis();
					// pass serialized dealer to DealerLocationsListActivity
					intent.putExtra("Dealer",getIntent().getStringExtra("Dealer"));
					// Unlike the map child, the locations child receives its own id rather than
					// the detail child's.
					intent.putExtra("ActivityID", locationsActivityId);
					
					getLocalActivityManager().startActivity(locationsActivityId,
							intent);
				}

				// On later selections the running locations child is reattached without a
				// showProgress call.
				contentContainer.addView(getLocalActivityManager().getActivity(locationsActivityId).getWindow().getDecorView());
				
			}
		}
	
	}

}
