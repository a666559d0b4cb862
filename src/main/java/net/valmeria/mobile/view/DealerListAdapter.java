/*
 * Shows a page of Dealer rows and asks for more when the last loaded row is first built. Each row
 * is inflated once per position and kept in viewCache. On its first build a row gets the company
 * name, a distance label tinted by distance, optional cashback text, an optional logo and two
 * badge icons. On later calls the cached row only has its logo checked and its badges updated. The
 * caller supplies the total count and an IntListener, which receives the position of the last
 * loaded row; setItems replaces the list and clears the cache.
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

import java.util.Hashtable;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.taltaro.helper.CallbackHost;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.callbacks.IntListener;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.listeners.DataService;
import net.valmeria.mobile.listeners.HtmlTextHelper;

public class DealerListAdapter extends BaseAdapter implements View.OnClickListener {
	private CallbackHost host;
	private ConfigurationService theme;
	private ResourceCache config;
	private ObservableList items;
    private IntListener listener;
    /**
     * Maps the position, as a string, to its built row. The cached row is returned in place of
     * convertView, so the company name, distance and cashback text stay as first built until
     * setItems clears the map.
     */
    private Hashtable viewCache;
	private LayoutInflater inflater;
	private final String encoding = "UTF-8";
	private int layoutId;
	private final String mimeType = "text/html";
	private boolean loadImages = true;
	/**
	 * The full number of dealers, as given by the caller; it stops a page request once the last
	 * loaded row is also the last dealer overall.
	 */
	private int totalCount;
	/**
	 * The furthest row built so far; only a row past it asks for the next page.
	 */
	private int lastBuiltPosition = -1;

	public DealerListAdapter(CallbackHost host, int itemResource, ObservableList list, int totalCount) {
		
		this.host = host;
		theme = (((ApplicationHost)(this.host.getRequestContext())).getRequestManager());		
		config = (((ApplicationHost)(this.host.getRequestContext())).getDeviceService());
		this.items = list;
		viewCache = new Hashtable();
		inflater = LayoutInflater.from(host.getContext());
		this.layoutId = itemResource;	
		this.totalCount = totalCount;
	}
	
	public Dealer getEntry(int index) {
		return (Dealer)items.get(index);
	}
	/**
	 * viewCache is cleared, so rows are rebuilt from the list's current contents.
	 */
	public void setItems(ObservableList list)
	{
		viewCache.clear();
		this.items = list;
	}
	
	public void setListener(IntListener listener) {
		this.listener = listener;
	}
	
	public void setLoadImages(boolean loadImages) {
		this.loadImages = loadImages;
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
			v = (View)viewCache.get(hashKey);
			
			// The logo is drawn again when the image view's tag, read as a String, differs from
			// the entry's URL ignoring case, when there is no tag, or when the tag matches but no
			// drawable is set. A matching tag with a drawable leaves the image alone.
			if(loadImages) {
				
				ImageView img = (ImageView)v.findViewById(R.id.imgNews);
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
			
			// The two badges are refreshed on every call, unlike the text, so changes to these
			// flags show without rebuilding the row.
			ImageView mobileCoupon = (ImageView)v.findViewById(R.id.mobileVoucherDealerIcon);
	    	if(getEntry(position).getAcceptsMobileCoupon() == true)
	    	{
		    	mobileCoupon.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
		    	mobileCoupon.setVisibility(View.GONE);
	    	}		
			
			ImageView dealerNeedingShops = (ImageView)v.findViewById(R.id.voucherShopDealerIcon);
	    	if(getEntry(position).getIsCouponSellingPoint() == true)
	    	{
		    	dealerNeedingShops.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
		    	dealerNeedingShops.setVisibility(View.GONE);
	    	}				
			
			v = (View)viewCache.get(hashKey);			
		}
		else
		{
	    	v = inflater.inflate(layoutId, par, false);
    	
    		TextView t = (TextView)v.findViewById(R.id.txtNewsTitle);
    		t.setTypeface(theme.getNarrowBoldFont());
    		t.setText(getEntry(position).getCompanyName());
    		
    		// Distance colour fades with increasing distance
    		int fColor = 0;
    		int fColor2 = 0;
    		// Both channels go down by 10 per unit of distance from 150 and 220. At 3 the colour
    		// is (120, 190, 30); from 10 upward the channels are held at the floors 50 and 120.
    		fColor = (int)Math.max(50, 150 - (getEntry(position).getDistance() * 10));
    		fColor2 = (int)Math.max(120, 220 - (getEntry(position).getDistance() * 10));
    		
    		t = (TextView)v.findViewById(R.id.selectedText);
    		t.setTextColor(Color.argb(255, fColor, fColor2, 30));
    		t.setTypeface(theme.getBoldFont());
    		// Distance is shown empty at exactly 0, in whole km from 5 up, with one decimal from 1
    		// to under 5, and below 1 it is multiplied by 1000 and shown in metres, so 0.45
    		// becomes 450 m.
    		if(getEntry(position).getDistance() == 0)
    		{
    			t.setText("");
    		}
    		else if(getEntry(position).getDistance() >= 5)
    		{
    			t.setText(String.format("%1$s km", AppHelper.formatNumber(getEntry(position).getDistance(), 0, 0)));
    		}
    		else if(getEntry(position).getDistance() >= 1)
    		{
    			t.setText(String.format("%1$s km", AppHelper.formatNumber(getEntry(position).getDistance(), 1, 1)));
    		}
    		else
    		{
    			t.setText(String.format("%1$s m", AppHelper.formatNumber(getEntry(position).getDistance() * 1000, 0, 0)));
    		}
    		
    		boolean cashbackLoggedIn = DataService.isDiscountInfoVisible(getEntry(position), host); 

    		TextView content = (TextView) v.findViewById(R.id.tvNewsContentLine);	    		
    		content.setBackgroundColor(Color.TRANSPARENT);
    		// Any exception while building the cashback text, from the resource format or the
    		// entry values, is logged and the line is hidden instead of failing the row.
    		try
    		{
    			if(cashbackLoggedIn == true)
    	    	{
    				content.setVisibility(View.VISIBLE);
    	    		content.setBackgroundDrawable(null);
    	    		
    				// The resource string is filled with the instant reimbursement and remaining
    				// discount percentages, each formatted with arguments 0 and 2, followed by the
    				// currency for shopping points.
    				HtmlTextHelper.setHtmlText(content, String.format(config.getResourceString(R.string.DEALER_DETAILS_CASHBACK_ANDROID), AppHelper.formatNumber(getEntry(position).getInstantReimbursementPercentage(), 0, 2), AppHelper.formatNumber(getEntry(position).getRemainingDiscountPercentage(), 0, 2), getEntry(position).getCurrencyForShoppingPoints()));
    	    	}				
    			else
    			{
    				content.setVisibility(View.GONE);
    			}
    		}
    		catch(Exception ex)
    		{
    			DiagnosticLog.log(1, ex.getMessage(), "DealerListActivity");	
    			content.setVisibility(View.GONE);
    		}
    		
    		if(loadImages) {
	    		ImageView img = (ImageView)v.findViewById(R.id.imgNews);
	    		new ImageUrlDrawer((ApplicationHost)host.getRequestContext(), getEntry(position).getImageUrl(), img);
    		}
    		    		    	
	    	ImageView mobileCoupon = (ImageView)v.findViewById(R.id.mobileVoucherDealerIcon);
	    	if(getEntry(position).getAcceptsMobileCoupon() == true)
	    	{
		    	mobileCoupon.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
		    	mobileCoupon.setVisibility(View.GONE);
	    	}
	    	
			ImageView dealerNeedingShops = (ImageView)v.findViewById(R.id.voucherShopDealerIcon);
	    	if(getEntry(position).getIsCouponSellingPoint() == true)
	    	{
		    	dealerNeedingShops.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
		    	dealerNeedingShops.setVisibility(View.GONE);
	    	}
	    	
			viewCache.put(hashKey, v);
  
			// Notify the listener when the last loaded row is shown and more items exist
			if(position == getCount() - 1 && listener != null && position != totalCount-1 && position > lastBuiltPosition)
			{
				listener.onValue(position);
			}
			// Kept across setItems, so after a new list only a last row beyond every row built
			// before can fire a request.
			lastBuiltPosition = Math.max(lastBuiltPosition, position);
						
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
