/*
 * Lists DealerCategory entries for an Android list view, recycling convertView and indenting
 * subcategories under their parent. The constructor may add an entry with id 0 at the front of the
 * caller's list, so that list and every position the adapter reports include it. getView reads
 * each entry's id and parent id to set the left margin, then writes the description in the
 * standard font.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Hashtable;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ObservableList;
import net.taltaro.helper.CallbackHost;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.DealerCategory;

public class DealerCategoryAdapter extends BaseAdapter {
	 
	private ApplicationHost app;
	private ObservableList items;	
	private LayoutInflater inflater;
	private int layoutId;
	private Hashtable viewCache;		
	private CallbackHost host;
	
	public DealerCategoryAdapter(CallbackHost host, int itemResource, ObservableList list) {
		app = (ApplicationHost) host.getRequestContext();
		this.host = host;
		this.items = list;
		
		// Prepend an "all categories" entry unless the list already starts with one
		if(this.items.size() > 0 && ((DealerCategory)this.items.get(0)).getDealerCategoryId() != 0)
		{
			// An empty list is left empty. Because insertItem changes the caller's own list, a
			// later adapter over the same list sees the id 0 entry first and adds nothing.
			this.items.insertItem(0, new DealerCategory(0, app.getDeviceService().getResourceString(R.string.DEALER_SEARCH_DEALER_CATEGORY_ALL), 0));
		}
		viewCache = new Hashtable();
		
		this.layoutId = itemResource;
		inflater = LayoutInflater.from(host.getContext());
	}

	public DealerCategory getEntry(int index) {
		return (DealerCategory)items.get(index);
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
		View v = convertView;

		if (v == null) {
						
        	v = inflater.inflate(layoutId, parent, false);
	
    	}
		
		int parentCategoryId = getEntry(position).getParentDealerCategoryId();
		int categoryId = getEntry(position).getDealerCategoryId();
		
		TextView t = (TextView) v.findViewById(R.id.textView1);
		
		// Indent subcategories
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) t.getLayoutParams();
		// A row is indented by 10 dp, converted to pixels, only when it has a positive parent id
		// different from its own. For example, parent 4 with id 9 is indented, while parent 0, or
		// parent 9 with id 9, gets margin 0. The margin is set on every call, so a recycled
		// indented view is reset for a top-level row.
		layoutParams.setMargins(parentCategoryId > 0 && parentCategoryId != categoryId ? (int)AppHelper.dpToPx(host.getContext(), 10.0F) : 0, 0, 0, 0);  
		t.setLayoutParams(layoutParams);
		
		t.setText(getEntry(position).getDescription());
		
		t.setTypeface(app.getRequestManager().getStandardFont());
		
    	return v;
	}
	
}
