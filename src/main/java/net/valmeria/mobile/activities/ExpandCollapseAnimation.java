/*
 * ScaleAnimation that scales its target view and asks the target's parent to lay out again on each
 * frame before the end. When built with hideOnEnd, it sets the view to GONE on its final frame.
 * VoucherInfoToggleListener uses it to open and close the voucher info panel.
 */
package net.valmeria.mobile.activities;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

class ExpandCollapseAnimation extends ScaleAnimation {
	final MobileVoucherDetailActivity activity;
    private View target;
    private ViewGroup.LayoutParams originalLayoutParams;
    @SuppressWarnings("unused")
	private int startHeight, endHeight;
    private boolean hideOnEnd = false;

    /**
     * xf, xt, yf and yt are the from and to X and Y scale factors handed to ScaleAnimation, and
     * duration is in milliseconds.
     */
    public ExpandCollapseAnimation(MobileVoucherDetailActivity mobileVoucherDetailActivity, float xf, float xt, float yf, float yt, int duration, View v, boolean hideOnEnd) {
        super(xf, xt, yf, yt); 
        this.activity = mobileVoucherDetailActivity;
        setDuration(duration);
        target = v;
        this.hideOnEnd = hideOnEnd;
        originalLayoutParams = v.getLayoutParams();
        target.getHeight();
    }

    @Override
    protected void applyTransformation(
            float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The else branch runs on the frame where interpolatedTime is 1.0, so a collapsing view
        // becomes GONE only after it has played out.
        if (interpolatedTime < 1.0f) {
        	int newHeight;        	
        	newHeight = startHeight + (int)((endHeight-startHeight)*interpolatedTime);
            target.getParent().requestLayout();
        } else {
        	if (hideOnEnd) {
        		target.setVisibility(View.GONE);
        	}
        }
    }
}
