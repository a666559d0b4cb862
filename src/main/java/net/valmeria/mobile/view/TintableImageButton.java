/*
 * Tints an image button's image with a color taken from a color state list, and picks it again on
 * each drawable state change. The list is read through the TintableImageView styleable, or set
 * later with setColorFilter(ColorStateList), which applies it at once.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;

import net.valmeria.mobile.StyleableIds;

public class TintableImageButton extends ImageButton {

    private ColorStateList tint;

    public TintableImageButton(Context context) {
        super(context);
    }

    public TintableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint(context, attrs, 0);
    }

    public TintableImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTint(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tint != null) {
            int color = tint.getColorForState(getDrawableState(), Color.TRANSPARENT);

            // The int argument resolves to ImageView's setColorFilter(int), not the ColorStateList
            // overload below, so this does not recurse.
            setColorFilter(color);
        }
    }

    private void initTint(Context context, AttributeSet attrs, int defStyle) {
        // Reads the same styleable as TintableImageView, so both classes accept the same tint
        // attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TintableImageView, defStyle, 0);

        tint = a.getColorStateList(0);
        a.recycle();
        applyTint();
    }

    @Override
    protected void drawableStateChanged() {
        // Superclass first, so the color is chosen for the updated state.
        super.drawableStateChanged();

        if (tint != null) {
            applyTint();
        }
    }

    public void setColorFilter(ColorStateList colorStateList)
    {
        this.tint = colorStateList;
        // Applies the color for the current state right away; a null list throws
        // NullPointerException here.
        super.setColorFilter(colorStateList.getColorForState(getDrawableState(), Color.TRANSPARENT));
    }
}
