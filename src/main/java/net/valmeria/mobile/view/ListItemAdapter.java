/*
 * Adapts an ObservableList of DealToPurchase entries to rows using a holder pattern: each row view
 * carries a DealItemView in its tag, created with the fonts at inflation, and getView only calls
 * bind with the entry, the resource strings and the host. getCount reports 0 for a null list,
 * while getItem and getView read the list directly.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.dataobjects.DealToPurchase;
import net.valmeria.mobile.view.items.DealItemView;

public class ListItemAdapter extends BaseAdapter
implements View.OnClickListener {
	private boolean loadImages = true;
	private ConfigurationService fonts;
	private ResourceCache strings;
	private ObservableList items;	
	private LayoutInflater inflater;
	private CallbackHost host;
	private int layoutId;

	public ListItemAdapter(CallbackHost host, int resourceId, ObservableList listItems) {
		this.host = host;
		fonts = ((ApplicationHost)this.host.getRequestContext()).getRequestManager();
		strings = ((ApplicationHost)this.host.getRequestContext()).getDeviceService();
		
		this.items = listItems;
		this.inflater = LayoutInflater.from(host.getContext());
		this.layoutId = resourceId;
	}

	public DealToPurchase getEntry(int index) {
		return (DealToPurchase)this.items.get(index);
	}
	
	@Override
	public int getCount() {
		return (this.items == null)? 0 : this.items.size();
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
		// A recycled view is reused only if its tag is a DealItemView; no view, or any other tag,
		// leads to a fresh inflate and a new holder.
		if (convertView == null || !(convertView.getTag() instanceof DealItemView)) {
			convertView = this.inflater.inflate(this.layoutId, null);
			convertView.setTag(new DealItemView(convertView, this.fonts));
		}

		DealItemView view = (DealItemView)convertView.getTag();
		view.bind(getEntry(position), strings, host);
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// A single row type, so the list may hand any recycled row back to getView.
		return 1;
	}

	@Override
	public void onClick(View v) {
	}

}
