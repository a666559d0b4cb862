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
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.listeners.DataService;
import net.valmeria.mobile.view.ButtonsSegmentedLayout;
import net.valmeria.mobile.view.SegmentSelectionListener;

/**
 * This class groups the list and map activities of a dealer search result
 */
public class DealerSearchResultActivityGroup extends ActivityGroup implements ActivityHost, SegmentSelectionListener {
	//#region member variables
	/**
	 * Reference to the Application
	 */
	private ApplicationHost app;
	
	/**
	 * reference to the dependency injection services
	 */
	private ConfigurationService typefaces;
	private ResourceCache stringProvider;
	
	private ButtonsSegmentedLayout bottomBarToggle;
	private ViewGroup contentContainer;
	
	private String mapTabTag;
	private String listTabTag;
	
	private String mapActivityId;
	private String listActivityId;
	
	//#endregion
	
	//#region ActivityHost implementation
	/**
	 * reference to the presenter
	 * No controller use in this activitygroup
	 */
	public CallbackHost getCallbackHost() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	/**
	 * No controller use in this activitygroup
	 */
	public void onActivityResult2(int resultCode, Intent data) {
	}
	
	/**
	 * No controller use in this activitygroup
	 */
	public void onResult(Object model) {
		this.setHelperData((Event)model);
	}
	
	/**
	 * No controller use in this activitygroup
	 */
	public void setHelperData(Event evt) {
		throw new UnsupportedOperationException("Not Implemented");
	}
	
	/**
	 * No controller use in this activitygroup
	 */
	public void setCallbackHost(CallbackHost callbackHost) {
		throw new UnsupportedOperationException("Not Implemented");
	}
	
	/**
	 * No controller use in this activitygroup
	 * This activity group is only a container for other activities
	 */
	public void setResultModel(Dealer mvResultModel) {
		throw new UnsupportedOperationException("Not Implemented");
	}
	
	/**
	 * No controller use in this activitygroup
	 */
	public boolean registerClickListeners(View findViewById) {
		return true;
	}
	
	/**
	 * No use in this activitygroup
	 */
	public Object getData() {
		// getData and setData always end in UnsupportedOperationException, through getResultModel
		// and setResultModel.
		return this.getResultModel();
	}
	
	/**
	 * No use in this activitygroup
	 */
	public void setData(Object model) {
		this.setResultModel((Dealer)model);
	}
	
	/**
	 * No use in this activitygroup
	 */
	public void onPause2() {
		throw new UnsupportedOperationException("Not Implemented");
	}
	
	/**
	 * No use in this activitygroup, act as a container
	 */
	public Activity getActivity2() {
		return this;
	}
	
	/**
	 * No use in this activitygroup
	 */
	public void onResume2() {
		throw new UnsupportedOperationException("Not Implemented");
	}
	
	/**
	 * No use in this activitygroup
	 */
	public void showProgress() {
		this.onResume();
	}	
	
	/**
	 * this event handler finishes an activitygroup if triggered by a child
	 * @param child Reference to the child
	 */
	public void finishFromChild(Activity child) {
		super.finishFromChild(child);
	}
	
	/**
	 * No use in this activitygroup
	 */
	public void hideProgress() {
		this.onPause();
	}
	
	/**
	 * No use in this activitygroup
	 */
	public Dealer getResultModel() {
		throw new UnsupportedOperationException("Not Implemented");
	}
	
	//#endregion
	
	//#region component event handlers

	/**
     * This method overwrites the default hardware backbutton
     * Do nothing ATM
     */
	public void onBackPressed() {
		
	}
	
