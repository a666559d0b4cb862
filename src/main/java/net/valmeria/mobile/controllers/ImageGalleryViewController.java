/*
 * Loads one image gallery by the id in the launching intent, hands its detail to the activity, and
 * opens a viewer activity for a single image URL.
 */
package net.valmeria.mobile.controllers;

import android.content.Intent;

import java.util.Observable;

import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ActivityHost;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.activities.ImageGalleryViewActivity;

public class ImageGalleryViewController extends BaseController 
{

	public ImageGalleryViewController(RequestContext model, ActivityHost subject) 
	{
		super(model, subject);
	}

	@Override
	public void onResult(Object result) {
		this.onEvent((Event)result);
	}
	
	@Override
	public void onEvent(Event event) 
	{	
		super.onEvent(event);
		// Casts the event value without a check, so any other value type throws; only a settings
		// status of 200 pushes the gallery detail and calls onPause2.
		if(((MethodFinishedActionEventArgs)event.getValue()).getSettings().getStatusCode()==200)
		{
			subject.setData(((ApplicationHost)this.model).getSettings().getImageGalleryDetail());
			subject.onPause2();
		}
	}
	
	public void openImage(String url)
	{
		Intent viewer = new Intent(subject.getActivity2(), ImageGalleryViewActivity.class);
		viewer.putExtra("url", url);
ApplicationHost host = (ApplicationHost)model;
		host.getCurrentUser().openActivity(viewer, ImageGalleryViewActivity.class);
	}

	@Override
	protected void doWork() {
		// Without the ImageGalleryID extra, no request is made.
		if(subject.getActivity2().getIntent().hasExtra("ImageGalleryID"))
		{
			int galleryID = subject.getActivity2().getIntent().getIntExtra("ImageGalleryID", -1);
			((ApplicationHost)model).getSessionService().loadGallery(this, galleryID);			
		}		
	}

	/**
	 * Empty, replacing BaseController's update so notifications don't resume the subject.
	 */
	@Override
	public void update(Observable observable, Object data) {
	}
}
