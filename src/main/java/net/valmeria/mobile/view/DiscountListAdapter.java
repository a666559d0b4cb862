/*
 * Lists BonusDiscount rows with a title, an end date and a teaser, building each row once per
 * position and keeping it in viewCache. Each built row carries its entry object as its tag. A
 * later call compares that tag with the entry now at the position and rebuilds the row when they
 * differ; otherwise it only rechecks the image. The date label uses the device's date format in
 * the entry's own time zone.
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

import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.taltaro.helper.CallbackHost;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.BonusDiscount;

public class DiscountListAdapter extends BaseAdapter implements View.OnClickListener {
	private PageWebViewClient renderer;
	private CallbackHost host;
	private ConfigurationService theme;
	private ResourceCache config;
	private ObservableList items;
    private Hashtable viewCache;
	private LayoutInflater inflater;
	private final String encoding = "UTF-8";
	private int layoutId;
	private final String mimeType = "text/html";
	private boolean loadImages = true;
	
	public DiscountListAdapter(CallbackHost host, int itemResource, ObservableList list) {
		this.host = host;
		theme = (((ApplicationHost)(this.host.getRequestContext())).getRequestManager());		
		config = (((ApplicationHost)(this.host.getRequestContext())).getDeviceService());
		this.items = list;
		viewCache = new Hashtable();
		inflater = LayoutInflater.from(host.getContext());
		this.layoutId = itemResource;	
		renderer = new PageWebViewClient((ApplicationHost)this.host.getRequestContext(),  this.host.getContext());
	}
	
	public BonusDiscount getEntry(int index) {
		return (BonusDiscount)items.get(index);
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
		
		// The tag is compared by reference, not equals. A list that holds a new object at this
		// position, even one with the same data, causes a rebuild, and the next check then finds
		// no cached row.
		if(viewCache.get(hashKey) != null && ((View)viewCache.get(hashKey)).getTag() != getEntry(position))
			viewCache.remove(hashKey);
		if(viewCache.get(hashKey) != null) 
		{
			v = (View)viewCache.get(hashKey);
			// The image is drawn again when it has no tag, when its String tag differs from the
			// URL ignoring case, or when the tag matches but no drawable is set.
			if(loadImages) {
	    		ImageView img = (ImageView)v.findViewById(R.id.imgItem);
	    		if(img != null)
	    		{
		    		if(img.getTag() != null && ((String)img.getTag()).compareToIgnoreCase(getEntry(position).getImageUrl()) != 0) 
		    		{
			    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEntry(position).getImageUrl(), img);
		    		}
		    		else if(img.getTag() == null)
		    		{
			    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEntry(position).getImageUrl(), img);
		    		}
		    		else if(img.getTag() != null && ((String)img.getTag()).compareToIgnoreCase(getEntry(position).getImageUrl()) == 0 && img.getDrawable() == null)
		    		{
			    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEntry(position).getImageUrl(), img);
		    		}
	    		}
	        }	    		
    		v = (View)viewCache.get(hashKey);			
    	}
		else
		{
			// Inflated with no parent, so the layout parameters on the row's root element are not
			// applied against the list.
			v = inflater.inflate(layoutId, null);	
			
    		TextView txtTitle = (TextView)v.findViewById(R.id.txtTitle);
    		txtTitle.setTypeface(theme.getBoldFont());
    		txtTitle.setText(getEntry(position).getTitle());
    		
    		TextView dealer = (TextView)v.findViewById(R.id.txtDate);
    		dealer.setTypeface(theme.getBoldFont());
    		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.host.getRequestContext().getContext());

    		// Without an end date, the date view keeps the layout's own text. With one, it shows
    		// the till label, a space and the formatted date.
    		if(getEntry(position).getEndDate() != null)
    		{
    			// The entry's time zone id is passed to TimeZone.getTimeZone, which falls back to
    			// GMT for an id it does not recognise.
    			dateFormat.setTimeZone(TimeZone.getTimeZone(getEntry(position).getTimeZone()));
        		dealer.setText(config.getResourceString(R.string.BONUSDISCOUNT_TILL).concat(" ").concat(dateFormat.format(getEntry(position).getEndDate())));
    		}
    		
    		TextView phone = (TextView)v.findViewById(R.id.txtDiscount);
    		phone.setTypeface(theme.getStandardFont());
    		phone.setText(getEntry(position).getTeaser());
    		
    		ImageView img = (ImageView)v.findViewById(R.id.imgItem);
			if(loadImages) 
		    {
	    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEntry(position).getImageUrl(), img);
		    }
	    	
    		// Set before caching so the identity check above can later tell whether this row still
    		// belongs to the entry at its position.
    		v.setTag(getEntry(position));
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