	/**
	 * Called when the activity is first created
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.dealersearchresult);
		
		this.contentContainer = (ViewGroup)this.findViewById(R.id.contentSearchResult);
		
		this.app = (ApplicationHost)this.getApplication();
		this.typefaces = app.getRequestManager();
		// Both services must be set before the toggle below is configured with their font and
		// strings.
		this.stringProvider = app.getDeviceService();
		
		if(this.getIntent().hasExtra("NumberOfFoundDealers")) {
			// The list activity is started only when a dealer count is passed. Its id is kept so
			// its window can be re-attached when the list tab is selected again.
			this.listActivityId = "DealerSearchResultList_" + System.currentTimeMillis();
			
			Intent intent = new Intent(AppHelper.getRootActivity((ActivityHost)this), DealerSearchResultListActivity.class);
        	intent.putExtra("NumberOfFoundDealers", this.getIntent().getIntExtra("NumberOfFoundDealers", 0));
        	
        	if(this.getIntent().hasExtra("SearchModel")) {
        		intent.putExtra("SearchModel", this.getIntent().getStringExtra("SearchModel"));
        	}
        	
        	if(this.getIntent().hasExtra("IsFavouriteSearch")) {
        		// A favourite search takes precedence over a last nearby search when both extras
        		// are present. Otherwise the last regular search model is applied. In every case
        		// this happens before the list activity starts.
        		DataService.applySearchModel((ApplicationHost)this.getApplication(), ((ApplicationHost)this.getApplication()).getSettings().getDealersSecondary());
        		intent.putExtra("IsFavouriteSearch", this.getIntent().getBooleanExtra("IsFavouriteSearch", false));
        	} else if(this.getIntent().hasExtra("IsLastNearBySearch")) {
        		DataService.applySearchModel((ApplicationHost)this.getApplication(), ((ApplicationHost)this.getApplication()).getSettings().getDealersTertiary());
        		intent.putExtra("IsLastNearBySearch", this.getIntent().getBooleanExtra("IsLastNearBySearch", false));
        	} else {
        		DataService.applySearchModel((ApplicationHost)this.getApplication(), ((ApplicationHost)this.getApplication()).getSettings().getDealers());
        	}
        	
        	if(this.getIntent().hasExtra("isMobileVoucherSearch")) {
        		intent.putExtra("isMobileVoucherSearch", this.getIntent().getBooleanExtra("isMobileVoucherSearch", false));
        	}
        	
        	intent.putExtra("ActivityID", this.listActivityId);
        	
        	Window w = this.getLocalActivityManager().startActivity(this.listActivityId, intent);
        	this.contentContainer.addView(w.getDecorView());			
		}
		
		this.bottomBarToggle = (ButtonsSegmentedLayout)this.findViewById(R.id.slBottomBarToggle);
		
		this.listTabTag = this.stringProvider.getResourceString(R.string.DEALER_SEARCH_RESULT_LIST);
		this.mapTabTag = this.stringProvider.getResourceString(R.string.DEALER_SEARCH_RESULT_MAP);
		
		this.bottomBarToggle.setItems(new String[] { this.listTabTag, this.mapTabTag }, this.typefaces.getHvnFont());
		this.bottomBarToggle.setOnSegmentSelectionChangeListener(this);
		// Starts on the list tab, matching the list window added above.
		this.bottomBarToggle.selectTag(this.listTabTag, false);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Clears the app-wide search results when the group is destroyed, so they do not outlive
		// the list and map children.
		this.app.getSettings().getDealers().clear();
	}
	
	protected void onPause() {
		super.onPause();
		
		// Forwards pause to whichever embedded child is current, but only if it is an
		// ActivityHost; onResume below mirrors this with showProgress.
		if(this.getLocalActivityManager().getCurrentActivity() != null && this.getLocalActivityManager().getCurrentActivity() instanceof ActivityHost) {
			((ActivityHost)this.getLocalActivityManager().getCurrentActivity()).hideProgress();
		}
	}
	
	protected void onResume() {
		super.onResume();
		
		if(this.getLocalActivityManager().getCurrentActivity() != null && this.getLocalActivityManager().getCurrentActivity() instanceof ActivityHost) {
			((ActivityHost)this.getLocalActivityManager().getCurrentActivity()).showProgress();
		}
	}
	
	/**
	 * Event handler for switching views between list and map activities
	 */
	public void onSegmentSelectionChanged(View v) {
		
		if(v != null && v.getTag() != null && v.getTag() instanceof String) {
			String selTag = (String)v.getTag();
			
			// Tags are compared by reference, so they must be the same String instances passed to
			// setItems in onCreate.
			if(selTag == this.listTabTag) {
				this.contentContainer.removeAllViews();
				// Re-attaches the existing list window; the list activity is not restarted.
				if(this.listActivityId != null) {
					this.contentContainer.addView(this.getLocalActivityManager().getActivity(this.listActivityId).getWindow().getDecorView());
				}
			} else if(selTag == this.mapTabTag) {	
				this.contentContainer.removeAllViews();
				
				// The map activity is started on the first map selection only, and its id is kept.
				// Later selections reuse it and only call showProgress.
				if(this.mapActivityId == null) {
					Intent intent = new Intent(AppHelper.getRootActivity((ActivityHost)this), ValmeriaMapActivity.class);
					this.mapActivityId = "Map_" + System.currentTimeMillis();
	            	intent.putExtra("NumberOfFoundDealers", this.getIntent().getIntExtra("NumberOfFoundDealers", 0));
	            	
	            	if(this.getIntent().hasExtra("isMobileVoucherSearch")) {
	            		intent.putExtra("isMobileVoucherSearch", this.getIntent().getBooleanExtra("isMobileVoucherSearch", false));
	            	}
	            	
	            	intent.putExtra("ActivityID", this.mapActivityId);	
	            	intent.putExtra("Mode", "DealerUserSearch");
	            	
	            	this.getLocalActivityManager().startActivity(this.mapActivityId, intent);
				} else if(this.getLocalActivityManager().getActivity(this.mapActivityId) != null && this.getLocalActivityManager().getActivity(this.mapActivityId) instanceof ActivityHost) {
					((ActivityHost)this.getLocalActivityManager().getCurrentActivity()).showProgress();
				}
				
				// The map window is looked up by its kept id rather than from the return value of
				// startActivity, so this line serves both the first start and later reuse.
				this.contentContainer.addView(this.getLocalActivityManager().getActivity(this.mapActivityId).getWindow().getDecorView());
			}
		}
	}
	
	//#endregion	
}
