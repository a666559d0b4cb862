/*
 * List adapter that shows ImageGalleryCategory options from a caller-supplied ObservableList as
 * one-line text rows. The constructor works on that same list object and calls insertItem at index
 * 0 with an id-0 option labeled by the EVENTS_CATEGORY_ALL string, unless the first element
 * already has category id 0. getView reuses convertView or inflates the given layout, then sets
 * the description and standard font on textView1.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ObservableList;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.ImageGalleryCategory;

public class CategoryOptionAdapter extends BaseAdapter {
	private ObservableList items;
	private ApplicationHost app;
	private int layoutId;
	private LayoutInflater inflater;
	
	public CategoryOptionAdapter(CallbackHost host, int layoutId, ObservableList options) {
		this.app = (ApplicationHost)host.getRequestContext();		
		// Only the first element is inspected: an empty list gains one all entry, and an id-0
		// option at a later index does not stop a new one being inserted.
		this.items = options;		
		// make sure the list starts with the "all" entry
		if (this.items.size() == 0 || ((ImageGalleryCategory)this.items.get(0)).getCategoryId() != 0)
			this.items.insertItem(0, new ImageGalleryCategory(0, app.getDeviceService().getResourceString(R.string.EVENTS_CATEGORY_ALL)));
		
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(host.getContext());
	}

	public ImageGalleryCategory getCategoryOption(int position) {
		return (ImageGalleryCategory)items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategoryOption(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		if (convertView == null)
			view = inflater.inflate(this.layoutId, parent, false);
		else
			view = convertView;
			
			TextView categoryName = (TextView)view.findViewById(R.id.textView1);
		ImageGalleryCategory category = getCategoryOption(position);
		
		categoryName.setText(category.getDescription());				
		categoryName.setTypeface(this.app.getRequestManager().getStandardFont());
		
		return view;
	}
}
