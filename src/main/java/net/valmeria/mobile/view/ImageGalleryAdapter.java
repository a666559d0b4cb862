/*
 * Adapts an ObservableList of ImageGalleryDetail items to rows with title, date, description and a
 * thumbnail. getView ignores convertView: each position's row is built once, kept in viewCache
 * under the position as a string, and on later calls only its thumbnail is rechecked. Because text
 * is never rebound on a cached row, clearCache must run before changed items can show new content.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Hashtable;
import java.util.TimeZone;

import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail;

public class ImageGalleryAdapter extends BaseAdapter
implements View.OnClickListener {
	private boolean loadImages = true;
	private ConfigurationService fonts;
	private ResourceCache strings;
	private ObservableList items;
	/**
	 * Maps position strings to rows; entries stay until clearCache, even for positions beyond a
	 * shrunk list.
	 */
	private Hashtable viewCache;
	private LayoutInflater inflater;
	private CallbackHost host;
	private int layoutId;

	public ImageGalleryAdapter(CallbackHost host, int resourceId, ObservableList listItems) {
		this.host = host;
		fonts = ((ApplicationHost)this.host.getRequestContext()).getRequestManager();
		strings = ((ApplicationHost)this.host.getRequestContext()).getDeviceService();
		
		this.items = listItems;
		this.viewCache = new Hashtable();
		this.inflater = LayoutInflater.from(host.getContext());
		this.layoutId = resourceId;
	}

	/**
	 * Thumbnail URL used both for the first drawing and for the redraw check on cached rows.
	 */
	private String getImageUrl(int index) {
		return getGalleryItem(index).getThumbnailUrl();
	}
	
	public ImageGalleryDetail getGalleryItem(int index) {
		return (ImageGalleryDetail)this.items.get(index);
	}
	
	/**
	 * Empties the position-to-view map so every row is rebuilt from the current list on its next
	 * getView.
	 */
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
		return getGalleryItem(position);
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
			DiagnosticLog.log(3, "getView - found hashkey: " + hashKey, "ImageGalleryListAdapter");
			
			view = (View)viewCache.get(hashKey);
			if (loadImages) {
				ImageView imgIcon = (ImageView)view.findViewById(R.id.imgTile);
				if (imgIcon != null) {
					// Redraws when the tag is missing, differs ignoring case from the thumbnail
					// URL, or matches while the ImageView has no drawable; a matching tag with a
					// drawable keeps the current image.
					if (imgIcon.getTag() != null && ((String)imgIcon.getTag()).compareToIgnoreCase(getImageUrl(position)) != 0)
						new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getImageUrl(position), imgIcon);
					else if (imgIcon.getTag() == null)
						new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getImageUrl(position), imgIcon);						
					else if (imgIcon.getTag() != null && ((String)imgIcon.getTag()).compareToIgnoreCase(getImageUrl(position)) == 0
					&& imgIcon.getDrawable() == null)
						new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getImageUrl(position), imgIcon);
				}
			}
			view = (View)viewCache.get(hashKey);
		} else {
			DiagnosticLog.log(3, "getView - new hashkey: " + hashKey, "EventListAdapter");
			
			// New rows are inflated with no parent and filled once; their text is not set again on
			// later calls.
			view = inflater.inflate(this.layoutId, null);
			TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
	
			txtTitle.setTypeface(this.fonts.getNarrowBoldFont());
			txtTitle.setText(getGalleryItem(position).getTitle());
	
			TextView txtDate = (TextView)view.findViewById(R.id.txtDate);
			txtDate.setTypeface(this.fonts.getBoldFont());
			
			java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(host.getRequestContext().getContext());
			// The date uses the device's date format in the item's own time zone; with no date,
			// txtDate keeps the layout's text.
			if (getGalleryItem(position).getDate() != null) {
				dateFormat.setTimeZone(TimeZone.getTimeZone(getGalleryItem(position).getDateTimeZone()));
				txtDate.setText(dateFormat.format(getGalleryItem(position).getDate()));
			}
			
			TextView txtDescription = (TextView)view.findViewById(R.id.txtDescription);
			txtDescription.setTypeface(this.fonts.getStandardFont());
			txtDescription.setText(getGalleryItem(position).getDescription());
						
			ImageView imgEvent = (ImageView)view.findViewById(R.id.imgTile);
			if (loadImages)
				new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getImageUrl(position), imgEvent);
			
			// Stored after filling, so the next call for this position takes the cached branch.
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
