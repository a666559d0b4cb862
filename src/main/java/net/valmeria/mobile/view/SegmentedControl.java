/*
 * Lays out segments in a horizontal row and keeps at most one of them selected. Views added
 * through the one-argument addView get this control as click listener directly plus an equal
 * weight. The other overloads walk the view and its descendants and register on each clickable
 * one. A click runs selectSegment, which lets the listener veto, marks the matching view selected
 * and every other descendant unselected, records it and notifies the listener. selectTag does the
 * same by tag.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Provides a layout for grouping interactive segments.<br>
 * <br>
 * This is derived from {@link LinearLayout} and implements the {@link View.OnClickListener} interface.
 * Therefore it registers click events in all clickable elements that are contained in the added
 * {@link ViewGroup}s.<br>
 * <br>
 * Subscribers can subscribe to change notifications of these segments.
 */
public class SegmentedControl extends LinearLayout implements View.OnClickListener
{
    /**
     * Set through setOnSegmentSelectionChangeListener. While it is null, selections are never
     * vetoed and never reported.
     */
    SegmentSelectionListener listener = null;
    /**
     * Overwritten only when a clickable match is found. A view or tag matching nothing leaves
     * every view unselected but keeps the previous value here.
     */
    private View selectedView = null;

    public SegmentedControl(Context context)
    {
        super(context);
        configure();
    }

    public SegmentedControl(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        configure();
    }

    private void configure()
    {
        setOrientation(HORIZONTAL);
    }

    /**
     * Only views already clickable at registration get the listener, while groups are descended
     * whether clickable or not. A view made clickable afterwards is not registered.
     */
    private void registerClickListeners(View view)
    {
        if (view.isClickable())
        {
            view.setOnClickListener(this);
        }
        if (view instanceof ViewGroup)
        {
            setOnClickListenerForChildViews((ViewGroup) view);
        }
    }

    private void selectChild(ViewGroup viewGroup, View view)
    {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            View childView = viewGroup.getChildAt(i);
            // Recursing before checking the child itself handles segments at any depth. A
            // container that is not the target is then itself set unselected.
            if (childView instanceof ViewGroup)
            {
                selectChild((ViewGroup) childView, view);
            }
            if (childView.equals(view) && childView.isClickable())
            {
                childView.setSelected(true);
                selectedView = childView;
            }
            else
            {
                childView.setSelected(false);
            }
        }
    }

    private void selectChildByTag(ViewGroup viewGroup, Object tag)
    {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup)
            {
                selectChildByTag((ViewGroup) childView, tag);
            }
            // The child's own tag is tested for null first and then compared with equals, so a
            // null tag argument never matches.
            if (childView.getTag() != null && childView.getTag().equals(tag) && childView.isClickable())
            {
                childView.setSelected(true);
                selectedView = childView;
            }
            else
            {
                childView.setSelected(false);
            }
        }
    }

    private void setOnClickListenerForChildViews(ViewGroup viewGroup)
    {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            registerClickListeners(viewGroup.getChildAt(i));
        }
    }

    protected void addSegment(View view, boolean withEqualWeights)
    {
        if (withEqualWeights)
        {
            view.setOnClickListener(this);
            LinearLayout.LayoutParams params;
            // A view without layout params gets width 0 and weight 1, so free width is split
            // evenly among such segments. Existing params are cast, so they must be LinearLayout
            // params.
            if (view.getLayoutParams() == null)
            {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            else
            {
                params = (LinearLayout.LayoutParams) view.getLayoutParams();
            }
            if (view != null)
            {
                params.weight = 1;
                super.addView(view, params);
            }
        }
        else
        {
            super.addView(view);
        }
    }

    public void selectTag(Object tag, boolean animated)
    {
        // The veto receives null because the target is only known after the tag search. When not
        // animated, both the veto and the notification are skipped.
        if ((listener == null) || !animated || listener.registerClickListeners(null))
        {
            selectChildByTag(this, tag);
            if ((listener != null) && animated)
            {
                // Reports selectedView, which is still the previous selection if no clickable view
                // carried the tag.
                listener.onSegmentSelectionChanged(selectedView);
            }
        }
    }

    @Override
    public void addView(View view)
    {
        addSegment(view, true);
    }

    @Override
    public void addView(View child, int index)
    {
        registerClickListeners(child);
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height)
    {
        registerClickListeners(child);
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        registerClickListeners(child);
        super.addView(child, index, params);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params)
    {
        registerClickListeners(view);
        super.addView(view, params);
    }

    public void selectSegment(View segment, boolean animated)
    {
        // An already-selected segment is ignored, so clicking it again neither asks nor notifies
        // the listener.
        if (!segment.isSelected() && ((listener == null) || !animated || listener.registerClickListeners(segment)))
        {
            selectChild(this, segment);
            if ((listener != null) && animated)
            {
                listener.onSegmentSelectionChanged(segment);
            }
        }
    }

    public SegmentSelectionListener getSegmentSelectionChangeListener()
    {
        return listener;
    }

    public int getSelectedIndex()
    {
        // indexOfChild searches only direct children. A selected view nested inside a child group
        // therefore gives -1, the same as having no selection.
        return selectedView != null ? indexOfChild(selectedView) : -1;
    }

    public View getSelectedSegment()
    {
        return selectedView;
    }

    @Override
    public void onClick(View view)
    {
        setSelectedSegment(view);
    }

    public void setOnSegmentSelectionChangeListener(SegmentSelectionListener segmentSelectionListener)
    {
        this.listener = segmentSelectionListener;
    }

    public void setSelectedSegment(View segment)
    {
        selectSegment(segment, true);
    }
}
