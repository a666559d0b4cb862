/*
 * Reports vertical scroll changes to one optional ScrollChangedListener, giving the view and its
 * new and old offsets. setScrollViewListener replaces the listener, and with null no reports are
 * sent.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that allows scroll listening
 */
public class ObservableScrollView extends ScrollView {

    /**
     * At most one listener is held; null leaves scroll changes unreported.
     */
    private ScrollChangedListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Superclass handling runs before the listener is told.
        super.onScrollChanged(x, y, oldX, oldY);

        if(scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public void setScrollViewListener(ScrollChangedListener scrollListener) {
        // A later call overwrites the previous listener.
        this.scrollListener = scrollListener;
    }
}
