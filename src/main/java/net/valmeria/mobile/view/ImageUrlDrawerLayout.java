/*
 * Stacks an ImageView and a centered, initially hidden ProgressBar in a RelativeLayout. loadImage
 * shows the spinner, clears the old bitmap and passes the image view to a new ImageUrlDrawer along
 * with a DrawerCloseListener bound to this layout. fadeOutProgress is package-visible, and its
 * fade-out reports to a DrawerAnimationListener that also holds this layout. setLayoutParams
 * copies the layout's width and height onto the image view.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.mobile.ApplicationHost;

/**
 * Layout that displays a loading spinner while an image is being loaded using
 * an {@link net.taltaro.helper.ImageUrlDrawer} instance.
 */
public class ImageUrlDrawerLayout extends RelativeLayout
{
    /**
     * Holds the most recent request; each loadImage replaces it.
     */
    private ImageUrlDrawer imageRequest;

    private ImageView imageView;
    /**
     * Package-visible so helper classes in this package can reach the spinner.
     */
    ProgressBar progressBar;

    public ImageUrlDrawerLayout(Context context)
    {
        super(context);
        initViews();
    }

    public ImageUrlDrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public ImageUrlDrawerLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews()
    {
        imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Added before the progress bar; RelativeLayout draws children in order, so the spinner
        // appears on top of the image.
        addView(imageView);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        // Hidden until loadImage calls fadeInProgress.
        progressBar.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        addView(progressBar);
    }

    final void fadeOutProgress()
    {
        if (progressBar == null)
            return;

        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        // The listener receives this layout, so it can act on the spinner once the fade ends.
        animation.setAnimationListener(new DrawerAnimationListener(this));
        progressBar.startAnimation(animation);
    }

    private void fadeInProgress()
    {
        if (progressBar == null)
            return;

        progressBar.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        // A zero duration makes the spinner appear at once rather than fading in.
        animation.setDuration(0);
        progressBar.startAnimation(animation);
    }

    public void loadImage(ApplicationHost host, String path)
    {
        if (imageView == null)
            return;

        fadeInProgress();
        // Clears the previous bitmap so an old picture is not shown while the new one loads.
        imageView.setImageBitmap(null);
        imageRequest = new ImageUrlDrawer(host, path, imageView, new DrawerCloseListener(this));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // imageView is null if this runs before initViews. Only width and height carry over;
        // margins and rules in params are not copied to the image view.
        if (imageView != null && params != null)
            imageView.setLayoutParams(new LayoutParams(params.width, params.height));
    }
}
