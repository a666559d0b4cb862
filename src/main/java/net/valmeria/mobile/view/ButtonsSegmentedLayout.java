/*
 * Fills a horizontal SegmentedControl with one button per item and puts divider views between
 * them. Each button is inflated from a layout resource read from XML attributes. The layout
 * registers itself as its own selection listener in configure, so selection changes arrive in
 * onSegmentSelectionChanged and go on to the ValueCallback set with
 * setButtonSegmentedLayoutListener. setItems does nothing until buttonLayoutId is non-zero, and
 * only the attribute constructor sets it. setEnabled dims the background and children through
 * setAlpha.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.StyleableIds;

public class ButtonsSegmentedLayout extends SegmentedControl implements SegmentSelectionListener {

    /**
     * Alpha values on the 0–255 drawable scale, passed through setAlpha by setEnabled.
     */
    private static int selectedAlpha = 255;
    private static int disabledAlpha = 80;
    /**
     * Receives the tag (item) of a newly selected button; may stay null, in which case selections
     * are not reported.
     */
    private ValueCallback listener2;

    private int buttonLayoutId = 0;
    private int dividerWidth = 0;
    private int dividerBackground = 0;

    public ButtonsSegmentedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        configure();

        try {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ButtonsSegmentedLayout);
            // Indexes are positions within StyleableIds.ButtonsSegmentedLayout: 0 divider
            // background, 1 button layout, 2 divider width. If reading fails the exception is
            // logged and the fields keep 0, so setItems later returns without adding anything.
            buttonLayoutId = a.getResourceId(1, 0);
            dividerWidth = a.getDimensionPixelSize(2, 0);
            dividerBackground = a.getResourceId(0, 0);
        } catch (Exception e) {
            DiagnosticLog.logException(1, e, "ButtonsSegmentedLayout");
        }
    }

    public ButtonsSegmentedLayout(Context context) {
        super(context);

        configure();
    }

    private void configure() {
        setOrientation(LinearLayout.HORIZONTAL);
        setOnSegmentSelectionChangeListener(this);
    }

    public void setItems(Object[] items, Typeface font) {
        // Without a button layout resource there is nothing to inflate, so the call is ignored.
        if (getContext() == null || buttonLayoutId == 0)
            return;

        // Clears earlier buttons and dividers so that each call replaces the whole set.
        removeAllViews();

        for (int i=0;i<items.length;++i) {
            Object item = items[i];
            // Inflated against this parent for its layout params but not attached; addView below
            // attaches it.
            Button button = (Button) LayoutInflater.from(getContext()).inflate(buttonLayoutId, this, false);
            // The tag carries the item itself; getSelectedItem and onSegmentSelectionChanged read
            // it back, and dividers get no tag.
            button.setTag(item);
            button.setTypeface(font);
            // The label is the item's toString; a null entry throws NullPointerException here.
            button.setText(item.toString());
            addView(button);

            //no divider after last button
            if (i < items.length-1) {
                View divider = new View(getContext());
                divider.setLayoutParams(new LinearLayout.LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                divider.setBackgroundResource(dividerBackground);
                addSegment(divider, false);
            }
        }
    }

    @Override
    public boolean registerClickListeners(View view) {
        // Returns true without attaching any listener to the view.
        return true;
    }

    public Object getSelectedItem() {
        // Returns null when nothing is selected or the selected view has no tag.
        return (getSelectedSegment() != null && getSelectedSegment().getTag() != null)
                ? getSelectedSegment().getTag()
                : null;
    }

    @Override
    public void onSegmentSelectionChanged(View view) {
        // Views without a tag, such as dividers, are not reported.
        if (view != null && view.getTag() != null) {
            if (listener2 != null)
                listener2.onValue(view.getTag());
        }
    }

    @Override
    public void setAlpha(float alpha)
    {
        try {
            // The float is cast straight to int, so callers pass 0–255 values, as setEnabled does,
            // not 0–1. A missing background throws; the exception is logged, and any children not
            // yet reached keep their old alpha.
            getBackground().setAlpha((int) alpha);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null) {
                    child.getBackground().setAlpha((int) alpha);
                }
            }
        } catch (Exception e) {
            DiagnosticLog.logException(1, e, "ButtonsSegmentedLayout");
        }
    }

    public void setButtonSegmentedLayoutListener(ValueCallback listener) {
        listener2 = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled gives full alpha 255 and disabled gives 80. The same flag then goes to every
        // child, dividers included.
        setAlpha(enabled ? selectedAlpha : disabledAlpha);
        for (int i=0;i<getChildCount();++i) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
