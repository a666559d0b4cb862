/*
 * Shows one gallery as a title, a description and a grid of thumbnails four to a row, and opens an
 * image when a thumbnail with a String tag is clicked. onCreate sets up the scroll view and an
 * ImageGalleryViewController; the host callbacks then deliver the gallery through setData and call
 * onPause2 or onResume2, both of which rebuild the table. Each thumbnail's loader is kept in
 * thumbnailMap by URL, and scrolling reloads only loaders whose row is on screen and that are
 * neither loading nor loaded. An application stopwatch is restarted on resume and stopped and
 * cleared on pause, on destroy and before an image is opened.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Hashtable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.controllers.ImageGalleryViewController;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail2;
import net.valmeria.mobile.view.ObservableScrollView;
import net.valmeria.mobile.view.ScrollChangedListener;

public class ImageGalleryThumbnailActivity extends Activity
        implements View.OnClickListener, ActivityHost, ScrollChangedListener {

    private ImageGalleryViewController thumbnailPresenter = null;
    private ImageGalleryDetail2 galleryDetails = null;
    private TableLayout thumbnailTable = null;
    private ApplicationHost app = null;
    private ConfigurationService fonts;
    private ResourceCache appSettings;
    ObservableScrollView scrollView = null;

    /**
     * Maps image URL to its ImageUrlDrawer; a URL that appears twice keeps only the last drawer.
     * updateVisibleThumbnails and onClick look up every gallery URL here, so the grid must have
     * been built first.
     */
    private Hashtable thumbnailMap;

    private ImageView createThumbnail(int tag, String url, int which) {
        return createThumbnailView(tag, url, false, which);
    }

    private ImageView createThumbnailView(int tag, String url, boolean isCFF, int which) {
        // Thumbnails are square, a quarter of the display width: a 1080-pixel display gives 270 by
        // 270.
        int size = (int) (getWindowManager().getDefaultDisplay().getWidth() / 4f);

        ImageView gview = new ImageView(this);
        gview.setOnClickListener(this);
        gview.setClickable(true);
        gview.setFocusable(true);

        gview.setMaxHeight(size);
        gview.setMinimumHeight(size);

        gview.setMaxWidth(size);
        gview.setMinimumWidth(size);

        TableRow.LayoutParams layoutParameters = new TableRow.LayoutParams(size, size);
        // Places the view in the given column of its table row.
        layoutParameters.column = which;

        gview.setLayoutParams(layoutParameters);
        gview.setBackgroundDrawable(null);
        gview.setAdjustViewBounds(true);
        gview.setOnFocusChangeListener(new ImageGalleryFocusListener(this));

        // images for the thumbnails
        thumbnailMap.put(url, new ImageUrlDrawer(
                this.app,
                url,
                gview,
                size,
                false));

        return gview;
    }

    void updateVisibleThumbnails(ObservableScrollView sv) {
        Rect scrollBounds = new Rect();
        Rect rowBounds = new Rect();

        // The scroll view's visible rectangle is compared with each row's hit rectangle, so images
        // are reloaded as their rows scroll into view.
        sv.getDrawingRect(scrollBounds);

        for (String img : galleryDetails.getImages()) {
            ImageUrlDrawer arthImg = ((ImageUrlDrawer) thumbnailMap.get(img));

            // Skipping images that are loading or loaded keeps a scroll event from restarting work
            // already in progress or done.
            if (!arthImg.isLoading() && !arthImg.isLoaded()) {
                ((TableRow) arthImg.getImageView().getParent()).getHitRect(rowBounds);
                if (Rect.intersects(scrollBounds, rowBounds)) {
                    arthImg.reload();
                }
            }
        }
    }

    @Override
    public CallbackHost getCallbackHost() {
        return this.thumbnailPresenter;
    }

    @Override
    public void onActivityResult2(int requestCode, Intent data) {
    }

    @Override
    public void onResult(Object result) {
        setHelperData((Event) result);
    }

    public void setHelperData(Event data) {
    }

    @Override
    public void setCallbackHost(CallbackHost controller) {
        this.thumbnailPresenter = (ImageGalleryViewController) controller;
    }

    public void setGallery(ImageGalleryDetail2 galleryDetails) {
        this.galleryDetails = galleryDetails;
    }

    @Override
    public void onScrollChanged(ObservableScrollView sv, int x, int y, int oldx, int oldy) {
        updateVisibleThumbnails(sv);
    }

    @Override
    public Object getData() {
        return getGallery();
    }

    @Override
    public void setData(Object data) {
        setGallery((ImageGalleryDetail2) data);
    }

    @Override
    public void onPause2() {
        thumbnailTable = (TableLayout) findViewById(R.id.TableLayout01);
        // Old rows are removed first, so repeated calls, as from onResume2, rebuild the grid
        // instead of appending to it.
        thumbnailTable.removeAllViews();
        thumbnailTable.setStretchAllColumns(true);
        thumbnailTable.setShrinkAllColumns(false);

        if (galleryDetails != null && galleryDetails.getImages() != null) {
            TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
            txtTitle.setTypeface(fonts.getNarrowBoldFont());

            // A title that is null, empty or the text "null" in any case hides the title view.
            if (galleryDetails.getTitle() != null
                    && galleryDetails.getTitle().length() > 0
                    && !galleryDetails.getTitle().equalsIgnoreCase("null")) {
                txtTitle.setText(galleryDetails.getTitle()); // Display
                // Gallery
                // name.
            } else {
                txtTitle.setText("");
                txtTitle.setVisibility(View.GONE);
            }

            TextView txtDescription = (TextView) findViewById(R.id.txtDescription);
            txtDescription.setTypeface(fonts.getBoldFont());

            TableRow tr = null;
            int i = 0;

            // add the description
            txtDescription.setText(galleryDetails.getDescription());

            for (String url : galleryDetails.getImages()) {
                // A new row starts when i is a multiple of four; i is reset to 0 there and
                // incremented afterwards, so images 0, 4, 8 and so on each open a new row.
                if (i % 4 == 0) {
                    tr = new TableRow(this);
                    tr.addView(createThumbnail(galleryDetails
                            .getImageGalleryId(), url, 0));
                    tr.requestLayout();
                    tr.invalidate();
                    thumbnailTable.addView(tr);
                    thumbnailTable.requestLayout();
                    thumbnailTable.invalidate();
                    i = 0;
                } else if (i % 1 == 0) {
                    tr.addView(createThumbnail(galleryDetails
                            .getImageGalleryId(), url, 1));
                } else if (i % 2 == 0) {
                    tr.addView(createThumbnail(galleryDetails
                            .getImageGalleryId(), url, 2));
                } else if (i % 3 == 0) {
                    tr.addView(createThumbnail(galleryDetails
                            .getImageGalleryId(), url, 3));
                }

                i++;
            }
        }

        // load initial chunks of the screen
        scrollView.post(new ImageGalleryRefreshRunnable(this));
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public void onResume2() {
        // Resume rebuilds the grid exactly as onPause2 does.
        onPause2();
    }

    @Override
    public void showProgress() {
        // Calls the lifecycle method directly; hideProgress likewise calls onPause.
        this.onResume();
    }

    @Override
    public void hideProgress() {
        this.onPause();
    }

    public void refreshState() {
    }

    public ImageGalleryDetail2 getGallery() {
        return galleryDetails;
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onClick(View clickedItem) {
        // Only a view with a String tag opens an image, and that tag is passed to the presenter as
        // the image to open.
        if (clickedItem.getTag() != null && clickedItem.getTag() instanceof String) {
            app.getStopWatch().stop();
            app.getStopWatch().clear();

            // clear images that are still waiting to finish their loading
            // queue
            for (String img : galleryDetails.getImages()) {
                ImageUrlDrawer arthImg = ((ImageUrlDrawer) thumbnailMap.get(img));
                if (arthImg.isLoading()) {
                    arthImg.resetLoading();
                }
            }

            thumbnailPresenter.openImage((String) clickedItem.getTag());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.app = (ApplicationHost) this.getApplication();

        this.fonts = this.app.getRequestManager();
        this.appSettings = this.app.getDeviceService();

        this.setContentView(R.layout.imagegallerythumbnail);

        scrollView = (ObservableScrollView) findViewById(R.id.scrollView1);
        scrollView.setScrollViewListener((ScrollChangedListener) this);

        thumbnailMap = new Hashtable();

        // The presenter is created once the scroll view and the map exist, and executed only after
        // super.onCreate.
        thumbnailPresenter = new ImageGalleryViewController(this.app, this);

        super.onCreate(savedInstanceState);
        thumbnailPresenter.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stopwatch is stopped and cleared whenever the screen leaves the foreground.
        app.getStopWatch().stop();
        app.getStopWatch().clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.getStopWatch().stop();
        app.getStopWatch().clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
        // Restarted on each resume, after refreshState.
        app.getStopWatch().restart();
    }
}
