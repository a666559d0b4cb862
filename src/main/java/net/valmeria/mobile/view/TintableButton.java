/*
 * Tints a button's compound drawables from a color state list and picks the color again whenever
 * the drawable state changes. The list comes from an XML attribute in the attribute constructors,
 * or later from setColorFilter. The single-argument constructor leaves it null, so nothing is
 * tinted until setColorFilter is called.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import net.valmeria.mobile.StyleableIds;

/**
 * Button whose compound drawables are tinted with a color state list taken from
 * its XML attributes or set with {@link #setColorFilter(ColorStateList)}.
 * The tint is applied to every compound drawable that is not null.
 */
public class TintableButton extends Button
{
    private ColorStateList tint;

    public TintableButton(Context context)
    {
        super(context);
    }

    public TintableButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTint(context, attrs, 0);
    }

    public TintableButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initTint(context, attrs, defStyle);
    }

    private void applyTint()
    {
        if (tint != null)
        {
            // Transparent is used when no state matches; under SRC_ATOP a transparent source
            // leaves the drawable as drawn.
            int color = tint.getColorForState(getDrawableState(), Color.TRANSPARENT);

            // getCompoundDrawables yields left, top, right and bottom, and empty slots are
            // skipped. Drawables set later stay untinted until the next state change or
            // setColorFilter.
            for (Drawable compoundDrawable : getCompoundDrawables())
            {
                if (compoundDrawable != null)
                {
                    compoundDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    private void initTint(Context context, AttributeSet attrs, int defStyle)
    {
        // defStyle serves as the default style attribute and 0 as the default style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TintableButton, defStyle, 0);

        // Null when the attribute is absent; applyTint then does nothing.
        tint = a.getColorStateList(0);
        a.recycle();
        applyTint();
    }

    @Override
    protected void drawableStateChanged()
    {
        // The superclass runs first so getDrawableState already reflects the new state.
        super.drawableStateChanged();
        if (tint != null)
        {
            applyTint();
        }
    }

    public void setColorFilter(ColorStateList colorStateList)
    {
        // A null list stops further tinting but leaves filters already on the drawables in place.
        this.tint = colorStateList;
        applyTint();
    }
}
