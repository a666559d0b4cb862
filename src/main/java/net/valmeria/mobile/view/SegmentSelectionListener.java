package net.valmeria.mobile.view;

import android.view.View;

/**
 * Holds and provides callback functions for segmentation change events.<br>
 * <br>
 * Used within the {@link SegmentedControl} to notify about selected segments.
 */
public interface SegmentSelectionListener
{
    /**
     * Decides whether the selection may change to the given segment (null when selecting by tag).
     */
    boolean registerClickListeners(View segment);

    /**
     * Called only after an animated selection has changed.
     */
    void onSegmentSelectionChanged(View segment);
}
