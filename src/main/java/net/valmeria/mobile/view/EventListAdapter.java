/*
 * Lists Video entries as tiles with a title, a second title and a thumbnail, building each row
 * once per position and keeping it in viewCache. The thumbnail URL comes from buildSubtitle, which
 * prefers a YouTube thumbnail built from the theme's URL format and falls back to the preview
 * image URL. Cached rows only have their thumbnail checked, so rows show new titles only after
 * clearCache empties the cache.
 */
package net.valmeria.mobile.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Hashtable;

import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.taltaro.helper.CallbackHost;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Video;

public class EventListAdapter extends BaseAdapter implements View.OnClickListener {
	private CallbackHost host;
	private ConfigurationService theme;
	private ResourceCache config;
	private ObservableList items;
    /**
     * Keyed by position as a string; only clearCache empties it.
     */
    private Hashtable viewCache;
	private LayoutInflater inflater;
	private int layoutId;
	private boolean loadImages = true;

    public EventListAdapter(CallbackHost host, int itemResource, ObservableList list) {
		this.host = host;
		theme = (((ApplicationHost)(this.host.getRequestContext())).getRequestManager());		
		config = (((ApplicationHost)(this.host.getRequestContext())).getDeviceService());
		this.items = list;
		viewCache = new Hashtable();
		inflater = LayoutInflater.from(host.getContext());
		this.layoutId = itemResource;
	}
	
	// Image URL for the tile: YouTube thumbnail if a video id is set, else the preview image URL
	private String buildSubtitle(int position) {
		// Returns null when the entry has neither a non-empty video id nor a non-empty preview
		// URL. It also returns null when anything in the lookup throws, since the Throwable is
		// only printed. For a video id X, the URL is the theme's format with X put into its first
		// placeholder.
		String url = null;
		
		try
		{
    		String youTubeId = getEntry(position).getYouTubeVideoId();	
    		
    		if(youTubeId != null && youTubeId.length() > 0)
    		{
            	url = String.format(theme.getYoutubeThumbnailUrlFormat(), youTubeId);                                                                     
    		}
    		else if(getEntry(position).getVideoPreviewImageUrl() != null && getEntry(position).getVideoPreviewImageUrl().length() > 0)
    		{
            	url = getEntry(position).getVideoPreviewImageUrl();                                                                     
    		}
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
		}
    	
    	return url;
	}
	
	public Video getEntry(int index) {
		return (Video)items.get(index);
	}
    /**
     * Drops every built row so that the next getView for each position inflates and fills it
     * again; it does not notify the list view itself.
     */
    public void clearCache() {
    	DiagnosticLog.log(Log.DEBUG, "clearHashedItems", "EventListAdapter");
    	viewCache.clear();
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup par) {
		View v = convertView;		
		String hashKey = String.valueOf(position);
		
		if(viewCache.get(hashKey) != null) 
		{
    		DiagnosticLog.log(Log.DEBUG, "getView - found hashkey: " + hashKey, "EventListAdapter");
    		v = (View)viewCache.get(hashKey);
    		
			// buildSubtitle runs again for each comparison and draw, so the URL is worked out up
			// to four times here. A String tag that differs ignoring case, a missing tag, or a
			// matching tag with no drawable each lead to a redraw.
			if(loadImages) {
				
	    		ImageView img = (ImageView)v.findViewById(R.id.imgTile);
	    		if(img != null)
	    		{
		    		if(img.getTag() != null && ((String)img.getTag()).compareToIgnoreCase(buildSubtitle(position)) != 0) 
		    		{
			    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), buildSubtitle(position), img);
		    		}
		    		else if(img.getTag() == null)
		    		{
			    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), buildSubtitle(position), img);
		    		}
		    		else if(img.getTag() != null && ((String)img.getTag()).compareToIgnoreCase(buildSubtitle(position)) == 0 && img.getDrawable() == null)
		    		{
			    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), buildSubtitle(position), img);
		    		}
	    		}   		      		
   	        }
			
    		v = (View)viewCache.get(hashKey);
    	}
		else
		{
    		DiagnosticLog.log(Log.DEBUG, "getView - new hashkey: " + hashKey, "EventListAdapter");
			// Inflated without a parent, so the root element's layout parameters from the XML are
			// not applied.
			v = inflater.inflate(layoutId, null);	
			
    		TextView txtTitle = (TextView)v.findViewById(R.id.txtTitle);
    		txtTitle.setTypeface(theme.getNarrowBoldFont());
    		txtTitle.setText(getEntry(position).getTitle());
    		
    		TextView txtDescription = (TextView)v.findViewById(R.id.txtDescription);
    		txtDescription.setTypeface(theme.getStandardFont());
    		txtDescription.setText(getEntry(position).getTitle2());
    		
    		ImageView img = (ImageView)v.findViewById(R.id.imgTile);
    		if(loadImages) 
    	    {
	    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), buildSubtitle(position), img);
    	    }
    		
    		viewCache.put(hashKey, v);		
		}
			
    	return v;
	}
	
	
	@Override
	public void onClick(View v) {
		
		if(v instanceof WebView)
		{
			
		}
		
	}

}
