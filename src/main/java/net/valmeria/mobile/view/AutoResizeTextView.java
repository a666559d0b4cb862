/*
 * On each layout pass, measures the text with a StaticLayout at falling sizes and applies the
 * first size whose height fits, before the normal layout runs. Text changes and setMinTextSize
 * request a new pass, so the fit is redone.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, step by step down to the minimum text size, until the text
 * fits into the view's width and height (without padding). The size from the layout is the
 * largest one tried.
 */
public class AutoResizeTextView extends TextView {

	private final float maxTextSize;
	private float minTextSize;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
		// The minimum equals the maximum until setMinTextSize is called, so by default the text
		// never shrinks.
		minTextSize = maxTextSize;
	}

	/**
	 * The smallest size, in pixels, the text may shrink to.
	 */
	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		requestLayout();
	}

	/**
	 * A fixed-size TextView does not lay out again on new text, so the fit is asked for here.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
		// Skipped before the view has a size and for empty text, which leaves the current size.
		if (width > 0 && height > 0 && getText().length() > 0) {
			// A copy, so trial sizes never touch the view's own paint.
			TextPaint paint = new TextPaint(getPaint());
			float size = maxTextSize;
			while (size > minTextSize) {
				paint.setTextSize(size);
				StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
						getLineSpacingMultiplier(), getLineSpacingExtra(), true);
				if (layout.getHeight() <= height) {
					break;
				}
				// Steps by one pixel, clamped to the minimum. With max 20 and min 14.5 it tries 20
				// down to 15, then takes 14.5 without measuring, even if the text still overflows.
				size = Math.max(minTextSize, size - 1);
			}
			// setTextSize asks for another layout, and setting it only on a change keeps that pass
			// from repeating endlessly.
			if (size != getTextSize()) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		}
		super.onLayout(changed, left, top, right, bottom);
	}
}
