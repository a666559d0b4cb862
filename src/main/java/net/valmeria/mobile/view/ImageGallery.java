package net.valmeria.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class ImageGallery extends Gallery {

    public ImageGallery(Context context) {
        super(context);
    }

    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ImageGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Determines if e2 is to the right (True) of e1 or vice versa.
     *
     * @return True if e2 (second event object) is to the right of e1, False
     *         otherwise
     */

    private boolean isRightward(MotionEvent e1, MotionEvent e2) {
        // Equal x positions count as leftward.
        float x1 = e1.getX();
        float x2 = e2.getX();

        if (x2 > x1) {
            return true; // right
        } else {
            return false; // left
        }
    }

    /**
     * Any fling is passed on at a fixed speed of 500, so each fling moves the gallery the same way
     * whatever its real speed. The sign comes from the touch positions, not the measured velocity.
     */
    @Override

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        float minVelocity;

        if (isRightward(e1, e2)) {
            minVelocity = 500.0f;
        } else {
            minVelocity = -500.0f;
        }

        return super.onFling(e1, e2, minVelocity, velocityY);
    }
}
