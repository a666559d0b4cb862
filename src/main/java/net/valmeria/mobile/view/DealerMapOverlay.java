package net.valmeria.mobile.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.List;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.MapMarkerItem;
import net.taltaro.helper.MapMarkerOverlay;
import net.valmeria.common.ConfigurationService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.activities.DealerDetailActivityGroup;
import net.valmeria.mobile.activities.ValmeriaMapActivity;
import net.valmeria.mobile.activities.MobileVoucherBuyActivity;
import net.valmeria.mobile.controllers.DealerMapController;
import net.valmeria.mobile.dataobjects.Dealer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map overlay for dealer maps which displays dealer information
 */
public class DealerMapOverlay extends MapMarkerOverlay  implements View.OnClickListener{

	private Dealer voucherDealer;
	
	// information of the currently selected item (item whose bubble is currently visible)
	private MapMarkerItem selectedItem = null;
	// selected dealer information
	private Dealer activityDealer = null;
	// layout inflater to inflate the information bubble
	private LayoutInflater inflater;
	// font host required for styling of the information bubble
	private ConfigurationService fonts;
	//App host to interact with the application
	private ApplicationHost app;
	
	/**
	 * The context must be an ActivityHost because it is cast without a check to find the root
	 * activity for the inflater; any other context throws ClassCastException. The fonts come from
	 * the request manager of app.
	 */
	public DealerMapOverlay(Drawable defaultMarker, Context context,	List<MapMarkerItem> items, MapView mapView, ApplicationHost app) {
		super(defaultMarker, context, items, mapView);

		this.activityDealer = null;
		
		inflater = LayoutInflater.from(AppHelper.getRootActivity((ActivityHost)context));
		
		this.app = app;
		
		this.fonts = app.getRequestManager();
	}

	/**
	 * Returns the point of the currently selected marker
	 * @return Point of the currently selected marker or null
	 */
	public GeoPoint getSelectedPoint()
	{
		// A new GeoPoint is built from the item's coordinates, so callers never get the item's own
		// point instance. The result is null after a map tap clears the selection.
		return selectedItem != null ? new GeoPoint(selectedItem.getPoint().getLatitudeE6(), selectedItem.getPoint().getLongitudeE6()) : null;
	}
	
	/**
	 * @return Returns the number of markers
	 */
	public int getItemCount()
	{
		// depending on the passed item collection
		return items != null ? items.size() : 0;
	}
	
	/**
	 * Opens the voucher buy screen when the host intent carries isMobileVoucherSearch=true, and
	 * the dealer detail group otherwise. Both screens receive the marker key of the tapped item as
	 * "Dealer". It relies on onTap(int) having set selectedItem before the link got this listener.
	 */
	@Override
	public void onClick(View v) {
		
		// only react when the overlay lives in an activity host
		if(context != null && context instanceof ActivityHost){
			
			ActivityHost hostActivity = (ActivityHost)context;
			
			//Check if this activity is from mobile voucher search or not
			if(hostActivity.getActivity2().getIntent().hasExtra("isMobileVoucherSearch") && 
					hostActivity.getActivity2().getIntent().getBooleanExtra("isMobileVoucherSearch", false)){
				
				Intent intent = new Intent(AppHelper.getRootActivity(hostActivity), MobileVoucherBuyActivity.class);
				
				//Passing selected dealer detail to the voucher buy screen.
				intent.putExtra("Dealer", selectedItem.getMarkerKey());
				app.getCurrentUser().openActivity(intent, MobileVoucherBuyActivity.class);
			}else{
				
				// create dealer informatio intent and pass the selected dealer information
				Intent intent = new Intent(AppHelper.getRootActivity(hostActivity), DealerDetailActivityGroup.class);
				intent.putExtra("Dealer", selectedItem.getMarkerKey());
				// The timestamp makes each ActivityID distinct, so opening the same dealer twice
				// gives two ids, such as "DealerDetail" followed by the current milliseconds.
				intent.putExtra("ActivityID", "DealerDetail" + System.currentTimeMillis());
				
				app.getCurrentUser().openActivity(intent, DealerDetailActivityGroup.class);
			}
		}
	}
	
