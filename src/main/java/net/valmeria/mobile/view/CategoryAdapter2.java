/*
 * List adapter that shows EventCategory items from a caller-supplied ObservableList as one-line
 * text rows. The constructor keeps that same list object and calls insertItem on it at index 0
 * with an id-0 category labeled by the EVENTS_CATEGORY_ALL string, unless the first element
 * already has id 0. getView reuses convertView when given, otherwise inflates the layout, and puts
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
import net.valmeria.mobile.dataobjects.EventCategory;

public class CategoryAdapter2 extends BaseAdapter {
	private ObservableList items;
	private ApplicationHost app;
	private int layoutId;
	private LayoutInflater inflater;
		
	public CategoryAdapter2(CallbackHost host, int layoutId, ObservableList categories) {
		this.app = (ApplicationHost)host.getRequestContext();
		
		// Only index 0 is checked, so an id-0 entry further down still gets another id-0 entry
		// inserted in front; an empty list ends up holding just the all entry.
		this.items = categories;		
		// make sure the list starts with the "all" entry
		if (this.items.size() == 0 || ((EventCategory)this.items.get(0)).getEventCategoryId() != 0)
			this.items.insertItem(0, new EventCategory(0, app.getDeviceService().getResourceString(R.string.EVENTS_CATEGORY_ALL)));
		
		this.layoutId = layoutId;
		this.inflater = LayoutInflater.from(host.getContext());
	}

	public EventCategory getCategory(int position) {
		return (EventCategory)items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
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
		EventCategory category = getCategory(position);
		
		categoryName.setText(category.getDescription());				
		categoryName.setTypeface(this.app.getRequestManager().getStandardFont());
		
		return view;
	}
}
