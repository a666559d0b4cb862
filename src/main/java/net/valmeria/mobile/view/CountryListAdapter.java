/*
 * Supplies Country rows from an ObservableList to an Android list view, with two ways of building
 * a row chosen by the layout resource passed in. With the country list item layout, each row is
 * built once with the standard font, the country name and a flag image drawer, then kept in
 * viewCache under its country id and handed back on later calls. With any other layout, the
 * recycled convertView is reused and only its name text is set. Positions map straight to list
 * indexes, and the item id is the position.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Hashtable;

import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.taltaro.helper.CallbackHost;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Country;

public class CountryListAdapter extends BaseAdapter {
	private ApplicationHost app;
	private ObservableList items;
	private LayoutInflater inflater;
	private int layoutId;
	/**
	 * Keyed by country id rather than position, so a cached row follows its country if the list is
	 * reordered; two entries with the same id would share one View.
	 */
	private Hashtable viewCache;
	private CallbackHost host;
	private Context context;

	
	public CountryListAdapter(CallbackHost host, int itemResource, ObservableList list) {
		app = (ApplicationHost) host.getRequestContext();
		this.items = list;
		viewCache = new Hashtable();
		
		inflater = LayoutInflater.from(host.getContext());
		this.layoutId = itemResource;	
		this.context = host.getContext();
		this.host = host;
	}

	public Country getEntry(int index) {
		return (Country)items.get(index);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		
		
		if(layoutId == R.layout.coutrylistitem)
		{		
			if(viewCache.containsKey(getEntry(position).getCountryId()))
			{
				v = (View)viewCache.get(getEntry(position).getCountryId());
			}
			else
			{
				
				
				v = inflater.inflate(layoutId, parent, false);
				TextView t = (TextView) v.findViewById(R.id.textView1);
				t.setTypeface(app.getRequestManager().getStandardFont());
				ImageView img = (ImageView) v.findViewById(R.id.imageView1);
				t.setText(getEntry(position).getCountryName());
				
				String background = getEntry(position).getFlagUrl();
				
				new ImageUrlDrawer((ApplicationHost)this.host.getRequestContext(), background, img);
    	
				viewCache.put(getEntry(position).getCountryId(), v);		
				
			}
		}
		else
		{
			// A recycled row keeps whatever typeface and image it already had; only its name text
			// is rewritten.
			if (convertView == null) {
				convertView = inflater.inflate(layoutId, parent, false);
			}
		
			TextView t = (TextView) convertView.findViewById(R.id.textView1);		
			t.setText(getEntry(position).getCountryName());
			
			getEntry(position).getFlagUrl();
			viewCache.put(getEntry(position).getCountryId(), convertView);		
			v = convertView;		
		}
		
    	return v;
	}
	
}
