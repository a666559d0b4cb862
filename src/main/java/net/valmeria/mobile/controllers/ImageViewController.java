/*
 * Shows the images of the gallery detail held in settings, giving the activity an adapter over
 * them.
 */
package net.valmeria.mobile.controllers;

import java.util.Observable;

import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail2;
import net.valmeria.mobile.view.ImageUrlAdapter;
import net.valmeria.mobile.ApplicationHost;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ActivityHost;

public class ImageViewController extends BaseController 
{
	ImageUrlAdapter imageView = null;
	public ImageViewController(RequestContext model, ActivityHost subject) 
	{
		super(model, subject);
	}

	/**
	 * Built once from the subject's data cast to ImageGalleryDetail2, so doWork must have set that
	 * data first, and later data changes don't reach the cached adapter.
	 */
	public ImageUrlAdapter getImageView() {
		if(this.imageView == null)
		{
			imageView = new ImageUrlAdapter(this.subject.getActivity2(), R.id.Img, ((ImageGalleryDetail2)this.getSubject().getData()).getImages());
		}
		return imageView;
	}

	@Override
	protected void doWork() {
		subject.setData(((ApplicationHost)this.model).getSettings().getImageGalleryDetail());
		subject.onPause2();
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
