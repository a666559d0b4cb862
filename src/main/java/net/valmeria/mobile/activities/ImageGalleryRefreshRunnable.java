/*
 * Runnable that makes the thumbnail activity update its visible thumbnails for its current
 * scrollView.
 */
package net.valmeria.mobile.activities;

class ImageGalleryRefreshRunnable implements Runnable {

	final ImageGalleryThumbnailActivity activity;

	ImageGalleryRefreshRunnable(ImageGalleryThumbnailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateVisibleThumbnails(activity.scrollView);
	}

}
