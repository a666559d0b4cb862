/*
 * Adapts an ObservableList of Event objects to rows showing title, date range, city, a colored
 * distance and a tile image. Instead of recycling convertView, getView builds each row once and
 * stores it in viewCache under the position's string form; later calls for that position return
 * the stored view and only recheck the image. Text, dates and colors of a stored row are never
 * rebound, so emptying the map with clearCache is what makes rows rebuild from the current list.
 */
package net.valmeria.mobile.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DateUtils;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Event;

public class EventListAdapter2 extends BaseAdapter
implements View.OnClickListener {
	private boolean loadImages = true;
	private ConfigurationService fonts;
	private ResourceCache strings;
	private ObservableList items;
	/**
	 * Keys are positions as strings, values the rows built for them; entries stay until
	 * clearCache, even for positions past the end of a shrunk list.
	 */
	private Hashtable viewCache;
	private LayoutInflater inflater;
	private CallbackHost host;
	private int layoutId;

	public EventListAdapter2(CallbackHost host, int resourceId, ObservableList listItems) {
		this.host = host;
		fonts = ((ApplicationHost)this.host.getRequestContext()).getRequestManager();
		strings = ((ApplicationHost)this.host.getRequestContext()).getDeviceService();
		
		this.items = listItems;
		this.viewCache = new Hashtable();
		this.inflater = LayoutInflater.from(host.getContext());
		this.layoutId = resourceId;
	}

	public Event getEvent(int index) {
		return (Event)this.items.get(index);
	}
	
	public void clearCache() {
		DiagnosticLog.log(3, "clearHashedItems", "EventListAdapter");
		this.viewCache.clear();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// views are cached per position instead of being recycled
		String hashKey = String.valueOf(position);				
		View view = null;
	
		if (viewCache.get(hashKey) != null) {
			DiagnosticLog.log(3, "getView - found hashkey: " + hashKey, "EventListAdapter");
			
			view = (View)viewCache.get(hashKey);
			// The image is drawn again when the ImageView has no tag, when its tag differs
			// ignoring case from the event's first image URL, or when it matches but no drawable
			// is set; only a matching tag with a drawable skips the redraw.
			if (loadImages) {
				ImageView imgIcon = (ImageView)view.findViewById(R.id.imgTile);
				if (imgIcon != null) {
					if (imgIcon.getTag() != null && ((String)imgIcon.getTag()).compareToIgnoreCase(getEvent(position).getImageUrl1()) != 0)
						new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEvent(position).getImageUrl1(), imgIcon);
					else if (imgIcon.getTag() == null)
						new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEvent(position).getImageUrl1(), imgIcon);						
					else if (imgIcon.getTag() != null && ((String)imgIcon.getTag()).compareToIgnoreCase(getEvent(position).getImageUrl1()) == 0
					&& imgIcon.getDrawable() == null)
						new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEvent(position).getImageUrl1(), imgIcon);
				}
			}
			
			view = (View)viewCache.get(hashKey);
		} else {
			DiagnosticLog.log(3, "getView - new hashkey: " + hashKey, "EventListAdapter");
			
			view = inflater.inflate(this.layoutId, null);
			TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
	
			txtTitle.setTypeface(this.fonts.getNarrowBoldFont());
			txtTitle.setText(getEvent(position).getTitle());
	
			TextView txtDate = (TextView)view.findViewById(R.id.txtDate);
			txtDate.setTypeface(this.fonts.getBoldFont());
			
			java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(host.getRequestContext().getContext());
			Event event = getEvent(position);
			
			// Without an event date, txtDate keeps whatever text the layout gives it.
			if (event.getEventDate() != null) {
				Date start = event.getEventDate();
				TimeZone startTimeZone = TimeZone.getTimeZone(event.getEventDateTimeZone());
				Date end = event.getEventEndDate();
				TimeZone endTimeZone = TimeZone.getTimeZone(event.getEventEndDateTimeZone());
				
				dateFormat.setTimeZone(startTimeZone);
				String formattedDate = dateFormat.format(start);
				
				// The start is formatted in its own time zone; the end is appended after " - " in
				// its own zone only when DateUtils.isSameDay reports different days, so a one-day
				// event shows a single date. TimeZone.getTimeZone falls back to GMT for an unknown
				// id.
				if (end != null && !DateUtils.isSameDay(startTimeZone, start, endTimeZone, end)) {
					dateFormat.setTimeZone(endTimeZone);
					formattedDate += " - " + dateFormat.format(end);		
				}
				
				txtDate.setText(formattedDate);
			}
			
			TextView txtDescription = (TextView)view.findViewById(R.id.txtDescription);
			txtDescription.setTypeface(this.fonts.getStandardFont());
			txtDescription.setText(getEvent(position).getCity());
			
			// color changes with distance
			final int green = (int) Math.max(120, 220-getEvent(position).getDistance()*10);
			final int red = (int) Math.max(50, 150-getEvent(position).getDistance()*10);
			
			TextView txtDistance = (TextView)view.findViewById(R.id.txtdistance);
			// Blue stays 30 while red and green fall with distance: at 5 km green is max(120,
			// 170)=170 and red max(50, 100)=100, and from 10 km on they sit at their floors of 120
			// and 50.
			txtDistance.setTextColor(Color.argb(255, red, green, 30));
			txtDistance.setTypeface(this.fonts.getBoldFont());
			
			// Exactly 0 leaves the text empty; 5 km and above use formatNumber(..., 0, 0) in km, 1
			// to under 5 km use (..., 1, 1) in km, and below 1 km the value times 1000 is shown in
			// metres, so 0.42 becomes 420 m.
			if (getEvent(position).getDistance().doubleValue() == 0)
				txtDistance.setText("");
			else if (getEvent(position).getDistance() >= 5)
				txtDistance.setText(String.format("%1$s km", AppHelper.formatNumber(getEvent(position).getDistance(), 0, 0)));
			else if (getEvent(position).getDistance() >= 1)
				txtDistance.setText(String.format("%1$s km", AppHelper.formatNumber(getEvent(position).getDistance(), 1, 1)));
			else
				txtDistance.setText(String.format("%1$s m", AppHelper.formatNumber(getEvent(position).getDistance() * 1000, 0, 0)));
				
			ImageView imgEvent = (ImageView)view.findViewById(R.id.imgTile);
			if (loadImages)
				new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEvent(position).getImageUrl1(), imgEvent);
			
			// Stored only after filling, so each position is inflated at most once until
			// clearCache.
			viewCache.put(hashKey, view);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof WebView) {
			
		}
	}
}
