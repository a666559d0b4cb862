/*
 * Tints the image through ImageView's color filter using a color state list, choosing the color
 * for the current drawable state whenever it changes. The list comes from the XML attribute in the
 * attribute constructors or from setColorFilter(ColorStateList). The single-argument constructor
 * leaves it null, and then nothing is tinted until that setter runs.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.valmeria.mobile.StyleableIds;

public class TintableImageView extends ImageView {

    private ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTint(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tint != null) {
            int color = tint.getColorForState(getDrawableState(), Color.TRANSPARENT);

            // Goes to the int overload of setColorFilter, so the stored list is not replaced.
            setColorFilter(color);
        }
    }

    private void initTint(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TintableImageView, defStyle, 0);

        // Null if the attribute is missing, leaving the image untinted.
        tint = a.getColorStateList(0);
        a.recycle();
        applyTint();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Called without a null check because applyTint already skips a null list, including any
        // state change before the constructor has read the list.
        applyTint();
    }

    public void setColorFilter(ColorStateList colorStateList)
    {
        this.tint = colorStateList;
        // Stores the list for later state changes and applies it at once; null throws
        // NullPointerException.
        super.setColorFilter(colorStateList.getColorForState(getDrawableState(), Color.TRANSPARENT));
    }
}
