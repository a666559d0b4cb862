/*
 * Inflates a layout holding a label into a RelativeLayout and sets the label text from the first
 * XML attribute. The constructor inflates before reading attributes, because the label is found by
 * id in the inflated layout. setEnabled forwards the enabled flag to the label as well.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valmeria.mobile.R;
import net.valmeria.mobile.StyleableIds;

/**
 * Selection button compound with a label whose text is set from XML attributes.
 */
public class CompoundSelectionButton extends RelativeLayout
{
    public TextView label;
    private String text;

    public CompoundSelectionButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflateLayout(context);
        initAttributes(context, attrs);
    }

    private void inflateLayout(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.compoundselectionbutton, this);
    }

    private void initAttributes(Context context, AttributeSet attrs)
    {
        label = (TextView) findViewById(R.id.txtLabel);

        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CompoundSelectionButton);
        // Null when the attribute is absent, which leaves the label empty.
        text = a.getString(0);
        label.setText(this.text);
        a.recycle();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // The label is a separate child, so it only shows the disabled state if the flag is
        // forwarded to it.
        label.setEnabled(enabled);
    }
}
