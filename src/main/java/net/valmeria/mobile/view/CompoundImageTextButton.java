/*
 * Builds a button from an inflated layout with an icon and two text views that share one size and
 * one color state list, all taken from XML attributes. Inflation has to come first, because
 * initAttributes looks the three views up by id in the inflated layout. Afterwards, setters update
 * either label, the icon tint, or both typefaces.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import net.valmeria.mobile.R;
import net.valmeria.mobile.StyleableIds;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Button that consists of an icon, a left text and a right text.
 * Texts, font size, text color and icon are configured using XML attributes.
 */
public class CompoundImageTextButton extends LinearLayout {

    public TextView leftText, rightText;
    public ImageView icon;
    private String leftButtonText;
    private String rightButtonText;

    public CompoundImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
        // Runs after inflateLayout so the child views exist to be found.
        initAttributes(context, attrs);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.button_compound_image_text, this);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        leftText = (TextView) findViewById(R.id.tvButtonTextLeft);
        rightText = (TextView) findViewById(R.id.tvButtonTextRight);
        icon = (ImageView) findViewById(R.id.ivIcon);
        // Indexes: 0 text color resource, 1 icon, 2 left text, 3 right text, 4 text size.
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CompoundImageTextButton);

        leftButtonText = a.getString(2);
        rightButtonText = a.getString(3);

        // One size, 16 scaled pixels by default, goes to both labels.
        int textSize = a.getInt(4, 16);
        leftText.setText(leftButtonText);
        leftText.setTextSize(textSize);

        rightText.setText(rightButtonText);
        rightText.setTextSize(textSize);

        icon.setImageResource(a.getResourceId(1, 0));

        int color = a.getResourceId(0, 0);
        // getXml sits outside the try, so the color attribute has to reference an existing color
        // state list resource. Only XML parse or read errors are caught, and then both labels keep
        // their default colors.
        XmlResourceParser colors = getResources().getXml(color);
        try
        {
            // One parsed list is shared by both text views, so each resolves it against its own
            // drawable state.
            ColorStateList colorStateList = ColorStateList.createFromXml(getResources(), colors);
            rightText.setTextColor(colorStateList);
            leftText.setTextColor(colorStateList);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycled once every attribute has been read; the array must not be used after this.
        a.recycle();
    }

    public void setButtonTextLeft(String text) {
        leftButtonText = text;
        // The field and the visible label are updated together so they stay in agreement.
        leftText.setText(leftButtonText);
    }

    public void setButtonTextRight(String text) {
        rightButtonText = text;
        rightText.setText(rightButtonText);
    }

    public void setColorFilter(ColorStateList colorStateList)
    {
        // The color is picked for the layout's drawable state at call time, transparent if no
        // state matches, and is not updated when the state changes later.
        icon.setColorFilter(colorStateList.getColorForState(getDrawableState(), Color.TRANSPARENT));
    }

    public void setImageTintColor(int color)
    {
        icon.setColorFilter(color);
    }

    public void setTypeface(Typeface typeface)
    {
        // The same typeface goes to both labels so they match.
        leftText.setTypeface(typeface);
        rightText.setTypeface(typeface);
    }
}
