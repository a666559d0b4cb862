/*
 * Fills the child views of a given view with one DealToPurchase: name, title, formatted
 * shopping-point amount, a localized redeem label and an image loaded from a URL. The constructor
 * looks up the views once and sets fonts. bind can then be called again and again on the same
 * views.
 */
package net.valmeria.mobile.view.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.DealToPurchase;
import net.valmeria.mobile.listeners.NumberFormatter;

public class DealItemView {
	private TextView nameView;
	private TextView titleView;
	private TextView pointsView;
	private ImageView imageView;
	private TextView redeemView;
	
	public DealItemView(View view, ConfigurationService fonts) 
	{
		nameView = (TextView)view.findViewById(R.id.txtDealName);
		titleView = (TextView)view.findViewById(R.id.txtDealTitle);
		pointsView = (TextView)view.findViewById(R.id.tvShoppingPoints);
		imageView = (ImageView)view.findViewById(R.id.imgDealImage);
		
		nameView.setTypeface(fonts.getBoldFont());
		titleView.setTypeface(fonts.getStandardFont());
		
		redeemView=(TextView)view.findViewById(R.id.tvRedeem);
	}
	
	public void bind(DealToPurchase deal, ResourceCache strings, CallbackHost cbHost)
	{
		// Clears the old values first, so a reused view shows nothing left over from an earlier
		// deal when deal is null.
		nameView.setText(null);
		titleView.setText(null);
		pointsView.setText(null);
		imageView.setImageURI(null);
				
		if (deal != null) {
			nameView.setText(deal.getDealName());
			titleView.setText(deal.getDealTitle());
			pointsView.setText(NumberFormatter.formatNumber(deal.getDealShoppingPointAmount()));
			redeemView.setText(strings.getResourceString(R.string.DEAL_LIST_REDEEM_TITLE));
			
			// The image loads only for a non-null, non-empty URL. Otherwise INVISIBLE keeps the
			// image's space in the layout, unlike GONE.
			if(deal.getDealImageUrl()!=null && !deal.getDealImageUrl().equalsIgnoreCase("")){
				imageView.setVisibility(View.VISIBLE);
				// bind needs a host whose request context is an ApplicationHost, because of this
				// cast.
				new ImageUrlDrawer((ApplicationHost) cbHost.getRequestContext(), deal.getDealImageUrl(), imageView);				
			}else{
				imageView.setVisibility(View.INVISIBLE);
			}			
		}
	}	
}
