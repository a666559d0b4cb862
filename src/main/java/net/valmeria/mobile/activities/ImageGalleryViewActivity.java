/*
 * Shows a gallery's images one at a time in an ImageGallery view, with left and right buttons that
 * wrap around, an "n / total" counter and a share action. onCreate reads the starting image URL
 * from the Intent and starts an ImageViewController; the onPause2 callback attaches the
 * controller's adapter to the gallery view and selects that starting image. The bottom bar and the
 * header of the current Main activity are shown in portrait and hidden in landscape.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.controllers.ImageViewController;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail2;
import net.valmeria.mobile.view.ImageGallery;

public class ImageGalleryViewActivity extends Activity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, ActivityHost {

    private ImageViewController galleryPresenter = null;
    private String imageUrl = null;
    private ImageGalleryDetail2 gallery;
    private ApplicationHost app = null;
    private ImageButton leftButton = null;
    private ImageButton rightButton = null;
    private TextView countLabel = null;
    private ImageGallery galleryView = null;

    /**
     * Animates only on a real change: the bar is made visible before fading in, and the fade-out
     * starts before the bar is hidden. Does nothing if the layout has no bottom bar.
     */
    private void setBottomBarVisible(boolean visible) {
        View bottomBar = findViewById(R.id.bottomBar);
        if (bottomBar != null) {
            if (visible) {
                if (bottomBar.getVisibility() != View.VISIBLE) {
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomBar.startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.fadein));
                }
            } else {
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.startAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.fadeout));
                    bottomBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public CallbackHost getCallbackHost() {
        return this.galleryPresenter;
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
        this.galleryPresenter = (ImageViewController) controller;
    }

    public void setGallery(ImageGalleryDetail2 gallery) {
        this.gallery = gallery;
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
        galleryView = (ImageGallery) findViewById(R.id.gallery);
        galleryView.setAdapter(galleryPresenter.getImageView());
        // Position in the controller's adapter of the image named by the Intent's url extra.
        int index = galleryPresenter.getImageView().getPosition(this.imageUrl);
        galleryView.setOnItemSelectedListener(this);
        galleryView.setSelection(index, true);
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void showProgress() {
        this.onResume();
    }

    @Override
    public void hideProgress() {
        this.onPause();
    }

    public void refreshState() {
    }

    public ImageGalleryDetail2 getGallery() {
        return this.gallery;
    }

    public void shareImage() {
        // The current view's tag is used as the image URL; the email body is HTML with the
        // description, a line break and a link to the image.
        String imageUrl = (String) galleryPresenter.getImageView()
                .getCurrentView().getTag();
        Intent share = new Intent(this, ShareActivity.class);
        share.putExtra("title", gallery.getTitle());
        share.putExtra("emailbody", gallery.getDescription() + "<br>" + "<a href=\""
                + imageUrl + "\">" + imageUrl + "</a>" + "<br>");
        share.putExtra("sharelink", imageUrl);

        startActivity(share);
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onClick(View clickedItem) {
        switch (clickedItem.getId()) {
            case R.id.btnLeft:
                // Wraps around: with 5 images, left from position 0 goes to 4, and right from
                // position 4 goes back to 0.
                int index = galleryView.getSelectedItemPosition() - 1;
                galleryView.setSelection(
                        (index < 0 ? galleryPresenter.getImageView().getCount() - 1
                                : index),
                        true);
                break;

            case R.id.btnRight:
                index = galleryView.getSelectedItemPosition() + 1;
                galleryView.setSelection(
                        (index > galleryPresenter.getImageView().getCount() - 1
                                ? 0 : index),
                        true);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // In landscape both the Main header and the bottom bar are hidden, and portrait shows them
        // again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Main) this.app.getCurrentUser().getCurrentActivity()).setHeaderVisible(false);
            setBottomBarVisible(false);
        } else {
            ((Main) this.app.getCurrentUser().getCurrentActivity()).setHeaderVisible(true);
            setBottomBarVisible(true);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.app = (ApplicationHost) this.getApplication();
        // The layout is reset both here and in onDestroy.
        this.app.getCurrentUser().resetLayout();

        this.setContentView(R.layout.imagegallery);

        View bottomBar = findViewById(R.id.bottomBar);
        leftButton = (ImageButton) bottomBar.findViewById(R.id.btnLeft);
        rightButton = (ImageButton) bottomBar.findViewById(R.id.btnRight);
        countLabel = (TextView) bottomBar.findViewById(R.id.txtCount);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // setup intent values
        if (this.getIntent().hasExtra("url")) {
            this.imageUrl = this.getIntent().getStringExtra("url");
        }

        // The initial bottom bar visibility follows the orientation, as in onConfigurationChanged.
        setBottomBarVisible(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

        // The presenter is created before super.onCreate but executed only after it.
        this.galleryPresenter = new ImageViewController(this.app, this);

        super.onCreate(savedInstanceState);
        this.galleryPresenter.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getCurrentUser().resetLayout();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // Reads the gallery's selected position rather than the position argument and shows it
        // one-based: position 2 of 5 reads "3 / 5".
        int index = galleryView.getSelectedItemPosition();
        countLabel.setText(String.format("%1$s / %2$s", index + 1, galleryPresenter.getImageView().getCount()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }
}
