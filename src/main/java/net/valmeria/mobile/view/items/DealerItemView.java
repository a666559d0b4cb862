/*
 * Fills the child views of a given view with one Deal: dealer name, deal title, dealer logo and an
 * optional localized "valid until" date. The constructor looks up the views and sets fonts once.
 * bind resets and refills them for each deal.
 */
package net.valmeria.mobile.view.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.TimeZone;

import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Deal;

public class DealerItemView 
{
	private TextView nameView;
	private TextView titleView;
	private TextView validUntilView;
	private ImageView logoView;
	
	public DealerItemView(View view, ConfigurationService fonts) 
	{
		nameView = (TextView)view.findViewById(R.id.txtDealerName);
		titleView = (TextView)view.findViewById(R.id.txtDealTitle);
		validUntilView = (TextView)view.findViewById(R.id.txtDealValidUntil);
		logoView = (ImageView)view.findViewById(R.id.imgDealerLogo);
		
		nameView.setTypeface(fonts.getBoldFont());
		titleView.setTypeface(fonts.getStandardFont());
		validUntilView.setTypeface(fonts.getStandardFont());
	}
	
	public void bind(Deal deal, ResourceCache strings, CallbackHost cbHost)
	{
		// Resetting first keeps a reused view from showing an earlier deal's values when deal is
		// null.
		nameView.setText(null);
		titleView.setText(null);
		validUntilView.setText(null);
		logoView.setImageURI(null);
				
		if (deal != null) {
			nameView.setText(deal.getDealerName());
			titleView.setText(deal.getDealTitle());
			// The request context is cast to ApplicationHost for the drawer. The logo is requested
			// with no check on its URL.
			new ImageUrlDrawer((ApplicationHost) cbHost.getRequestContext(), deal.getDealerLogoUrl(), logoView);
			
			if (deal.getValidToDate() != null) {
				validUntilView.setVisibility(View.VISIBLE);

				// The device's date format is used with the deal's own time zone, so the calendar
				// day shown depends on that zone. For example, an instant at 23:30 UTC shows the
				// next day's date in a zone one hour ahead.
				DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(cbHost.getRequestContext().getContext());
				dateFormat.setTimeZone(TimeZone.getTimeZone(deal.getValidToTimeZone()));
				
				// The localized prefix and the formatted date are joined with a single space.
				String validUntilString = strings.getResourceString(R.string.DEALLIST_VALIDE_UNTIL).concat(" ").
				   concat(dateFormat.format(deal.getValidToDate()));
				   
				validUntilView.setText(validUntilString);
			} else {
				// GONE removes the line from the layout when the deal has no end date.
				validUntilView.setVisibility(View.GONE);
			}
		}
	}	
}
