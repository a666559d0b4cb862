/*
 * Passes each horizontal scroll change on to one optional ScrollListener along with the view and
 * the new and old offsets. Nothing is reported until a listener is set; setting a new one replaces
 * the old, and null stops reports.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that allows scroll listening
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    /**
     * Only one listener is kept; null means scroll changes are not forwarded.
     */
    private ScrollListener scrollListener = null;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first, so the listener sees the view after its own scroll handling.
        super.onScrollChanged(x, y, oldX, oldY);

        if(scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    /**
     * Replaces any earlier listener; null turns forwarding off.
     */
    public void setHorizontalScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
