/*
 * Gives a gallery view the ImageGallerySelection colour while it has focus. When focus leaves, it
 * removes the background entirely, so any earlier background is not restored.
 */
package net.valmeria.mobile.activities;

import android.view.View;

import net.valmeria.mobile.R;

class ImageGalleryFocusListener implements View.OnFocusChangeListener {
	
	final ImageGalleryThumbnailActivity activity;
	
	ImageGalleryFocusListener(ImageGalleryThumbnailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			v.setBackgroundColor(activity.getResources().getColor(R.color.ImageGallerySelection));
		} else {
			v.setBackgroundDrawable(null);
		}
	}
}