	/**
	 * Builds the information bubble for the item at index and replaces any earlier bubble.
	 * Returning true consumes the tap.
	 */
	@Override
	protected boolean onTap(int index) {
		selectedItem = (MapMarkerItem) items.get(index);
		
		// screen position of the selected marker
		Point selectedPoint = new Point();
		mapView.getProjection().toPixels(selectedItem.getPoint(), selectedPoint);

		// create information bubble
		View layout = inflater.inflate(R.layout.dealermapitem, null);

		// set position of the information bubble above the current point
		MapView.LayoutParams layoutParams = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, selectedItem.getPoint(), 0, -60, Gravity.CENTER | Gravity.BOTTOM);
		// MODE_MAP anchors the bubble to the geo point so it follows panning and zooming. The -60
		// y offset lifts it above the marker.
		layoutParams.mode = MapView.LayoutParams.MODE_MAP;

		// attach the layout parameters to the information bubble
		layout.setLayoutParams(layoutParams);

		// fill information bubble
		TextView texView = (TextView) layout.findViewById(R.id.txtTitle);
		texView.setText(selectedItem.getTitle());
		texView.setTypeface(fonts.getNarrowBoldFont());

		texView = (TextView) layout.findViewById(R.id.txtAddress);
		texView.setText(selectedItem.getSnippet());
		texView.setTypeface(fonts.getNarrowBoldFont());

		ImageView pic = (ImageView) layout.findViewById(R.id.img);
		
		// The image is only loaded when extra info exists; otherwise GONE gives its space to the
		// text.
		if(selectedItem.getExtraInfo() != null){
			new ImageUrlDrawer(app, selectedItem.getExtraInfo(), pic);
			pic.setVisibility(View.VISIBLE);
		}else
			pic.setVisibility(View.GONE);

		ImageView link = (ImageView) layout.findViewById(R.id.ImageViewLink);

		boolean isDealerResults = false;

		if (context != null && context instanceof ActivityHost) {
			ActivityHost aContext = (ActivityHost) context;

			// activityDealer and isDealerResults are only refreshed when the host is a
			// ValmeriaMapActivity, whose callback host is cast to DealerMapController.
			if (aContext.getActivity2() instanceof ValmeriaMapActivity) {
				DealerMapController dealerController = (DealerMapController) aContext
						.getCallbackHost();
				this.activityDealer = dealerController.getDealer();
				isDealerResults = dealerController.hasDealerResults();
			}
			
			// For a dealer with exactly one location, the marker key is read into voucherDealer so
			// its id can be compared below. A read failure is only logged.
			if (this.activityDealer != null && 
					this.activityDealer.getNumberOfLocations() == 1) {

				if (selectedItem.getMarkerKey() != null) {
					voucherDealer = new Dealer();
					try {

						voucherDealer.readFrom(new JSONObject(
								selectedItem.getMarkerKey()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// hide the detail link when the bubble belongs to the single-location dealer already shown, or no dealer is known
		if (!isDealerResults && (
				(this.activityDealer != null && this.voucherDealer != null && 
				this.activityDealer.getDealerId() != null && this.voucherDealer.getDealerId() != null && 
				this.activityDealer.getDealerId().compareToIgnoreCase(this.voucherDealer.getDealerId()) == 0 && 
				this.activityDealer.getNumberOfLocations() == 1 ) || (this.voucherDealer == null && this.activityDealer == null) )) {
			
			link.setVisibility(View.GONE);

		} else {

			link.setVisibility(View.VISIBLE);

			// The overlay handles link clicks itself, in onClick.
			link.setOnClickListener(this);
		}

		// Clearing first keeps at most one bubble on the map.
		mapView.removeAllViews();
		mapView.addView(layout);

		// redraw map view
		mapView.postInvalidate();

		return true;
	}

	/**
	 * A tap on the map removes the bubble and clears the selection before the default handling
	 * runs.
	 */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView)   
	{    
		// remove information bubble and remove selected marker on tap on the map
		this.mapView.removeAllViews();
		selectedItem = null;
		return(super.onTap(p, mapView));
	} 
}
