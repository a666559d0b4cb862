/*
 * Binds Deal entries into recycled rows through a DealerItemView holder kept in each row's tag. A
 * row is inflated and given a new holder when there is no convertView or its tag is not a
 * DealerItemView. The holder is built once with the theme, then receives the entry, the resource
 * cache and the host on every call.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import net.taltaro.helper.ObservableList;
import net.taltaro.helper.CallbackHost;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.dataobjects.Deal;
import net.valmeria.mobile.view.items.DealerItemView;

public class ItemListAdapter extends BaseAdapter implements View.OnClickListener {

	private CallbackHost host;
	private ConfigurationService theme;
	private ResourceCache config;
	private ObservableList items;
	private LayoutInflater inflater;
	private int layoutId;
	private boolean loadImages = true;
	
	public ItemListAdapter(CallbackHost host, int itemResource, ObservableList list) {
		this.host = host;
		theme = (((ApplicationHost)(this.host.getRequestContext())).getRequestManager());		
		config = (((ApplicationHost)(this.host.getRequestContext())).getDeviceService());
		this.items = list;
		inflater = LayoutInflater.from(host.getContext());
		this.layoutId = itemResource;
	}

	public Deal getEntry(int index) {
		return (Deal)items.get(index);		
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView for a row.
		return items == null ? 0 : items.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {

		View v = null;
		
		if (convertView == null || !(convertView.getTag() instanceof DealerItemView)) {

			convertView = inflater.inflate(layoutId, null);
			convertView.setTag(new DealerItemView(convertView, theme));
		}
	
		((DealerItemView)convertView.getTag()).bind(getEntry(position), config, host);
		
		v = convertView;

		return v;

	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public void onClick(View v) {
		
		if(v instanceof WebView)
		{
			
		}
		
	}

}
