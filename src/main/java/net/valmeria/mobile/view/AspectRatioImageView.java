/*
 * Sizes an ImageView so its height follows the drawable's aspect ratio at the width the parent
 * offers, capped by the value last passed to setMaxHeight. onMeasure reads that cap from the
 * maxHeight field, and setMaxHeight keeps the field in step with the superclass.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Upper bound on the measured height. onMeasure does not use the superclass's own limit, so
     * the cap has to be kept here.
     */
    private int maxHeight;

    public AspectRatioImageView(Context context) {
        super(context);
        maxHeight = Integer.MAX_VALUE;
    }

    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Takes only the size part of the spec and ignores the mode, so the width is used as given
        // even under AT_MOST or UNSPECIFIED.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if(getDrawable()!=null && getDrawable().getIntrinsicWidth()!=0)
        {
            // Height is width scaled by the drawable's height-to-width ratio, clamped to
            // maxHeight: width 300 with a 200x100 drawable gives 300*100/200 = 150, then min(150,
            // maxHeight).
            int height = Math.min(width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth(), maxHeight);
            setMeasuredDimension(width, height);
        }
        else
        {
            // With no drawable, or an intrinsic width of 0 that would divide by zero, the view
            // collapses to nothing.
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    public void setMaxHeight(int maxHeight)
    {
        super.setMaxHeight(maxHeight);
        // Stores the value for onMeasure as well as passing it to ImageView.
        this.maxHeight = maxHeight;
    }
}
