package net.taltaro.helper;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size so that its text fits into the
 * available width (without padding).
 */
public class FontFitTextView
extends TextView
{

    private Paint measurePaint;
    /**
     * Every fit starts from the size captured at construction, so text can grow back after an
     * earlier fit shrank it.
     */
    private float originalTextSize;

    public FontFitTextView(Context context) {

        super(context);
        init();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    private void init() {
        measurePaint = new Paint();
        // Trial sizes are set on this copy, so measuring never changes the size the view draws
        // with.
        measurePaint.set(this.getPaint());
        originalTextSize = this.getTextSize();
    }

    /**
     * Set the text size of the TextView such that the width accommodates the
     * text exactly.
     */
    private void fitTextToWidth(String text, int width) {

        // No point in resizing with 0 width or empty text
        if (width <= 0 || "".equals(text)) {
            return;
        }

        // Get the width without the padding
        int textAreaWidth = width - getPaddingLeft() - getPaddingRight();

        // If the width is less than 2, we can't do anything, so return
        if (textAreaWidth <= 2) {
            return;
        }

        // Copy the paint, instead of creating a new one.
        measurePaint.set(this.getPaint());

        // Start with the original text size
        measurePaint.setTextSize(this.originalTextSize);

        // If text size is already fit to the width, return
        if (measurePaint.measureText(text) <= textAreaWidth) {
            // Restores the original size, since an earlier, longer text may have shrunk it.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            return;
        }

        // Binary search for the largest size that still fits
        float hi = originalTextSize;
        // 2 px is the smallest size searched. If the text does not fit even at 2 px, it is set to
        // 2 px anyway.
        float lo = 2;
        final float threshold = 0.5f; // How close we have to be
        float mid;

        // Stops once the interval is under 0.5 px. For example, 40 px down to 2 px takes 7
        // halvings, since 38 / 2^7 is about 0.3.
        while ((hi - lo) > threshold) {
            mid = (hi + lo) / 2;
            measurePaint.setTextSize(mid);
            // hi only ever holds a size that is too wide, and lo a size that fits or the 2 px
            // floor. An exact fit counts as too wide.
            if (measurePaint.measureText(text) >= textAreaWidth) {
                hi = mid;
            } else {
                lo = mid;
            }
        }
        // Use lo so that we undershoot rather than overshoot
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The measured size is always the full spec size, whatever the spec mode.
        fitTextToWidth(getText().toString(), width);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) { // If width or height has changed...
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // getWidth() is 0 before the first layout, so this returns early and onMeasure does the
        // fitting.
        fitTextToWidth(text.toString(), getWidth());
    }

}
