/*
 * Array adapter over image URL strings that shows each one in the Img view of the imageitem
 * layout. Every getView call tags the ImageView with its URL and starts a new ImageUrlDrawer, even
 * for a recycled row. The context passed in must be an ActivityHost, since getView casts it to
 * reach the ApplicationHost.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;

public class ImageUrlAdapter extends ArrayAdapter {
	Context context;
	LayoutInflater inflater;
	ImageView imageView;
	private int position;
	
	public ImageUrlAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Returns the ImageView from the most recent getView call, which need not be the row on
	 * screen.
	 */
	public ImageView getCurrentView() {
		return imageView;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		if (convertView == null)
			view = inflater.inflate(R.layout.imageitem, null);
		else			
			view = convertView;
		
		String url = (String) getItem(position);
		ImageView imgView = (ImageView)view.findViewById(R.id.Img);
		imgView.setTag(url);
		
		ActivityHost host = (ActivityHost)context;		
		new ImageUrlDrawer((ApplicationHost)host.getCallbackHost().getRequestContext(), url, imgView);
		this.position = position;
		this.imageView = imgView;
		
		return view;
	}	
}
