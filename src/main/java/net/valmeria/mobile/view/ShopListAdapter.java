/*
 * Lists the DealerLocation shops of one Dealer, so each row pairs that dealer's name and logo with
 * the location's own address and distance. Rows are built once per position and kept in viewCache;
 * later calls return the cached row and only recheck the logo. Because notifyDataSetChanged is
 * overridden to clear that cache first, changed locations reach the screen only through that call.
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

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.DealerLocation;

public class ShopListAdapter extends BaseAdapter implements View.OnClickListener {

	private ApplicationHost app;
	private ConfigurationService theme;
	private ObservableList items;
	private Dealer dealer;
	private int layoutId;
	private LayoutInflater inflater;
	private Hashtable viewCache;
	private boolean loadImages = true;
	
	/**
	 * father is used only to find the activity that supplies the layout inflater.
	 */
	public ShopListAdapter(ApplicationHost host, ActivityHost father, int itemResource, ObservableList list, Dealer dealer) {
		app = host;
		theme = app.getRequestManager();
		this.items = list;
		this.dealer = dealer;
		viewCache = new Hashtable();
		inflater = LayoutInflater.from(AppHelper.getRootActivity(father));
		this.layoutId = itemResource;
	}
	
	public DealerLocation getEntry(int index) {
		return (DealerLocation)items.get(index);
	}

	/**
	 * Affects only rows built or revisited after the change; a logo already drawn is not removed.
	 */
	public void setLoadImages(boolean b) {
		this.loadImages = b;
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
	public void notifyDataSetChanged() {
		// Runs before super so that the redraws it triggers find an empty cache and rebuild each
		// row from current data.
		viewCache.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View v = convertView;
		
		String hashKey = String.valueOf(position);
		// convertView is ignored when a cached row exists. Only the image is refreshed, so address
		// and distance keep their values until the data set changes.
		if(viewCache.get(hashKey) != null) {
			v = (View)viewCache.get(hashKey);
			
			ImageView img = (ImageView)v.findViewById(R.id.imgNews);
    		if(loadImages) {
	    		if(img != null)
	    		{
		    		// The logo belongs to the dealer, so every row checks the same URL. It is
		    		// drawn again when the String tag differs ignoring case, when there is no tag,
		    		// or when the tag matches but nothing is drawn.
		    		if(img.getTag() != null && ((String)img.getTag()).compareToIgnoreCase(dealer.getImageUrl()) != 0) 
		    		{
			    		new ImageUrlDrawer(app, dealer.getImageUrl(), img);
		    		}
		    		else if(img.getTag() == null)
		    		{
			    		new ImageUrlDrawer(app, dealer.getImageUrl(), img);
		    		}
		    		else if(img.getTag() != null && ((String)img.getTag()).compareToIgnoreCase(dealer.getImageUrl()) == 0 && img.getDrawable() == null)
		    		{
			    		new ImageUrlDrawer(app, dealer.getImageUrl(), img);
		    		}
	    		}
    		}
			
			v = (View)viewCache.get(hashKey);			
		}
		else
		{
			v = inflater.inflate(layoutId, null);
			
			TextView t = (TextView)v.findViewById(R.id.txtNewsTitle);
			t.setTypeface(theme.getBoldFont());
			t.setText(dealer.getCompanyName());
			
			TextView txt = (TextView)v.findViewById(R.id.txtAddress);
			txt.setTypeface(theme.getStandardFont());
			StringBuilder sb = new StringBuilder();
			// Missing parts are skipped. With only street and city set, the text is the street, a
			// comma and a line break, then the city; with all three null it is empty.
			if(getEntry(position).getStreet() != null)
			{
				sb.append(getEntry(position).getStreet());
				sb.append(", \n");
			}
			if(getEntry(position).getZip() != null)
			{
				sb.append(getEntry(position).getZip());			
				sb.append(" ");
			}
			if(getEntry(position).getCity() != null)
			{
				sb.append(getEntry(position).getCity());
			}
			txt.setText(sb.toString());
			
    		// Distance colour fades with increasing distance
    		int fColor = 0;
    		int fColor2 = 0;
    		// At distance 2 the tint is (130, 200, 30); from 10 upward it stays at (50, 120, 30).
    		fColor = (int)Math.max(50, 150 - (getEntry(position).getDistance() * 10));
    		fColor2 = (int)Math.max(120, 220 - (getEntry(position).getDistance() * 10));
    		
    		t = (TextView)v.findViewById(R.id.selectedText);
    		t.setTextColor(Color.argb(255, fColor, fColor2, 30));
    		t.setTypeface(theme.getStandardFont());
    		// Empty at exactly 0, whole km from 5, one decimal from 1 to under 5, and otherwise
    		// metres, so 0.2 shows as 200 m.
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

    		ImageView img = (ImageView)v.findViewById(R.id.imgNews);
    		if(loadImages) 
		    {
	    		new ImageUrlDrawer(app, dealer.getImageUrl(), img);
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
